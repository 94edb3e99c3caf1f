// Stand-in for the push SDK's PushService: the SDK's own service class handed to initialize.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Has an empty body here, unlike the SDK's PushService, which holds the push connection.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
