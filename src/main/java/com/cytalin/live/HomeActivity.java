package com.cytalin.live;

import com.Constant;

public class HomeActivity {
    private static int counter = 0;

    /**
     * Counts the calls and answers true on every Constant.ads_frequency-th one, starting the count
     * again.
     */
    public static boolean showAdOrIncreaseCounter() {
        counter++;
        if (counter >= Constant.ads_frequency) {
            counter = 0;
            return true;
        }
        return false;
    }
}
