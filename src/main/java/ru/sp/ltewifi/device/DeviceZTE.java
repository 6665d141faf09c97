/*
 * Talks to the router's goform interface through WiFiNetwork. login posts a form with goformId
 * LOGIN and the base64-encoded stored password. getStatus logs in again on every call, then
 * queries the station_list command and parses the reply with the same DStatus XML mapping. Any
 * failure falls back to zero signal strength and zero network type.
 */
package ru.sp.ltewifi.device;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.core.Persister;

import ru.sp.ltewifi.entity.EStatus;
import ru.sp.ltewifi.entity.huawei.DStatus;
import ru.sp.ltewifi.libs.Helper;
import ru.sp.ltewifi.libs.WiFiNetwork;

public class DeviceZTE implements Device {

    WiFiNetwork network;
    SharedPreferences pref;

    public DeviceZTE(WiFiNetwork net, SharedPreferences p)
    {
        network=net;
        pref=p;
    }


    public void login() {

        Map<String, String> data=new HashMap<>();
        data.put("isTest","false");
        data.put("goformId","LOGIN");
        // Only the password is sent here; the stored login name is not part of this form.
        data.put("password", Helper.base64encode(pref.getString("password","")));

            try {
                network.postForm("/goform/goform_set_cmd_process",data);
            } catch (IOException e) {
                Log.e(this.getClass().getName(),"Login error: "+e.getMessage(),e);
            }
    }

    public EStatus getStatus()
    {
        // Because login runs first on every call, each status poll makes two requests to the
        // router.
        login();
EStatus st;
        try {
            String res = network.get("/goform/goform_get_cmd_process?isTest=false&cmd=station_list");
            // The raw reply is logged at debug level before parsing, which helps when the mapping
            // fails.
            Log.d(this.getClass().getName(),res);
            Reader reader = new StringReader(res);
            Persister serializer = new Persister();

st = serializer.read(DStatus.class, reader, false);

        } catch (Exception e) {

            // Same fallback as the other back end: any failure reports zero signal and network
            // type 0 instead of throwing.
            st=new DStatus();
            st.setSignalStrength(0);
            st.setCurrentNetworkType(0);
        }
        return st;
    }

}
