// Stand-in for the push SDK's PushManager: gives the device a client id and hands it messages.
package com.igexin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private final List<String> feedback = new CopyOnWriteArrayList<>();
    private volatile Context context;
    private volatile String clientId;
    private volatile GTIntentService service;
    private int lastMessage;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The device gets its client id on the first call; it keeps it afterwards. */
    public void initialize(Context context, Class pushService) {
        this.context = context.getApplicationContext();
        if (clientId == null) {
            // The id is made here at random, while the SDK's comes from its server after
            // connecting, so there it can still be null just after initialize.
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** The service then hears, on the main thread, the pid, the client id and that it is online. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        final GTIntentService s;
        try {
            s = serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        final Context app = context.getApplicationContext();
        s.attach(app);
        service = s;
        // Only the id already present is sent, so registering before initialize leaves the service
        // without one; the SDK sends it once the id is assigned.
        final String cid = clientId;
        new Handler(Looper.getMainLooper()).post(() -> {
            s.onReceiveServicePid(app, Process.myPid());
            if (cid != null) {
                s.onReceiveClientId(app, cid);
                s.onReceiveOnlineState(app, true);
            }
        });
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        feedback.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }

    /** Stand-in only: the feedback sent so far, as "taskId/messageId/actionId". */
    public List<String> getFeedback() {
        return feedback;
    }

    /**
     * Stand-in only, for the push sender: hands the payload to the registered service on the main
     * thread if clientId is this device's. False when it is another device's or nothing is registered.
     */
    public synchronized boolean deliver(String clientId, byte[] payload) {
        final GTIntentService s = service;
        if (s == null || clientId == null || !clientId.equals(this.clientId)) {
            return false;
        }
        lastMessage++;
        final Context app = context;
        final GTTransmitMessage message = new GTTransmitMessage(null, "task-" + lastMessage, "msg-" + lastMessage,
                payload, app.getPackageName(), clientId);
        new Handler(Looper.getMainLooper()).post(() -> s.onReceiveMessageData(app, message));
        return true;
    }
}
