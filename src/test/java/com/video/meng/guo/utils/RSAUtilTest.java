/*
 * Fetches a play-source parse address through the app's request code and checks that the encrypted
 * value from the test server decrypts to the server's own parse endpoint using the public key in
 * the app's assets; the "mp4" source gets an empty address instead.
 */
package com.video.meng.guo.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.stub.server.ApiServer;
import com.video.meng.guo.TestServer;
import com.video.meng.guo.http.OkHttpTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {

    /**
     * Parses the response body as RSAJson and returns its data field, the value still encrypted.
     */
    private static String parseAddress(String from) {
        String body = TestServer.call(cb -> OkHttpTask.getRsaVideoJson(RuntimeEnvironment.getApplication(), "page", from, cb));
        return new Gson().fromJson(body, RSAJson.class).getData();
    }

    @Test
    public void pageSourceAddressDecryptsWithShippedPublicKey() throws Exception {
        ApiServer server = TestServer.start();
        String encrypted = parseAddress("mgtv");
        String address = RSAUtil.decryptWithRSA(encrypted, RSAUtil.loadPublicKey(new FileInputStream("src/main/assets/pub.key")));
        // The expected address embeds the port of the server started in this test, so it is built
        // from getHttpPort rather than fixed.
        assertEquals("http://127.0.0.1:" + server.getHttpPort() + "/api.php/parse", address);
        assertEquals("", parseAddress("mp4"));
    }
}
