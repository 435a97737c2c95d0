package com.dorrovik.craft;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler on the main looper that holds its IHandler weakly, so a pending message does not keep
 * an activity alive, and hands each message to handleMsg.
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> mHandler;

    public WeakHandler(IHandler handler) {
        // Bound to the main looper, so handleMsg always runs on the UI thread, whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        mHandler = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        // Null once the IHandler has been collected; the message is then dropped without being
        // handled.
        IHandler handler = mHandler.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}
