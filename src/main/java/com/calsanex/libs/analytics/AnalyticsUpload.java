/*
 * Collects ad events into per-scene AnalyticsData while no upload is pending. Once an event
 * arrives after the interval has passed, it posts all scenes together with the base request info
 * through HttpUtils. While actionFlag is 1, new events are parked in list; the HTTP callback
 * resets the flag and replays parked events on success or network error. Counts are cleared only
 * after a zero errcode.
 */
package com.calsanex.libs.analytics;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsanex.libs.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide aggregator: events are grouped by scene and sent in batches no sooner than every
 * uploadInterval ms.
 */
class AnalyticsUpload {
    static AnalyticsUpload instance;
    /**
     * Holds 1 while an upload is pending and 0 otherwise. It is volatile because the HTTP
     * callbacks write it without holding the object lock.
     */
    volatile long actionFlag = 0;
    long uploadInterval = 30000;


    public AnalyticsUpload(){

    }

    public static synchronized AnalyticsUpload getInstance() {
        if (instance == null) {
            instance = new AnalyticsUpload();
        }
        return instance;
    }

    ArrayList<AdEventCache> list = new ArrayList<>();
    Map<String,AnalyticsData> uploadDatas = new HashMap<>();
    /**
     * Time of the last upload, starting at construction, so the first batch waits a full interval.
     */
    long currentTime = System.currentTimeMillis();

    AnalyticsData getAnalyticsData(String scene){
        AnalyticsData analyticsData = null;
        if(uploadDatas.containsKey(scene)){
             analyticsData = uploadDatas.get(scene);
        }else{
            analyticsData = new AnalyticsData();
            uploadDatas.put(scene,analyticsData);
        }
        return analyticsData;
    }

    public synchronized void addAdEvent(YAdAction advAction, YAdType advType,String scene,String err_msg){
        // Parked events are counted later by mergeCacheData, after the upload result decides
        // whether the current counts are cleared.
        if(actionFlag == 1){
            list.add(new AdEventCache(advAction,advType,scene,err_msg));
        }else{
            getAnalyticsData(scene).update(advType,advAction,err_msg);
            checkUpdate();
        }
    }

    public synchronized void addAdEvent(YAdAction advAction, YAdType advType,String scene){
        Log.d("zhiliwansui", "addAdEvent: "+advAction+"  ty:"+advType+" sc:"+scene);
        if(actionFlag == 1){
            list.add(new AdEventCache(advAction,advType,scene));
        }else{
            getAnalyticsData(scene).update(advType,advAction);
            checkUpdate();
        }
    }

    private void checkUpdate(){
        long checktime = System.currentTimeMillis();
        // The comparison is strictly greater: with the last upload at 0 ms, an event at 30000 ms
        // waits and one at 30001 ms triggers the upload.
        if(checktime - currentTime > uploadInterval){
            currentTime = checktime;
            upload();
        }
    }

    /**
     * Public entry that sends at once, skipping the interval check and the object lock.
     */
    public  void Upload(){
        upload();
    }

    private JSONObject getJsonObject(){
        JSONObject upDatas = new JSONObject();
        for (String key:uploadDatas.keySet()) {
            upDatas.put(key,uploadDatas.get(key).getJsonObject());
        }
        return upDatas;
    }

    private synchronized void clearUploadDatas(){
        uploadDatas.clear();
    }

    // Replays events that arrived while an upload was in flight. A replayed event may start a new
    // upload, so the events after it are held back again in the emptied list.
    private synchronized void mergeCacheData(){
        ArrayList<AdEventCache> cached = new ArrayList<>(list);
        list.clear();
        for (AdEventCache data:cached) {
            if(data.errMsg != null || YAdAction.Error.equals(data.action)){
                addAdEvent(data.action,data.adType,data.scene,data.errMsg);
            }else {
                addAdEvent(data.action,data.adType,data.scene);
            }
        }
    }

    private void upload(){
        // Set first, so events arriving before the callback are parked instead of mixing into
        // counts that the success path clears.
        actionFlag = 1;
        JSONObject baseinfo = Analytics.getRequestBase();
        baseinfo.put("ads",getJsonObject());
        Log.d("zhiliwansui", "upload: "+baseinfo.toJSONString());
        HttpUtils.uploadAdAnalytics(baseinfo.toJSONString(), new HttpUtils.HttpResponseCall() {
            @Override
            public void onError(Exception error) {
                // A failed request keeps the counts, so they are sent again with the next upload.
                actionFlag = 0;
                mergeCacheData();
            }

            @Override
            public void onResponse(Object response) {
                JSONObject rep = JSON.parseObject(response.toString());
                int err_code = rep.getIntValue("errcode");
                // Only errcode 0 clears all scenes. Any other code keeps the counts for the next
                // attempt and leaves parked events in list.
                if(err_code == 0){
                    clearUploadDatas();
                    actionFlag = 0;
                    mergeCacheData();
                }else{
                    actionFlag = 0;
                }
            }
        });
    }
}
