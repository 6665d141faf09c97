/*
 * Starts LteWifiService for any broadcast it receives, unless the "autostart" flag in the private
 * "LWM" preferences is false; a missing flag counts as true.
 */
package ru.sp.ltewifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class StartupReceiver extends BroadcastReceiver {
    SharedPreferences pref;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("LWMR","onReceive "+intent.getAction());
        pref= context.getSharedPreferences("LWM", Context.MODE_PRIVATE);

        Boolean auto=pref.getBoolean("autostart",true);

        if(auto) {
            context.startService(new Intent(context, LteWifiService.class));
        }


    }
}
