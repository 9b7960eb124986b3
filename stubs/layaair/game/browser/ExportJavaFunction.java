// Stand-in for the Laya engine, which these machines lack: it stands for the script side and writes
// what reaches the script to the log, one line a call.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static final String TAG = "LayaScript";

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i(TAG, cls.getName() + "." + method + "(" + value + ")");
    }
}
