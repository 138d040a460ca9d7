// Stand-in for the Xiaomi game center SDK (sign-in, billing, exit). Sign-in answers not logged in; billing answers
// unpaid, always; exit asks with a plain confirm dialog: confirm answers 10001, cancel 10002.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Collections;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    public static final int LOGIN_NOT_LOGGED_IN = -1;
    public static final int PAY_FAILED = -18003;
    public static final int EXIT_CONFIRMED = 10001;
    public static final int EXIT_CANCELLED = 10002;
    protected static MiCommplatform instance = new MiCommplatform();

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.i(TAG, "Init");
        // Init answers code 0 with an empty list at once, whatever the app info; the game center
        // SDK answers only after its own asynchronous setup.
        listener.finishInitProcess(Collections.<String>emptyList(), 0);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i(TAG, "miLogin: not logged in");
        listener.finishLoginProcess(LOGIN_NOT_LOGGED_IN, null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo.getProductCode() + " x" + buyInfo.getCount() + " order " + buyInfo.getCpOrderId() + ": unpaid");
        listener.finishPayProcess(PAY_FAILED);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.i(TAG, "miAppExit: exit dialog on screen");
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setCancelable(false)
                .setPositiveButton("Quit", (dialog, which) -> listener.onExit(EXIT_CONFIRMED))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onExit(EXIT_CANCELLED))
                .show();
    }
}
