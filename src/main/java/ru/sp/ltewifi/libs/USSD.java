/*
 * Sends USSD commands to the router and reads back the reply through WiFiNetwork. send hands the
 * path and XML body to PostTask, which logs in with the saved credentials before posting in the
 * background. get fetches the reply on the calling thread and returns an empty string when the
 * request fails.
 */
package ru.sp.ltewifi.libs;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

public class USSD {
	String server = "192.168.0.1";
	WiFiNetwork network = WiFiNetwork.getInstance();
	SharedPreferences pref;
	
	public USSD(String server,SharedPreferences pref){
		this.server = server;
		network.setServer(server);
		this.pref = pref;
	}
	public void send(String val){	
		String url = "/api/ussd/send";
		String send = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><content>"+val+"</content><codeType>CodeType</codeType><timeout>NaN</timeout></request>";
		Log.d("LWM","send");
		new PostTask().execute(new String[] {url,send});
	}
	
	public String get(){
		String s = "";
		String url = "/api/ussd/get";
		try {
			s = network.get(url);
		} catch (IOException e) {			
			Log.e("LWM", e.toString());
		}
		return s;
	}
	
	
	class PostTask extends AsyncTask<String, Void, Void>
	{
		@Override
	    protected void onPreExecute(){
			super.onPreExecute();
			Log.d("LWM","start post");
		}
		
		@Override
	    protected Void doInBackground(String... s) {
	        Log.d("LWM","bg send "+s[0]+":"+s[1]);
			try {
				// Logs in before each post with the stored credentials, which are empty strings if
				// unset. The name is HTML-escaped and the password is Base64-encoded.
				String login = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><Username>"+TextUtils.htmlEncode(pref.getString("login", ""))+"</Username><Password>"+Helper.base64encode(pref.getString("password", ""))+"</Password></request>";
				Log.d("LWM","login "+network.post("/api/user/login", login));
				// s[0] is the path and s[1] the XML body, in the order send packs them. If the
				// login throws, this post is skipped.
				network.post(s[0],s[1]);
			} catch (IOException e) {				
				Log.e("LWM", e.toString());
			}
			return null;
	    }
	}	
}
