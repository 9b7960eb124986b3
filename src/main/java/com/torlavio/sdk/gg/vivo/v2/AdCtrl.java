/*
 * Singleton that reads ad position ids from the SDK parameters, starts the ad SDK, builds one
 * AdInst per configured ad type and drives them all with a repeating five-second tick. init must
 * run before initAd, because initAd only creates ads whose id arrays parseParams filled. A shared
 * listener arbitrates between banner-like and interstitial-like ads. Showing an interstitial hides
 * a visible banner and remembers it in curTempClosedAd, and closing the interstitial shows that
 * banner again. showInters, showIntersVideo and showRewardVideo report result 101 or 100 with "0"
 * through MARSDK when nothing is loaded.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.vivo.SplashAdActivity;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.ArrayList;
import java.util.List;

public class AdCtrl {
    protected static final String TAG = "MARSDK-Vv";
    /**
     * Created eagerly when the class loads, so Inst never returns null.
     */
    private static final AdCtrl inst = new AdCtrl();
    private AdTickCounter tickCounter = null;
    /**
     * Stays null until initAd runs; the tick timer iterates it and is only started in initAd.
     */
    private List<AdInst> adList;

    private String appID;

    private String splashId;
    private boolean splashAutoShow;
    private String splashTitle;
    private String splashDesc;
    private String splashOrientation;

    /**
     * Each array holds the ';'-separated position ids for one ad type, for example "a;b" gives
     * {"a","b"}.
     */
    private String[] bannerIds;
    private String[] intersIds;
    private String[] videoIds;
    private String[] intersVideoIds;
    private String[] nativeIntersIds;
    private String[] nativeBigIds;
    private String[] nativeBannerIds;
    private String[] floatIconIds;
    /**
     * Decides whether native interstitial ids build the template or the non-template ad, and which
     * of the two the flag and show methods consult.
     */
    private boolean nativeIntersIsTemplate = false;
    private SystemBannerAd bannerAd;
    private IntersAd intersAd;
    private VideoAd videoAd;
    private IntersVideoAd intersVideoAd;
    private NativeIntersAd nativeIntersAd;
    private NativeTemplateIntersAd nativeTemplateIntersAd;
    private NativeBigAd nativeBigAd;
    private NativeBannerAd nativeBannerAd;

    public static AdCtrl Inst(){
        return inst;
    }

    /**
     * A null p only logs and returns, leaving every field as it was. The splash keys are read
     * without a contains check, unlike the other keys.
     */
    public void parseParams(SDKParams p){
        if(p == null){
            Log.e(TAG, "SDKParams is null");
            return;
        }
        appID = p.getString("VIVO_AD_APP_ID");
        splashId = p.getString("VIVO_AD_SPLASH_POS_ID");
        splashAutoShow = p.getBoolean("VIVO_AD_SPLASH_AUTO");
        splashOrientation = p.getString("VIVO_AD_SPLASH_ORIENTATION");
        splashTitle = "";
        splashDesc = "";
        String bid = p.contains("VIVO_AD_BANNER_POS_ID") ? p.getString("VIVO_AD_BANNER_POS_ID"):"";
        // An absent or empty key leaves the array null, and initAd skips that ad type.
        if(!bid.equals("")) {
            // String.split drops trailing empty strings, so "a;" gives {"a"}, but "a;;b" keeps an
            // empty middle id: {"a","","b"}.
            bannerIds = bid.split(";");
        }

        String iid = p.contains("VIVO_AD_INTER_POS_ID") ? p.getString("VIVO_AD_INTER_POS_ID"):"";
        if(!iid.equals("")) {
            intersIds = iid.split(";");
        }

        String vid = p.contains("VIVO_AD_VIDEO_POS_ID") ? p.getString("VIVO_AD_VIDEO_POS_ID"):"";
        if(!vid.equals("")) {
            videoIds = vid.split(";");
        }

        String ivid = p.contains("VIVO_AD_INTER_VIDEO_POS_ID") ? p.getString("VIVO_AD_INTER_VIDEO_POS_ID"):"";
        if(!ivid.equals("")) {
            intersVideoIds = ivid.split(";");
        }

        String niid = p.contains("VIVO_AD_NATIVE_POS_ID") ? p.getString("VIVO_AD_NATIVE_POS_ID"):"";
        if(!niid.equals("")) {
            nativeIntersIds = niid.split(";");
        }

        String nbgid = p.contains("VIVO_AD_NATIVE_BIG_POS_ID") ? p.getString("VIVO_AD_NATIVE_BIG_POS_ID"):"";
        if(!nbgid.equals("")) {
            nativeBigIds = nbgid.split(";");
        }

        String nbnid = p.contains("VIVO_AD_NATIVE_BANNER_POS_ID") ? p.getString("VIVO_AD_NATIVE_BANNER_POS_ID"):"";
        if(!nbnid.equals("")) {
            nativeBannerIds = nbnid.split(";");
        }

        String flid = p.contains("VIVO_AD_FLOATION_POS_ID") ? p.getString("VIVO_AD_FLOATION_POS_ID"):"";
        if(!flid.equals("")) {
            floatIconIds = flid.split(";");
        }

        // An absent key means the non-template native interstitial.
        nativeIntersIsTemplate = p.contains("VIVO_NATIVE_IS_TEMPLATE") ? p.getBoolean("VIVO_NATIVE_IS_TEMPLATE"):false;
    }

    /**
     * These flags make init and initAd run once each; nothing shown here resets them.
     */
    private boolean isInit = false;
    private boolean isInitAd = false;
    /**
     * Parses the params before initialising the ad manager, because the manager needs appID from
     * parseParams.
     */
    public void init() {
        if(isInit){
            return;
        }
        isInit = true;
        Log.e(TAG, "AdCtrl init");
        SDKParams params = MARSDK.getInstance().getSDKParams();
        parseParams(params);
        VivoAdManager.getInstance().init(MARSDK.getInstance().getApplication(), appID);
    }

    /**
     * Ad types with a null or empty id array get no instance, and their show methods do nothing or
     * report a failure result. Reward video and interstitial video join only adList, so the
     * listener treats them as neither banner nor interstitial.
     */
    public void initAd(){
        if(isInitAd) return;
        isInitAd = true;
        Log.d(TAG, "--initAd--");
        adList = new ArrayList<>();
        if(intersIds != null && intersIds.length > 0) {
            intersAd = new IntersAd(intersIds, "inters");
            adList.add(intersAd);
            intersTypeList.add(intersAd);
        }
        if(bannerIds != null && bannerIds.length > 0){
            bannerAd = new SystemBannerAd(bannerIds, "banner");
            adList.add(bannerAd);
            bannerTypeList.add(bannerAd);
        }
        if(videoIds != null && videoIds.length > 0){
            videoAd = new VideoAd(videoIds, "rewardVideo");
            adList.add(videoAd);
        }
        if(intersVideoIds != null && intersVideoIds.length > 0){
            intersVideoAd = new IntersVideoAd(intersVideoIds, "intersVideo");
            adList.add(intersVideoAd);
        }
        if(nativeBigIds != null && nativeBigIds.length > 0){
            nativeBigAd = new NativeBigAd(nativeBigIds, "nativeBig");
            adList.add(nativeBigAd);
            bannerTypeList.add(nativeBigAd);
        }
        if(nativeBannerIds != null && nativeBannerIds.length > 0){
            nativeBannerAd = new NativeBannerAd(nativeBannerIds, "nativeBanner");
            adList.add(nativeBannerAd);
            bannerTypeList.add(nativeBannerAd);
        }
        if(nativeIntersIds != null && nativeIntersIds.length > 0){
            // Only one of the two native interstitial variants is ever created, chosen by the
            // template flag.
            if(nativeIntersIsTemplate) {
                nativeTemplateIntersAd = new NativeTemplateIntersAd(nativeIntersIds, "nativeTemplateInters");
                adList.add(nativeTemplateIntersAd);
                intersTypeList.add(nativeTemplateIntersAd);
            }else {
                nativeIntersAd = new NativeIntersAd(nativeIntersIds, "nativeInters");
                adList.add(nativeIntersAd);
                intersTypeList.add(nativeIntersAd);
            }
        }

        // onShow returns false to veto a show; AdInst then leaves beShow false.
        AdInst.Listener adlistener = new AdInst.Listener() {
            @Override
            public boolean onShow(AdInst ad) {
                // If several banner types are visible, all are hidden, but curTempClosedAd keeps
                // only the last one in the order nativeBig, nativeBanner, banner. Only that one
                // comes back later.
                if(intersTypeList.indexOf(ad) != -1){
                    if(nativeBigAd != null && nativeBigAd.beShow){
                        nativeBigAd.hide();
                        curTempClosedAd = nativeBigAd;
                    }
                    if(nativeBannerAd != null && nativeBannerAd.beShow){
                        nativeBannerAd.hide();
                        curTempClosedAd = nativeBannerAd;
                    }
                    if(bannerAd != null && bannerAd.beShow){
                        bannerAd.hide();
                        curTempClosedAd = bannerAd;
                    }
                }
                // A banner type hides the other banner types. While any interstitial is visible,
                // it is remembered and vetoed, so it appears once the interstitial closes.
                if(bannerTypeList.indexOf(ad) != -1){
                    for(AdInst t : bannerTypeList){
                        if(t != ad) {
                            t.hide();
                        }
                    }
                    for(AdInst t: intersTypeList){
                        if(t.beShow){
                            curTempClosedAd = ad;
                            return false;
                        }
                    }
                }
                return true;
            }

            @Override
            public void onHide(AdInst ad) {
                // The remembered ad is shown again through its normal show path, and the slot is
                // cleared so it is restored only once.
                if(intersTypeList.indexOf(ad) != -1){
                    if(curTempClosedAd != null){
                        curTempClosedAd.show();
                        curTempClosedAd = null;
                    }
                }
            }
        };

        // AdInst.show calls listener.onShow directly, so ads can only be shown after this loop has
        // set the listener.
        for(AdInst t : adList){
            t.init();
            t.setListener(adlistener);
        }
        // The timer runs for 999999999 ms with a 5000 ms interval, so every ad's tick runs every
        // five seconds.
        tickCounter = new AdTickCounter(999999999L, 5000L);
        tickCounter.start();
    }

    private List<AdInst> bannerTypeList = new ArrayList<>();
    private List<AdInst> intersTypeList = new ArrayList<>();

    /**
     * Holds the single banner-type ad that was hidden or vetoed to make way for an interstitial.
     */
    private AdInst curTempClosedAd = null;

    public String getSplashId(){
        return splashId;
    }

    public boolean isSplashAutoShow(){
        return splashAutoShow;
    }

    /**
     * True only when an interstitial exists and its load state is LOADED.
     */
    public boolean getIntersFlag() {
        return intersAd != null && intersAd.getFlag();
    }
    public void showInters() {
        if(getIntersFlag()) {
            intersAd.show();
        }else{
            MARSDK.getInstance().onResult(101, "0");
        }
    }

    /**
     * The position is stored before show, so it applies when the banner is displayed.
     */
    public void showBanner(int pos) {
        if(bannerAd != null) {
            bannerAd.setShowPos(pos);
            bannerAd.show();
        }
    }

    public void hideBanner(){
        if(bannerAd != null) {
            bannerAd.hide();
        }
    }
    public boolean getRewardVideoFlag() {
        return videoAd != null && videoAd.getFlag();
    }
    public void showRewardVideo() {
        if(getRewardVideoFlag()) {
            videoAd.show();
        }else{
            MARSDK.getInstance().onResult(100, "0");
        }
    }
    public boolean getIntersVideoFlag() {
        return intersVideoAd != null && intersVideoAd.getFlag();
    }
    public void showIntersVideo() {
        if(getIntersVideoFlag()) {
            intersVideoAd.show();
        }else{
            MARSDK.getInstance().onResult(101, "0");
        }
    }
    /**
     * Unlike the other flags, this is true as soon as the ad exists, whatever its load state.
     */
    public boolean getNativeBigFlag() {
        return nativeBigAd != null;
    }
    public void hideNativeBig() {
        if(nativeBigAd != null)
            nativeBigAd.hide();
    }
    public void showNativeBig() {
        if(nativeBigAd != null)
            nativeBigAd.show();
    }
    public void showNativeBanner(){
        if(nativeBannerAd != null) {
            nativeBannerAd.show();
        }
    }
    public void hideNativeBanner(){
        if(nativeBannerAd != null){
            nativeBannerAd.hide();
        }
    }
    public boolean getNativeIntersFlag() {
        return nativeIntersIsTemplate?(nativeTemplateIntersAd != null && nativeTemplateIntersAd.getFlag()):(nativeIntersAd != null && nativeIntersAd.getFlag());
    }
    /**
     * When nothing is loaded, no result is reported, unlike showInters.
     */
    public void showNativeInters() {
        if(getNativeIntersFlag()) {
            if(nativeIntersIsTemplate) {
                nativeTemplateIntersAd.show();
            }else {
                nativeIntersAd.show();
            }
        }
    }

    /**
     * The Activity receives the result under request code 1001.
     */
    public void showSplashAd(Activity activity) {
        // With gamestart the splash returns result 1001 to this activity instead of opening the
        // game again.
        Intent intent = new Intent(activity, SplashAdActivity.class);
        intent.putExtra("gamestart", true);
        activity.startActivityForResult(intent, 1001);
    }

    class AdTickCounter extends CountDownTimer{

        public AdTickCounter (long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            for(AdInst inst : adList){
                inst.tick();
            }
        }

        @Override
        public void onFinish() {
            // When the long countdown finishes, a fresh timer takes over, so ticking never stops.
            tickCounter = new AdTickCounter(999999999L, 5000L);
            tickCounter.start();
        }
    }



}
