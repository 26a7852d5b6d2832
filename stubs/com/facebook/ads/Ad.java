/* Stand-in for the Audience Network SDK, which is not served here: no network, no real ads. */
package com.facebook.ads;

public interface Ad {
}
