package com.ld.sport.config;

public class Constant {

    /** Time zone that match times are shown in. */
    public static String TimeZone = java.util.TimeZone.getDefault().getID();

    /** Host of the H5 pages, picked by GetBaseH5Url. */
    public static String LINE_URL = "";
}
