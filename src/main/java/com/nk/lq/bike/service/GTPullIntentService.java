/*
 * Push service that receives callbacks from the push SDK: it saves the client id to preferences,
 * logs state and command results, and acknowledges data messages before turning them into
 * broadcasts. A data payload is parsed as JSON into a GetuiBean. Only type 1 produces a broadcast,
 * which carries a command string chosen from the data's status and the data re-serialized as JSON.
 */
package com.nk.lq.bike.service;

import android.content.Context;
import android.content.Intent;

import com.fitsleep.sunshinelibrary.utils.LogUtil;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.nk.lq.bike.bean.GetuiBean;
import com.nk.lq.bike.util.PreferenceStore;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GTPullIntentService extends GTIntentService {
    private void dispatchPayload(String payload) {
        Gson gson = new Gson();
        GetuiBean getuiBean = gson.fromJson(payload, GetuiBean.class);
        Intent dialogIntent = null;
        // Any other type leaves dialogIntent null, so nothing is sent.
        if (getuiBean.getType() == 1) {
            dialogIntent = new Intent("com.peldevia.notelockbike.api.PROGRESS_DIALOG");
            int status = getuiBean.getData().getStatus();
            // Status 1 gives "4", 0 gives "5", and any other value, e.g. 2, gives "3".
            String command = status == 1 ? "4" : (status == 0 ? "5" : "3");
            dialogIntent.putExtra("command", command);
            // The json extra holds only the data object, not the full payload.
            dialogIntent.putExtra("json", gson.toJson(getuiBean.getData()));
        }
        if (dialogIntent != null) {
            sendBroadcast(dialogIntent);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtil.log("GTIntentService", "cid：" + clientId);
        // Each new client id overwrites the one stored under getui_id.
        PreferenceStore.putString("getui_id", clientId);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtil.log("GTIntentService", "gtCmdMessage：" + cmdMessage.toString());
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        gtTransmitMessage.getPkgName();
        gtTransmitMessage.getClientId();

        // Feedback is sent before the payload check, so a message without a payload is still
        // acknowledged.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        LogUtil.log("GTIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        if (payload == null) {
            return;
        }
        // Decoded with the platform default charset.
        String data = new String(payload);
        dispatchPayload(data);
        LogUtil.log("GTIntentService", "data:" + data);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.log("GTIntentService", "online：" + online);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.log("GTIntentService", "onReceiveServicePid：" + pid);
    }
}
