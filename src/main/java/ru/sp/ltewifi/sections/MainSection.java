/*
 * Main tab: shows router status, starts the background service, and lets the user pick a network
 * mode. Status arrives as XML in the "xml" extra of ru.sp.ltewifi.statusinfo broadcasts. The
 * receiver registered in onCreateView parses it into DStatus and fills the text views, and
 * onDestroyView unregisters it. The spinner is filled at once. A worker thread then reads the
 * current mode from the router, selects it on the UI thread, and only after that installs the
 * listener that pushes user changes back.
 */
package ru.sp.ltewifi.sections;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.Reader;
import java.io.StringReader;

import org.simpleframework.xml.core.Persister;

import ru.sp.ltewifi.LteWifiService;
import ru.sp.ltewifi.R;
import ru.sp.ltewifi.entity.DNetworkMode;
import ru.sp.ltewifi.entity.DStatus;
import ru.sp.ltewifi.libs.Helper;
import ru.sp.ltewifi.libs.WiFiNetwork;
import ru.sp.ltewifi.util.PreferencesByHelper;

public class MainSection extends Fragment {
	
	public WiFiNetwork network = WiFiNetwork.getInstance();	
	public TextView tvBattery,tvIP,tvNetwork,tvLevel,tvStatus;
	public Spinner spin;
	View rootView;	
	SharedPreferences pref;	
	public WifiManager wm;
	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so the two calls must stay
	 * paired.
	 */
	BroadcastReceiver brStatus;
	
	@Override
	public void onDestroy() {
		super.onDestroy();		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registerReceiver call in onCreateView. Without it, the receiver would
		// outlive the view and keep writing to its TextViews.
		rootView.getContext().unregisterReceiver(brStatus);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.main, container, false);
		tvBattery = (TextView)rootView.findViewById(R.id.tvBattery);
		tvIP = (TextView)rootView.findViewById(R.id.tvIP);
		tvNetwork = (TextView)rootView.findViewById(R.id.tvNetwork);
		tvLevel = (TextView)rootView.findViewById(R.id.tvLevel);
		tvStatus = (TextView)rootView.findViewById(R.id.tvStatus);
		wm = (WifiManager)rootView.getContext().getSystemService(Context.WIFI_SERVICE);
		
		AdView adView = (AdView)rootView.findViewById(R.id.adView);
		PreferencesByHelper helper = PreferencesByHelper.getInstance(rootView.getContext());
		if (!helper.isAdsDisabled()){
			AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .addTestDevice("TEST_DEVICE_ID")
		    .build();
			adView.loadAd(adRequest);
		}
		
		// Points WiFiNetwork at the current DHCP gateway before the spinner thread below sends its
		// first query.
		network.setServer(getRouter());		
		
		brStatus = new BroadcastReceiver(){			
			@Override
			public void onReceive(Context c, Intent i) {
				// A null extra means no status is available, and every field then shows "...".
				String res = i.getStringExtra("xml");
				if(res !=null){
					Reader reader = new StringReader(res);					
					Persister serializer = new Persister();
					try {
						// Non-strict read: XML elements that DStatus does not map are ignored
						// instead of failing the parse.
						DStatus stat = serializer.read(DStatus.class, reader,false);
						tvStatus.setText(getStatus(stat.getConnectionStatus()));
						tvLevel.setText(String.valueOf(stat.getSignalIcon()));
						tvNetwork.setText(getNetwork(stat.getCurrentNetworkType()));
						tvBattery.setText(String.valueOf(stat.getBatteryPercent())+"%");
						tvIP.setText(stat.getWanIPAddress());
					} catch (Exception e) {
						Log.e("LWM",e.toString());						
					}
										
				}else{
					tvStatus.setText("...");
					tvLevel.setText("...");
					tvNetwork.setText("...");
					tvBattery.setText("...");
					tvIP.setText("...");
				}
			}	
		};
		IntentFilter intFilt = new IntentFilter("ru.sp.ltewifi.statusinfo");		
		rootView.getContext().registerReceiver(brStatus, intFilt);		
		pref = rootView.getContext().getSharedPreferences("LWM", 0);	
		String login = pref.getString("login",null);
		String password = pref.getString("password", null);
		// The service starts only after credentials have been saved. Both reads return null for a
		// missing key, so a first run never gets past this check.
		if((login != null)&&(password != null)){
			// Skips startService when the service already appears in the running list.
			if(!Helper.isMyServiceRunning(rootView.getContext(), LteWifiService.class))
				rootView.getContext().startService(new Intent(rootView.getContext(), LteWifiService.class));
		}
		spin = (Spinner) rootView.findViewById(R.id.spinner2);
		initSpinner();
		return rootView;
	}	
	
	/**
	 * Maps the connection status code: 900 to 903 give connecting, connected, disconnected and
	 * disconnecting. Any other code shows unknown.
	 */
	private String getStatus(int i){
		String res;
		switch(i){
		case 900:
			res = getString(R.string.s_conecting);
			break;
		case 901:
			res = getString(R.string.s_conected);
			break;
		case 902:
			res = getString(R.string.s_disconected);
			break;		
		case 903:
			res = getString(R.string.s_disconecting);
			break;
		default:
			res = getString(R.string.s_unknown);
		}			
		return res;		
	}
	
	/**
	 * Maps the numeric network type to a label. 11 and 12 share one label, anything outside 1 to
	 * 19 shows unknown, and 19 gives LTE.
	 */
	private String getNetwork(int i){
		String res;
		switch(i){
		case 1:
			res = "GSM";
			break;
		case 2:
			res = "GPRS";
			break;
		case 3:
			res = "EDGE";
			break;
		case 4:
			res = "WCDMA";
			break;
		case 5:
			res = "HSPDA";
			break;
		case 6:
			res = "HSUPA";
			break;
		case 7:
			res = "HSPA";
			break;
		case 8:
			res = "TDSCDMA";
			break;	
		case 9:
			res = "HSPA+";
			break;
		case 10:
			res = "EVDO rev.0";
			break;
		case 11:
		case 12:
			res = "EVDO rev.A";
			break;
		case 13:
			res = "1xRTT";
			break;
		case 14:
			res = "UMB";
			break;
		case 15:
			res = "1xEVDV";
			break;
		case 16:
			res = "3xRTT";
			break;
		case 17:
			res = "HSPA+64QAM";
			break;
		case 18:
			res = "HSPA+MIMO";
			break;
		case 19:
			res = "LTE";
			break;			
		default:
			res = getString(R.string.s_unknown);
		}			
		return res;		
	}
	
	/**
	 * gateway is an int address, and formatIpAddress turns it into dotted text for setServer.
	 */
	private String getRouter(){
		return Formatter.formatIpAddress(wm.getDhcpInfo().gateway);
	}
	
	public void initSpinner(){
		// The order matters because each position is both the spinner index and the digit sent as
		// NetworkMode. For example, index 3 ("4g only") is posted as 03.
		String[] data = {"auto", "2g only", "3g only", "4g only"};		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(rootView.getContext(),android.R.layout.simple_spinner_item, data);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(adapter);
		Thread thread = new Thread(){
			// A field rather than a local, because it is reassigned and the UI-thread Runnable
			// must read it.
			Integer m = 0;
			@Override
			public void run() {
				try {
					String res = network.get("/api/net/net-mode");
					Reader reader = new StringReader(res);
					Persister serializer = new Persister();
					DNetworkMode mode = serializer.read(DNetworkMode.class, reader,false);
					// A mode string such as "02" parses to 2, which is used directly as the
					// spinner position.
					m = Integer.parseInt(mode.getNetworkMode());				
					// setSelection must run on the UI thread. If getActivity() returns null, the
					// resulting exception is caught below and only logged.
					getActivity().runOnUiThread(new Runnable() {
		                @Override
		                public void run() {	                
		                	spin.setSelection(m);
		                }
					 });
				} catch (Exception e) {
					Log.e("LWM","Error: "+e.getMessage());
				}
				
				// Installed after the initial read, even when that read failed, so that later user
				// choices are still sent.
				spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Thread t = new Thread(){
							@Override
							public void run() {
								try {
									
									String res = network.get("/api/net/net-mode");
									Reader reader = new StringReader(res);
									Persister serializer = new Persister();
									DNetworkMode mode = serializer.read(DNetworkMode.class, reader,false);
									Integer m = Integer.parseInt(mode.getNetworkMode());
									// Re-reads the router's mode and posts only when it differs
									// from the chosen position. A selection equal to the current
									// mode, such as the initial one, therefore sends nothing.
									if(m !=spin.getSelectedItemPosition()){								
										// Login, new mode, then data switch, in that order.
										// Because all three share one try block, a failure stops
										// the remaining requests.
										network.post("/api/user/login","<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><Username>"+TextUtils.htmlEncode(pref.getString("login", ""))+"</Username><Password>"+Helper.base64encode(pref.getString("password", ""))+"</Password></request>");
										// The leading 0 turns position 2 into "02". The band
										// values are sent unchanged for every mode.
										network.post("/api/net/net-mode","<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><NetworkMode>0"+spin.getSelectedItemPosition()+"</NetworkMode><NetworkBand>3FFFFFFF</NetworkBand><LTEBand>800C5</LTEBand></request>");
										network.post("/api/dialup/mobile-dataswitch","<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><dataswitch>1</dataswitch></request>");
									}
									
								} catch (Exception e) {								
									Log.e("LWM",e.toString());
								}
							}								
							};	
						t.start();														
					}
	
					@Override
					public void onNothingSelected(AdapterView<?> parent) {					
					}
				});
			}
		};
		thread.start();
								
	}
}
