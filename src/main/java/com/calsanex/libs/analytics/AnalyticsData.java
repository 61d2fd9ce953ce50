/*
 * Groups AdEvents counters by ad type for one scene. Each update variant picks the field for the
 * given YAdType, creates its AdEvents on first use, and forwards the action, so a type never seen
 * stays null. getJsonObject then puts each of the eight fields under its type name through
 * fastjson, giving one JSON object per scene for AnalyticsUpload.
 */
package com.calsanex.libs.analytics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AnalyticsData {

    /**
     * All eight fields start null and are created only on demand, so an empty scene holds no
     * counter objects.
     */
    AdEvents banner = null;
    AdEvents video = null;
    AdEvents interstitial = null;
    AdEvents nativead = null;
    AdEvents splash = null;
    AdEvents notification = null;
    AdEvents nativebanner = null;
    AdEvents native_splash = null;


    AnalyticsData(){

    }

    /**
     * A type that matches no branch, including null, is dropped without creating a counter. An
     * Error action with a message lands in that type's error map; any other action falls through
     * to the plain counters.
     */
    public void update(YAdType advType, YAdAction advAction, String err_msg){
        if(YAdType.Banner.equals(advType)){
            if(banner == null){
                banner = new AdEvents();
            }
            banner.update(advAction,err_msg);
        } else if(YAdType.RewardVideo.equals(advType)){
            if(video == null){
                video = new AdEvents();
            }
            video.update(advAction,err_msg);
        }else if(YAdType.Interstitial.equals(advType)){
            if(interstitial == null){
                interstitial = new AdEvents();
            }
            interstitial.update(advAction,err_msg);
        }else if(YAdType.Native.equals(advType)){
            if(nativead == null){
                nativead = new AdEvents();
            }
            nativead.update(advAction,err_msg);
        }else if(YAdType.Splash.equals(advType)){
            if(splash == null){
                splash = new AdEvents();
            }
            splash.update(advAction,err_msg);
        }else if(YAdType.NativeBanner.equals(advType)){
            if(nativebanner == null){
                nativebanner = new AdEvents();
            }
            nativebanner.update(advAction,err_msg);
        }else if(YAdType.NativeSplash.equals(advType)){
            if(native_splash == null){
                native_splash = new AdEvents();
            }
            native_splash.update(advAction,err_msg);
        }else if(YAdType.Notification.equals(advType)){
            if(notification == null){
                notification = new AdEvents();
            }
            notification.update(advAction,err_msg);
        }
    }

    /**
     * Without a message, an Error action reaches AdEvents.update(action), which has no Error
     * branch, so the counter object may be created but no count changes. Example: (Banner, Error)
     * on a fresh scene leaves banner as a new AdEvents with all counts at zero.
     */
    public void update(YAdType advType, YAdAction advAction){
        if(YAdType.Banner.equals(advType)){
            if(banner == null){
                banner = new AdEvents();
            }
            banner.update(advAction);
        } else if(YAdType.RewardVideo.equals(advType)){
            if(video == null){
                video = new AdEvents();
            }
            video.update(advAction);
        }else if(YAdType.Interstitial.equals(advType)){
            if(interstitial == null){
                interstitial = new AdEvents();
            }
            interstitial.update(advAction);
        }else if(YAdType.Native.equals(advType)){
            if(nativead == null){
                nativead = new AdEvents();
            }
            nativead.update(advAction);
        }else if(YAdType.Splash.equals(advType)){
            if(splash == null){
                splash = new AdEvents();
            }
            splash.update(advAction);
        }else if(YAdType.NativeBanner.equals(advType)){
            if(nativebanner == null){
                nativebanner = new AdEvents();
            }
            nativebanner.update(advAction);
        }else if(YAdType.NativeSplash.equals(advType)){
            if(native_splash == null){
                native_splash = new AdEvents();
            }
            native_splash.update(advAction);
        }else if(YAdType.Notification.equals(advType)){
            if(notification == null){
                notification = new AdEvents();
            }
            notification.update(advAction);
        }
    }

    /**
     * Every counted type is exported, keyed by its YAdType name.
     */
    public JSONObject getJsonObject(){
        JSONObject jsonObject = new JSONObject();
        // Fields that are still null go to JSON.toJSON as null, so types without events carry no
        // counters in the output.
        jsonObject.put(YAdType.Banner.toString(), JSON.toJSON(banner));
        jsonObject.put(YAdType.RewardVideo.toString(), JSON.toJSON(video));
        jsonObject.put(YAdType.Interstitial.toString(), JSON.toJSON(interstitial));
        jsonObject.put(YAdType.Native.toString(), JSON.toJSON(nativead));
        jsonObject.put(YAdType.Splash.toString(), JSON.toJSON(splash));
        jsonObject.put(YAdType.NativeSplash.toString(), JSON.toJSON(native_splash));
        jsonObject.put(YAdType.NativeBanner.toString(), JSON.toJSON(nativebanner));
        jsonObject.put(YAdType.Notification.toString(), JSON.toJSON(notification));
        return jsonObject;
    }

}
