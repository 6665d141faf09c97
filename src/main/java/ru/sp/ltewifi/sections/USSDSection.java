/*
 * Sends USSD codes to the router at the DHCP gateway and shows the answer in a dialog. The
 * balance, number and free-text buttons each disable all four buttons and send a code through a
 * USSD object built from the gateway and the saved preferences. They then start GetTask, which
 * polls for the reply off the UI thread. GetTask parses the reply as DContent, shows its content
 * and re-enables the buttons. The IP button makes no request and shows the gateway address itself.
 */
package ru.sp.ltewifi.sections;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.Reader;
import java.io.StringReader;
import java.util.concurrent.TimeUnit;

import org.simpleframework.xml.core.Persister;

import ru.sp.ltewifi.R;
import ru.sp.ltewifi.entity.DContent;
import ru.sp.ltewifi.libs.USSD;
import ru.sp.ltewifi.util.PreferencesByHelper;

public class USSDSection extends Fragment {
	View rootView;
	public Button btnIP,btnBalance,btnNumber,btnUSSD;
	public TextView txtUSSD;
	WifiManager wm;
	SharedPreferences pref;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.ussd, container, false);
		AdView adView = (AdView)rootView.findViewById(R.id.adView);
		boolean isAdsDisabled = PreferencesByHelper.getInstance(rootView.getContext()).isAdsDisabled();
		if (!isAdsDisabled) {
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build();
			adView.loadAd(adRequest);
		}
		pref=rootView.getContext().getSharedPreferences("LWM", Context.MODE_PRIVATE);
		btnIP = (Button) rootView.findViewById(R.id.btnIP);
		btnBalance = (Button) rootView.findViewById(R.id.btnBalance);
		btnNumber = (Button) rootView.findViewById(R.id.btnNumber);
		btnUSSD = (Button) rootView.findViewById(R.id.btnUSSD);
		wm = (WifiManager) rootView.getContext().getSystemService(Context.WIFI_SERVICE);
		txtUSSD = (TextView) rootView.findViewById(R.id.txtUSSD);
		btnIP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Disabling and re-enabling both happen in this single click on the UI thread, so
				// they only bracket the synchronous getRouter and show calls.
				btnBalance.setEnabled(false);
				btnNumber.setEnabled(false);
				btnIP.setEnabled(false);		
				btnUSSD.setEnabled(false);
				String ip=getRouter();		
				show(ip);
				btnBalance.setEnabled(true);
				btnNumber.setEnabled(true);
				btnIP.setEnabled(true);	
				btnUSSD.setEnabled(true);
			}
		});	
		btnBalance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				btnBalance.setEnabled(false);
				btnNumber.setEnabled(false);
				btnIP.setEnabled(false);
				btnUSSD.setEnabled(false);
				// The buttons stay disabled until GetTask's onPostExecute re-enables them.
				USSD us=new USSD(getRouter(),pref);
				us.send("*100#");
				new GetTask().execute();
			}
		});	
		btnNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				btnBalance.setEnabled(false);
				btnNumber.setEnabled(false);
				btnIP.setEnabled(false);				
				btnUSSD.setEnabled(false);
				USSD us=new USSD(getRouter(),pref);
				us.send("*205#");
				new GetTask().execute();
			}		
		});
		btnUSSD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String s=txtUSSD.getText().toString();
				// An empty field sends nothing and leaves every button enabled.
				if (s.length()>0){
					btnBalance.setEnabled(false);
					btnNumber.setEnabled(false);
					btnIP.setEnabled(false);
					btnUSSD.setEnabled(false);
					USSD us=new USSD(getRouter(),pref);
					us.send(s);
					new GetTask().execute();
				};
			}	
		});
		return rootView;
	}
	/**
	 * Builds and shows an alert on the root view's context, using the text as its message.
	 */
	public void show(String r){
		 new AlertDialog.Builder(rootView.getContext())			
		.setTitle("USSD ответ")
		.setMessage(r)
		.setIcon(android.R.drawable.sym_def_app_icon).show(); 
	}
	private String getRouter() {
		return  Formatter.formatIpAddress(wm.getDhcpInfo().gateway);
	}
	class GetTask extends AsyncTask<Void,Void,String>{

		@Override
		protected String doInBackground(Void... v) {
			// Built with null preferences, unlike the senders, and only get is called on it.
			USSD us=new USSD(getRouter(),null);
			String res=us.get();
			int i=0;
			// Poll once a second until the answer arrives, giving up after 30 tries
			while(res.indexOf("error")>0){
				if(++i==30){
					// Shaped like a router answer with a content element, so onPostExecute parses
					// and shows it the same way as a real reply.
					res="<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><content>Таймаут запроса</content></response>";
					break;
				}
				try {
					TimeUnit.SECONDS.sleep(1);
				} catch (InterruptedException e) {
					Log.e("LWM",e.getMessage());
				}
				res=us.get();
			 }
			return res;
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);
			// The section's screen is gone: its answer has no view to show on
			if(!isAdded()) return;
			// If parsing fails, no dialog appears, but the buttons below are still re-enabled.
			Reader reader= new StringReader(res);
			Persister serializer = new Persister();
			try {
				DContent c=serializer.read(DContent.class, reader,false);
				show(c.getContent());
			}catch (Exception e) {
				Log.e("LWM",e.toString());
			}
			btnBalance.setEnabled(true);
			btnNumber.setEnabled(true);
			btnIP.setEnabled(true);			
			btnUSSD.setEnabled(true);
		}		
		
	}
}
