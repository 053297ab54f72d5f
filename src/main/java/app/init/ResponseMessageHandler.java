/*
 * Passes a request's result to the dispatcher's listener on the thread of the given looper. The
 * listener, request and source are read from the dispatcher each time a message is handled, not
 * when it is posted.
 */
package app.init;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

public class ResponseMessageHandler extends Handler {

    public final ResponseDispatcher dispatcher;

    public ResponseMessageHandler(ResponseDispatcher dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = dispatcher;
    }

    // what 0: failure; what 1: response, treated as a failure without a JSON body
    @Override
    public void handleMessage(Message msg) {
        ResponseDispatcher dispatcher = this.dispatcher;
        ResponseDispatcher.ResponseListener listener = dispatcher.listener;
        // With no listener the message is dropped, and any what other than 0 or 1 is ignored.
        if (listener != null) {
            switch (msg.what) {
                case 0:
                    listener.onFailure(dispatcher.request);
                    break;
                case 1:
                    // obj must be a JSONObject or null, since any other type throws
                    // ClassCastException here.
                    JSONObject jsonResponse = (JSONObject) msg.obj;
                    if (jsonResponse != null) {
                        listener.onSuccess(jsonResponse, dispatcher.request, dispatcher.source);
                    } else {
                        listener.onFailure(dispatcher.request);
                    }
                    break;
            }
        }
    }
}
