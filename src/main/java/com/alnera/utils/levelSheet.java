/*
 * Process-wide mutable static values: a status flag, a base URL and a boolean switch.
 */
package com.alnera.utils;

public class levelSheet {

    public static int status = 1;
    public static String url = "http://apphost.example/";
    public static boolean videomedicontroller;
}
