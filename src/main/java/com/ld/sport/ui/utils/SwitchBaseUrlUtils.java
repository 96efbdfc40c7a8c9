package com.ld.sport.ui.utils;

import com.ld.sport.http.RetrofitServiceManager;

import java.util.List;

public class SwitchBaseUrlUtils {

    /** Points each RetrofitServiceManager in objects at url, so that later requests go there. */
    public static void switchBaseUrl(List<Object> objects, String url) {
        for (Object object : objects) {
            if (object instanceof RetrofitServiceManager) {
                ((RetrofitServiceManager) object).setBaseUrl(url);
            }
        }
    }
}
