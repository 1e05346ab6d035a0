package com.video.meng.guo.utils;

/**
 * Answer of vod/parse_address: the parse address, RSA-encrypted and base64-encoded, or "".
 */
public class RSAJson {
    /**
     * Filled by Gson from the "data" field; null when the answer has no such field.
     */
    private String data;

    public String getData() {
        return data;
    }
}
