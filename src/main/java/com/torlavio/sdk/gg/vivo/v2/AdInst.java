/*
 * Base for one ad type: it rotates through its position ids and keeps a load/show state machine.
 * Subclasses implement the do* hooks and report back through onLoad, onShow and onHide. load picks
 * the next id round-robin. show either displays a loaded ad or sets ready2show, so that onLoad
 * displays it once loading finishes. tick, driven every five seconds by AdCtrl, retries failed
 * loads. Each show request and each impression is also sent to MARPlatform as an sdk_ad_event
 * custom event.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.util.Log;

import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.platform.MARPlatform;

import java.util.HashMap;

public class AdInst {
    protected static final String TAG = "MARSDK-Vv";

    /**
     * Must be non-empty, since idList[idx] is read after wrapping; AdCtrl only builds ads from
     * arrays with length > 0.
     */
    protected String[] idList;
    protected String type;

    protected int idx = 0;
    protected LoadState loadState = LoadState.UNLOAD;
    protected boolean isImpressed = false;
    protected boolean ready2show = false;
    /**
     * Counts consecutive failed loads; a successful load or a new show request resets it.
     */
    protected int errorLoadTimes = 0;

    protected long lastShowTime = 0; //记录上次广告出现的时间
    protected long recordShowTime = 0; //累计广告出现的时间，
    protected long recordShowTimeSpace = 0; //累计时间到达记录间隔，则重新拉广告
    protected boolean beShow = false;
    protected AdInst.Listener listener;

    public void setListener(AdInst.Listener l){
        listener = l;
    }

    public AdInst(String[] idList, String type){
        this.idList = idList;
        this.type = type;
    }

    public void init() {
        doInit();
    }

    protected void doInit(){

    }

    /**
     * Only starts from UNLOAD, so overlapping loads are ignored. With two ids, idx serves 0, 1, 0,
     * 1, and so on.
     */
    public void load(){
        if(loadState != LoadState.UNLOAD) {
            return;
        }
        loadState = LoadState.LOADING;
        if(idx >= idList.length){
            idx = 0;
        }
        Log.d(TAG, "ad load ["+type+"] :"+idx+":"+idList[idx]);
        doLoad(idList[idx]);
        idx += 1;
    }

    protected void doLoad(String adId){

    }

    /**
     * Same round-robin as load, but it changes no load state.
     */
    protected String genNextAdId(){
        if(idx >= idList.length){
            idx = 0;
        }
        Log.d(TAG, "ad genNextAdId ["+type+"] :"+idx+":"+idList[idx]);
        String adId = idList[idx];
        idx += 1;
        return adId;
    }

    protected void onLoad(boolean isSuc){
        if(isSuc) {
            Log.d(TAG, "ad onLoad [" + type + "] " + isSuc);
            loadState = LoadState.LOADED;
            errorLoadTimes = 0;
            // A show that was requested while loading is carried out as soon as the ad is ready.
            if(ready2show){
                doShow();
            }
        }else{
            loadState = LoadState.UNLOAD;
            errorLoadTimes += 1;
            Log.d(TAG, "ad onLoad [" + type + "] " + isSuc);
        }
    }

    public interface Listener{
        /*
        * 进行show操作时触发
        * flag 是否可以继续进行show操作
        * */
        boolean onShow(AdInst inst);
        void onHide(AdInst inst);
    }

    public void show(){
        HashMap<String, String> dic = new HashMap<>();
        dic.put("type", type);
        dic.put("event", "show");
        MARPlatform.getInstance().UmCustomEvent("sdk_ad_event", new SDKParams(dic));
        // A repeated request while visible or pending only clears the error count, so tick resumes
        // loading if it had given up.
        if(beShow || ready2show){
            errorLoadTimes = 0;
            return;
        }
        boolean flag = listener.onShow(this);
        if(!flag) return;
        beShow = true;
        // Already impressed: only marks the ad visible again, without displaying it a second time.
        if(isImpressed) return;
        if(loadState != LoadState.LOADED){
            ready2show = true;
            errorLoadTimes = 0;
            return;
        }
        doShow();
    }

    protected void doShow(){
        Log.d(TAG, "ad doShow: "+ type);
    }

    /**
     * Records the impression time for onHide's duration count; a failed impression returns to
     * UNLOAD so the next tick reloads.
     */
    protected void onShow(boolean isSuc){
        Log.d(TAG, "ad onShow [" + type + "] " + isSuc);
        isImpressed = isSuc;
        HashMap<String, String> dic = new HashMap<>();
        dic.put("type", type);
        dic.put("event", "onShow");
        dic.put("success", ""+isSuc);
        MARPlatform.getInstance().UmCustomEvent("sdk_ad_event", new SDKParams(dic));
        lastShowTime = System.currentTimeMillis();
        if(!isSuc){
            loadState = LoadState.UNLOAD;
        }
    }

    public void hide(){
        if(!beShow) return;
        doHide();
    }

    protected void doHide(){

    }

    /**
     * Adds up visible time. Once the total exceeds recordShowTimeSpace ms, the state goes to
     * UNLOAD so a fresh ad is loaded. The LOADING check leaves an in-flight load untouched.
     */
    protected void onHide(){
        Log.d(TAG, "ad onHide [" + type + "] ");
        beShow = false;
        if(isImpressed && loadState != LoadState.LOADING) {
            if (lastShowTime > 0) {
                recordShowTime += Math.abs(System.currentTimeMillis() - lastShowTime);
                if (recordShowTime > recordShowTimeSpace) {
                    recordShowTime = 0;
                    loadState = LoadState.UNLOAD;
                }
                lastShowTime = 0;
            }
        }
        isImpressed = false;
        ready2show = false;
        listener.onHide(this);
    }
    
    protected void tick(){
        if(loadState != LoadState.UNLOAD) {
            doTick();
        }else {
            // Loading stops after twice as many failures as there are ids, for example 4 failures
            // with 2 ids, until show resets the count.
            if(errorLoadTimes >= idList.length*2){
                doTick();
            }else{
                load();
            }
        }
    }

    protected void doTick() {
    }

    protected void doClick() {
    }

    enum LoadState{
        UNLOAD,     //加载失败 或还未加载
        LOADING,    //加载中
        LOADED      //可显示
    }

    public boolean getFlag(){
        return loadState == LoadState.LOADED;
    }
}
