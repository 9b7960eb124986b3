/*
 * Full-screen activity that loads one vivo splash ad and then leaves, either by launching the
 * game's main activity or by finishing with result code 1001 for its caller. onCreate initializes
 * VivoAdSDK and picks the ad position ID. fetchSplashAD then requests the ad and arms a 10-second
 * timeout on timeoutHandler, and the SplashAdListener callbacks forward each event to the
 * VivoAdSDK listener with type 4. Every exit goes through toNextActivity, reached from a load
 * error, a missing ad, the timeout, or a dismissal. A dismissal is gated by canJump, which onPause
 * and onResume toggle so the screen is not left while in the background.
 */
package com.torlavio.sdk.gg.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

public class SplashAdActivity extends Activity implements SplashAdListener {

    protected String[] splashPosIDs;
    protected VivoSplashAd vivoSplashAd;
    protected SplashAdParams.Builder builder;

    private static final String TAG = "MARSDK-VivoAd";
    /**
     * Cleared by onPause and set by onResume; next() reads it so that a dismissal arriving while
     * paused is deferred to the following onResume.
     */
    public boolean canJump = false;

    private static final int MSG_AD_TIMEOUT = 1001;
    private String appID;
    private String vivoSplashId;
    private String title = "";
    private String desc = "";
    /**
     * True when the launching intent carries gamestart; it makes toNextActivity finish with a
     * result instead of starting the game activity.
     */
    private boolean gameStart = false;
    /**
     * AD_TIMEOUT is this activity's own 10 s limit, separate from the 3 s FETCH_TIME_OUT handed to
     * the SDK request.
     */
    private static final int AD_TIMEOUT = 10 * 1000;
    private static final int FETCH_TIME_OUT = 3 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //init vivo ad sdk
        VivoAdSDK.getInstance().initSDK(MARSDK.getInstance().getSDKParams());

        appID = VivoAdSDK.getInstance().getAppID();
        // The configured ID can hold several IDs split by ';'; the first one goes to the ad
        // request.
        splashPosIDs = VivoAdSDK.getInstance().getSplashPosID().split(";");
        // An empty configured ID splits into a single empty string, so vivoSplashId stays empty;
        // "a;b" gives "a".
        vivoSplashId = "";
        if (splashPosIDs != null && splashPosIDs.length > 0) {
            vivoSplashId = splashPosIDs[0];
        }

        try {
            // getExtras() is null when the intent has no extras; the resulting exception is caught
            // and gameStart stays false.
            gameStart = getIntent().getExtras().getBoolean("gamestart", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchSplashAD();
    }

    /**
     * 拉取开屏广告。
     */
    protected void fetchSplashAD() {
        try {
            Log.d(TAG, "splash ad gameid:" + appID + ";splash pos id:" + vivoSplashId);
            //add builder
            builder = new SplashAdParams.Builder(vivoSplashId)
                    .setAppDesc(desc)
                    .setAppTitle(title)
                    .setFetchTimeout(FETCH_TIME_OUT);

            // 2 = landscape, 1 = portrait
            if ("landscape".equalsIgnoreCase(VivoAdSDK.getInstance().getSplashOrientation())) {
                builder.setSplashOrientation(2);
            } else {
                builder.setSplashOrientation(1);
            }

            String backUrl = "vivobrowser://browser.vivo.com?i=12";
            String btnName = "GO";
            builder.setBackUrlInfo(new BackUrlInfo(backUrl, btnName));
            // This activity is both the host and the SplashAdListener, so the callbacks below
            // decide when the screen is left.
            vivoSplashAd = new VivoSplashAd(this, this, builder.build());
            vivoSplashAd.loadAd();
            Log.d(TAG, "begin to load splash ad....");
            // Removing any pending message first keeps a single timeout queued if fetchSplashAD
            // runs again.
            timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
            timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
        } catch (Exception e) {
            Log.e(TAG, "error", e);
            e.printStackTrace();
            // Any failure while building or loading the request leaves at once instead of waiting
            // for the timeout.
            toNextActivity();
        }
    }

    @Override
    public void onADDismissed() {
        Log.d(TAG, "onADDismissed");
        if (VivoAdSDK.getInstance().getListener() != null)
            VivoAdSDK.getInstance().getListener().onClosed(4);
        // Dismissal does not leave directly; it goes through the canJump gate in next().
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.d(TAG, "onNoAD:" + error.getErrorMsg());
        if (VivoAdSDK.getInstance().getListener() != null)
            VivoAdSDK.getInstance().getListener().onFailed(4, error.getErrorCode(), error.getErrorMsg());
        // A missing ad leaves immediately, whatever the state of canJump.
        toNextActivity();
    }

    @Override
    public void onADPresent() {
        Log.d(TAG, "onADPresent");
        if (VivoAdSDK.getInstance().getListener() != null)
            VivoAdSDK.getInstance().getListener().onShow(4);
    }

    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");
        if (VivoAdSDK.getInstance().getListener() != null)
            VivoAdSDK.getInstance().getListener().onClicked(4);
    }

    private void next() {
        // Dismissed while resumed: canJump is already true, so the screen is left now. Dismissed
        // while paused: canJump was false, so it is set true and the next onResume leaves.
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void startGameActivity() {
        try {
            // The game activity is loaded by class name at runtime. If that fails, the exception
            // is only printed and this activity stays open.
            Class activityCls = Class.forName("demo.MainActivity");
            Intent activityIntent = new Intent(SplashAdActivity.this, activityCls);
            startActivity(activityIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到源生activity
     * 如果是自动显示，跳转到游戏的mainactivity
     * 如果是手动控制,关闭当前页面
     */
    private void toNextActivity() {
        Log.d(TAG, "splash activity to next activity");
        VivoAdSDK.getInstance().setIsInoutControllerPass(false);
        // Auto mode without gamestart starts the game. Manual control, or a launch with gamestart,
        // returns to the caller through setResult(1001) and finish.
        if (VivoAdSDK.getInstance().isSplashAuto() && !gameStart) {
            startGameActivity();
        } else {
            setResult(1001);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before canJump is set true below, so only a dismissal recorded while paused leaves
        // here.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the pending timeout keeps it from firing after the activity is stopped.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes these keys, so Back cannot close the splash before the ad
            // flow ends.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The timeout only leaves when this window has focus. If something covers it, the
            // message is dropped and none is rescheduled, so leaving then depends on the ad
            // callbacks.
            if (SplashAdActivity.this.hasWindowFocus()) {
                SplashAdActivity.this.toNextActivity();
            }
            return false;
        }
    });

}
