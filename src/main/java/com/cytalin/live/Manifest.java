package com.cytalin.live;

/**
 * Holds the C2D_MESSAGE permission name. Its package part differs from com.cytalin.live.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ipllivesports.livesports.permission.C2D_MESSAGE";
    }
}
