/*
 * Registers web settings with an AndServer Register. It looks up a WebConfig by name, falling back
 * to the entry stored under "default", and lets that config fill a fresh Delegate. It then adds
 * each of the delegate's websites to the register as an adapter and passes on the delegate's
 * multipart setting.
 */
package com.calsanex.bbhkgs.andserver.processor.generator;

import android.content.Context;

import com.example.littleGame.service.myWebSite.myWebConfig;
import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;
import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Webconfig register.
 */
public final class ConfigRegister implements OnRegister {

    private Map<String, WebConfig> mMap;

    public ConfigRegister() {
        mMap = new HashMap<>();
        mMap.put("default",new myWebConfig());
    }

    @Override
    public void onRegister(Context context, String name, Register register) {
        WebConfig webConfig = mMap.get(name);
        // Any name without its own entry uses the default, and since only "default" is stored,
        // every name resolves to the myWebConfig instance.
        if (webConfig == null) webConfig = mMap.get("default");
        if (webConfig == null) return;

        Delegate configDelegate = Delegate.newInstance();
        // onConfig must run before the getters below, which only read what it put into the
        // delegate.
        webConfig.onConfig(context, configDelegate);

        List<Website> websites = configDelegate.getWebsites();
        if (websites != null && !websites.isEmpty()) {
            for (Website website : websites) {
                register.addAdapter(website);
            }
        }

        register.setMultipart(configDelegate.getMultipart());
    }
}
