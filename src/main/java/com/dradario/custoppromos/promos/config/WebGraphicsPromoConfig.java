/*
 * Holds the configuration of a web-graphics promo whose content is a resource URL, inline HTML, or
 * both. Both values are read once at construction from src_url and src_html.
 */
package com.dradario.custoppromos.promos.config;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.CounterFactory;

import org.json.JSONObject;

public class WebGraphicsPromoConfig extends RotatorPromoConfig {

    private static final String URL_KEY = "src_url";
    private static final String HTML_KEY = "src_html";

    private String mResUrl;
    private String mHtml;

    public String getResUrl() {
        return mResUrl;
    }

    public String getResHtml() {
        return mHtml;
    }

    public WebGraphicsPromoConfig(JSONObject json, CounterFactory counterFactory) {
        super(json, counterFactory);

        mResUrl = getStringWithDefault(json, URL_KEY, null);
        mHtml = getStringWithDefault(json, HTML_KEY, null);

        // Missing both values is fatal only in verbose mode; otherwise both getters return null.
        if (mResUrl == null && mHtml == null && ConfigManager.isVerboseMode()) {
            throw new IllegalStateException("url and html can't be null");
        }
    }
}
