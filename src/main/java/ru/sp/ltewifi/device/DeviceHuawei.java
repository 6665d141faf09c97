/*
 * Talks to the router's XML API through WiFiNetwork, using credentials from the given preferences.
 * login posts the stored user name HTML-escaped and the password base64-encoded. getStatus reads
 * the monitoring status XML and maps it into DStatus.
 */
package ru.sp.ltewifi.device;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.simpleframework.xml.core.Persister;

import ru.sp.ltewifi.entity.EStatus;
import ru.sp.ltewifi.entity.huawei.DStatus;
import ru.sp.ltewifi.libs.Helper;
import ru.sp.ltewifi.libs.WiFiNetwork;

public class DeviceHuawei implements Device {

    WiFiNetwork network;
    SharedPreferences pref;

    public DeviceHuawei(WiFiNetwork net, SharedPreferences p)
    {
        network=net;
        pref=p;
    }


    public void login() {

            try {
                // Missing preferences send empty strings. A failed post is only logged, so callers
                // cannot tell whether login worked.
                network.post("/api/user/login", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><Username>" + TextUtils.htmlEncode(pref.getString("login", "")) + "</Username><Password>" + Helper.base64encode(pref.getString("password", "")) + "</Password></request>");
            } catch (IOException e) {
                Log.e(this.getClass().getName(),"Login error: "+e.getMessage(),e);
            }
    }

    public EStatus getStatus()
    {
        EStatus st;
        try {
            String res = network.get("/api/monitoring/status");
            Reader reader = new StringReader(res);
            Persister serializer = new Persister();


            // Passing false turns off strict mode, so reply elements that DStatus does not map are
            // ignored instead of failing the read.
            st = serializer.read(DStatus.class, reader, false);

        } catch (Exception e) {

            // Any failure, such as a network error or a non-XML reply, yields a status with signal
            // strength 0 and network type 0 instead of an exception.
            st=new DStatus();
            st.setSignalStrength(0);
            st.setCurrentNetworkType(0);
        }

        return st;
    }

}
