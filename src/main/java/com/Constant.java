package com;

/**
 * Ad settings, filled by MyApplication from the server's testads.json.
 */
public class Constant {
    public static boolean admob_enabled;
    public static boolean facebook_enabled;
    public static String banner_id;
    public static String inter_id;
    public static String fb_banner_id;
    public static String fb_inter_id;
    public static int ads_frequency;
}
