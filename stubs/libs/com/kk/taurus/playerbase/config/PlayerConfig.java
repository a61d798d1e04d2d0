// Stand-in for playerbase's PlayerConfig (com.kk.taurus.playerbase); the stand-in player has no network event source.
package com.kk.taurus.playerbase.config;

public class PlayerConfig {
    public static void setUseDefaultNetworkEventProducer(boolean use) {
    }
}
