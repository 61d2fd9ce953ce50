package com.calsanex.libs.gromoread;

import com.bytedance.sdk.dp.IDPPrivacyController;

/**
 * The app's privacy controller for the content SDK; it keeps the SDK's defaults.
 */
public class CoustPrivacyConfigContentSdk extends IDPPrivacyController {
}
