/*
 * Stand-in for JCommonService of the push SDK (cn.jpush.android.service), which no registry
 * serves: the service an app declares for the push connection. With no push server in reach it
 * keeps no connection and binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
