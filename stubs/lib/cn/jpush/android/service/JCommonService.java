// Stand-in for the JPush SDK's JCommonService (not served by any registry): the service the app
// declares for the push SDK; with no push service here it does nothing and cannot be bound.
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
