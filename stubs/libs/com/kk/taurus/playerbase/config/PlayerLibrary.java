// Stand-in for playerbase's PlayerLibrary (com.kk.taurus.playerbase); the stand-in player needs no set-up.
package com.kk.taurus.playerbase.config;

import android.content.Context;

public class PlayerLibrary {
    public static void init(Context context) {
    }
}
