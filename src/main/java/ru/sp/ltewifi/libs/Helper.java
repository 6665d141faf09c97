/*
 * Static utilities. One checks whether a service class is among the running services. The other
 * Base64-encodes a string's UTF-8 bytes for the router login XML built in USSD and the sections.
 */
package ru.sp.ltewifi.libs;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class Helper {

	public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
	    ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (serviceClass.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	public static String base64encode(String val){
		// Stays empty if UTF-8 encoding fails, so the method then returns an empty string.
		byte[] data = new byte[] {};
		
		try {
			data = val.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {			
			Log.e("LWM",e.getMessage());
		}
		// trim strips the trailing newline that the DEFAULT flags add, so the value fits inside an
		// XML element.
		return Base64.encodeToString(data,Base64.DEFAULT).trim();		
	}

}
