/*
 * Keeps one shared instance with one listener slot. Callers set the listener, then call pay with
 * the server's signed order string. Each pay call starts its own worker thread, and that thread's
 * result comes back through the shared main-thread Handler. The slot is read only when a result
 * arrives, so a listener replaced between pay and the reply receives the earlier payment's
 * outcome.
 */
package com.melbenex.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs Alipay's PayTask off the main thread (it blocks) and reports the result on the main thread
 * to the listener set last: onPaySuccess for resultStatus "9000", onPayFailed for anything else.
 */
public class AliPayUtils {

    public interface OnPayResultListener {
        void onPaySuccess(PayResult result);

        void onPayFailed(PayResult result);
    }

    private static AliPayUtils instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so the main-thread runnable sees a listener set from any thread. A null slot means
     * the result is dropped.
     */
    private volatile OnPayResultListener onPayResultListener;

    private AliPayUtils() {
    }

    /**
     * Synchronized so two first callers on different threads cannot each create an instance with
     * its own listener slot.
     */
    public static synchronized AliPayUtils getInstance() {
        if (instance == null) {
            instance = new AliPayUtils();
        }
        return instance;
    }

    public void setOnPayResultListener(OnPayResultListener listener) {
        this.onPayResultListener = listener;
    }

    /**
     * @param orderInfo the signed order string from the server
     */
    public void pay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // payV2 blocks until the Alipay flow returns, which is why it runs on this worker
                // thread and not the main thread.
                Map<String, String> raw = payTask.payV2(orderInfo, true);
                final PayResult payResult = new PayResult(raw);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read once into a local so the null check and the callback use the same
                        // listener even if the slot changes in between.
                        OnPayResultListener listener = onPayResultListener;
                        if (listener == null) {
                            return;
                        }
                        if (payResult.isPaid()) {
                            listener.onPaySuccess(payResult);
                        } else {
                            listener.onPayFailed(payResult);
                        }
                    }
                });
            }
        }, "AliPay").start();
    }
}
