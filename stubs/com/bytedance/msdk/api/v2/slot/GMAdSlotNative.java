/* Stand-in for the ad SDK's native ad request (the SDK is not served); the stand-in ad needs none of its settings. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {

    public static class Builder {
        public Builder setAdStyleType(int type) { return this; }
        public Builder setImageAdSize(int width, int height) { return this; }
        public Builder setAdCount(int count) { return this; }
        public GMAdSlotNative build() { return new GMAdSlotNative(); }
    }
}
