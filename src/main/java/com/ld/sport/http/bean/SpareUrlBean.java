package com.ld.sport.http.bean;

import java.util.List;

/**
 * The line list: the hosts that serve the API or the H5 pages.
 */
public class SpareUrlBean {

    private List<SpareUrlLineBean> lines;

    public List<SpareUrlLineBean> getLines() {
        return lines;
    }

    public static class SpareUrlLineBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
