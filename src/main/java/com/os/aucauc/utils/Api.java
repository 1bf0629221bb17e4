package com.os.aucauc.utils;

import com.os.aucauc.R;

/**
 * Server addresses. The base URL is the system property aucauc.server.url when set, else the
 * string resource server_base_url.
 */
public class Api {

    public static final String SERVER_URL_PROPERTY = "aucauc.server.url";

    private Api() {}

    public static String baseUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        return url != null ? url : Resources.string(R.string.server_base_url);
    }

    public static String imageRequestApi(String imgPath) {
        return baseUrl() + "/img/" + imgPath;
    }

    public static String staticPageRequestApi(String pageFile) {
        return baseUrl() + "/page/" + pageFile;
    }
}
