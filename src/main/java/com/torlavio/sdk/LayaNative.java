/*
 * Static bridge methods the LayaAir game runtime calls for ads, vibration, analytics events, exit
 * handling and platform pages. Ad calls are logged under TAG and forwarded to the MARGgPlatform
 * singleton. Platform features (moments, more games, gift codes, exit, analytics) go to the
 * MARPlatform singleton, and anything needing the activity takes it from MARSDK. The class keeps
 * no state of its own, so its methods can be called in any order. exitGame is the one method here
 * that reports back to the game, through ExportJavaFunction.CallBackToJS.
 */
package com.torlavio.sdk;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Process;
import android.os.Vibrator;

import com.torlavio.sdk.gg.MARGgPlatform;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.permission.MARProtocolActivity;
import com.torlavio.sdk.platform.MARExitListener;
import com.torlavio.sdk.platform.MARPlatform;

import java.util.Iterator;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class LayaNative {
    public static final String TAG = "LayaBox";

    /**
     * Answers true for every name, including methods whose body here is empty, such as
     * checkBannerNative.
     */
    public static boolean isSupportMethod(String functionName){
        return true;
    }

    public static void showSplash() {
        Log.w(TAG, "showSplash: ");
        MARGgPlatform.getInstance().showSplash();
    }

    public static void showBanner() {
        Log.w(TAG, "showBanner: android platform to showBanner");
        // The game cannot choose a banner position; 0 is always passed to the platform.
        MARGgPlatform.getInstance().showBanner(0);
    }

    public static void hideBanner() {
        Log.w(TAG, "hideBanner: ");
        MARGgPlatform.getInstance().hideBanner();
    }

    public static void showInters() {
        Log.w(TAG, "showInters: ");
        MARGgPlatform.getInstance().showInters();
    }

    public static boolean getIntersFlag() {
        Log.w(TAG, "getIntersFlag: ");
        return MARGgPlatform.getInstance().getIntersFlag();
    }

    public static void showVideo() {
        Log.w(TAG, "showVideo: ");
        MARGgPlatform.getInstance().showVideo();
    }

    public static boolean getVideoFlag() {
        Log.w(TAG, "getVideoFlag: ");
        return MARGgPlatform.getInstance().getVideoFlag();
    }

    public static boolean getIntersVideoFlag() {
        Log.w(TAG, "getIntersVideoFlag: ");
        return MARGgPlatform.getInstance().getIntersVideoFlag();
    }

    public static void showIntersVideo() {
        Log.w(TAG, "showIntersVideo: ");
        MARGgPlatform.getInstance().showIntersVideo();
    }

    public static void showBigNative() {
        Log.w(TAG, "showBigNative: ");
        MARGgPlatform.getInstance().showBigNative();
    }

    public static void hideBigNative() {
        Log.w(TAG, "hideBigNative: ");
        MARGgPlatform.getInstance().hideBigNative();
    }

    public static void checkBannerNative() {
    }

    public static void checkBigNative() {
        Log.w(TAG, "checkBigNative: ");
        MARGgPlatform.getInstance().checkBigNative();
    }

    public static boolean getBigNativeFlag() {
        Log.w(TAG, "getBigNativeFlag: ");
        return MARGgPlatform.getInstance().getBigNativeFlag();
    }

    public static void showNativeInters() {
        Log.w(TAG, "showNativeInters: ");
        MARGgPlatform.getInstance().showNativeInters();
    }

    public static boolean getNativeIntersFlag() {
        Log.w(TAG, "getNativeIntersFlag: ");
        return MARGgPlatform.getInstance().getNativeIntersFlag();
    }

    public static boolean getFloatIconFlag() {
        Log.w(TAG, "getFloatIconFlag: ");
        return MARGgPlatform.getInstance().getFloatIconFlag();
    }

    public static void showFloatIcon(int x, int y) {
        Log.w(TAG, "showFloatIcon: ");
        MARGgPlatform.getInstance().showFloatIcon(x, y);
    }

    public static void shock(double millis) {
        Log.w(TAG, "shock: "+millis);
        // The vibration service is looked up from the MARSDK context on each call, and nothing
        // happens when it is absent. The double is cast to long, which drops the fraction, so
        // 250.9 gives a 250 ms vibration.
        Vibrator vibrator = (Vibrator) MARSDK.getInstance().getContext().getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null)
            vibrator.vibrate((long) millis);
    }

    public static void openComment() {
        Log.w(TAG, "openComment: ");
        MARPlatform.getInstance().openMoment();
    }

    public static void exitGame(final boolean gameHasExit){
        // exitSDK runs the platform's exit flow; what happens next is decided in onGameExit, using
        // the gameHasExit flag captured when exitGame was called.
        MARPlatform.getInstance().exitSDK(new MARExitListener() {
            @Override
            public void onGameExit() {
                // With gameHasExit true, the game is sent a JS callback named exitGame with an
                // empty payload and handles exit itself; otherwise a native confirmation dialog is
                // built on the MARSDK activity.
                if(gameHasExit){
                    ExportJavaFunction.CallBackToJS(LayaNative.class,"exitGame","");
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(MARSDK.getInstance().getContext());
                    builder.setTitle("退出确认");
                    builder.setMessage("主公，现在还早，要不要再玩一会？");
                    builder.setCancelable(true);
                    // A null listener means the positive button only dismisses the dialog and the
                    // game keeps running; setCancelable(true) also lets Back or an outside tap
                    // dismiss it.
                    builder.setPositiveButton("好吧", null);
                    builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the neutral button ends the app, through the same killProcess
                            // used elsewhere.
                            killProcess();
                        }
                    });
                    builder.show();
                }
            }
        });
    }
    public static void killProcess(){
        Log.w(TAG, "exit: ");
        // The MARSDK activity is finished first, then the whole process is killed by its own pid,
        // which also ends anything else running in it.
        MARSDK.getInstance().getContext().finish();
        Process.killProcess(Process.myPid());
    }

    public static void oppoMore() {
        Log.w(TAG, "oppoMore: ");
        MARPlatform.getInstance().gotoMoreGame();
    }

    /**
     * Sends a single key/value pair.
     */
    public static void taskEvent(String key, String value) {
        // Only the value is logged, not the key.
        Log.w(TAG, "taskEvent: "+value);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put(key,value);
        // UmTaskLevel receives a map holding exactly this one pair.
        MARPlatform.getInstance().UmTaskLevel(sdkParams);
    }

    /**
     * event must be a JSON object; every value is read as a string, so {"lv":3} is sent as lv="3".
     * If the JSON is bad, the stack trace is printed and no event is sent.
     */
    public static void customEvent(String name, String event) {
        Log.w(TAG, "customEvent: name:"+name+" event:"+event);
        try {
            JSONObject jsonObject = new JSONObject(event);
            SDKParams sdkParams = new SDKParams();
            Iterator<String> keyIterator = jsonObject.keys();
            // Every top-level key is copied. An empty object "{}" still sends the event, with an
            // empty SDKParams.
            while(keyIterator.hasNext()) {
                String key = keyIterator.next();
                sdkParams.put(key, jsonObject.getString(key));
            }
            Log.w(TAG, "customEvent: "+sdkParams);
            // The map is sent only after all keys have converted; a JSONException from parsing or
            // any key skips the send entirely.
            MARPlatform.getInstance().UmCustomEvent(name,sdkParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void exchangeGift(String code) {
        Log.w(TAG, "exchangeGift: "+code);
        MARPlatform.getInstance().exchangeGift(code);
    }

    public static boolean isSupportExitGame(){
        // The answer comes straight from MARPlatform; this class adds no condition of its own.
        return MARPlatform.getInstance().isSupportExit();
    }

    public static void showProtocol(){
        // The protocol screen is opened from the MARSDK activity, so that activity must be set
        // before this is called.
        MARProtocolActivity.showProtocol(MARSDK.getInstance().getContext());
    }
}
