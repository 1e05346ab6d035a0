package com.video.meng.guo.bean;

import java.util.Map;

/**
 * Parse service answer: the media address and the headers it needs.
 */
public class AnalysisVideoBean {
    /**
     * agent, referer and cookies go together with url as the headers that address needs.
     */
    private String url;
    private String agent;
    private String referer;
    private Map<String, String> cookies;

    public String getUrl() {
        return url;
    }

    public String getAgent() {
        return agent;
    }

    public String getReferer() {
        return referer;
    }

    public Map<String, String> getCookies() {
        return cookies;
    }
}
