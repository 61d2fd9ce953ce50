/* Stand-in for the content SDK's draw widget parameters (not served). */
package com.bytedance.sdk.dp;

public class DPWidgetDrawParams {

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }
}
