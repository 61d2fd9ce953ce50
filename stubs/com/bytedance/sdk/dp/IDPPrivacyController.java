/* Stand-in for the content SDK's privacy controller type (not served); the stand-in SDK asks nothing of it. */
package com.bytedance.sdk.dp;

public abstract class IDPPrivacyController {
}
