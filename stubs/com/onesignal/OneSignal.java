/* Stand-in for the OneSignal push SDK, which is not served here: init only keeps its options. */
package com.onesignal;

import android.content.Context;

/**
 * Only keeps the last initialized builder; the real SDK registers the device for push.
 */
public class OneSignal {
    private static Builder settings;

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
            settings = this;
        }
    }
}
