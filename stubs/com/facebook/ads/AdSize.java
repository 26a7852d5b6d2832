/* Stand-in for the Audience Network SDK, which is not served here: no network, no real ads. */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
