// Stand-in for the search services' ServiceSettings (com.amap.api.services): the privacy notice
// shown and agreed to, without which no search may be made.
package com.amap.api.services.core;

import android.content.Context;

public final class ServiceSettings {
    private static volatile boolean shown;
    private static volatile boolean agreed;

    private ServiceSettings() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        shown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        agreed = isAgree;
    }

    /** Throws unless the privacy notice was shown and agreed to. */
    public static void checkPrivacy() throws AMapException {
        if (!shown || !agreed) {
            throw new AMapException("privacy not agreed");
        }
    }
}
