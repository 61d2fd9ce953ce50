package com.calsanex.libs.gromoread;

/**
 * The scene and the ad unit ids that the splash pages use.
 */
public class GromoreAdHelper {

    public static String splashShowSceneName = "splash";

    public static AdData data = new AdData();

    public static class AdData {
        public String AT_SPLASH = "splash_ad_unit";
        public String AT_NATIVE = "native_ad_unit";
    }
}
