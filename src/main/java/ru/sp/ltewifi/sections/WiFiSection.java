/*
 * Shows how many Wi-Fi users are connected and lists the connected hosts, updated only by
 * broadcasts. onCreateView binds an empty WiFiHostsAdapter and registers receivers for
 * ru.sp.ltewifi.statusinfo, parsed as DStatus, and for ru.sp.ltewifi.wifiinfo, parsed as DHosts.
 * onDestroyView unregisters both. A broadcast without an xml extra shows "..." for the count or
 * empties the list.
 */
package ru.sp.ltewifi.sections;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.Reader;
import java.io.StringReader;
import java.util.LinkedList;

import org.simpleframework.xml.core.Persister;

import ru.sp.ltewifi.R;
import ru.sp.ltewifi.adapters.WiFiHostsAdapter;
import ru.sp.ltewifi.entity.DHosts;
import ru.sp.ltewifi.entity.DStatus;
import ru.sp.ltewifi.util.PreferencesByHelper;

public class WiFiSection  extends Fragment {

	public TextView tvWC;
	public ListView hostsList;
	WiFiHostsAdapter listadapter;
	View rootView;
	
	BroadcastReceiver brStatus,brWiFi; 	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.wifi, container, false);
		AdView adView = (AdView)rootView.findViewById(R.id.adView);
		boolean isAdsDisabled = PreferencesByHelper.getInstance(rootView.getContext()).isAdsDisabled();
		if (!isAdsDisabled) {
					AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build();
					adView.loadAd(adRequest);
		}
		tvWC=(TextView) rootView.findViewById(R.id.tvWC);
		hostsList=(ListView) rootView.findViewById(R.id.hostsList);
		// Starts empty and is filled only by brWiFi.
		listadapter=new WiFiHostsAdapter(rootView.getContext(),new LinkedList<>());
		hostsList.setAdapter(listadapter);
		brStatus= new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String res=intent.getStringExtra("xml");
				if(res!=null) {				
					Reader reader= new StringReader(res);
					Persister serializer = new Persister();
					try {
						 DStatus s=serializer.read(DStatus.class, reader,false);
						 // String.valueOf hands setText text, so a numeric count is never taken as
						 // a resource id.
						 tvWC.setText(String.valueOf(s.getCurrentWifiUser()));
					}catch (Exception e) {
						Log.e("LWM",e.toString());
					}
				}
				else  {
					tvWC.setText("...");
				}
				
			}
		};
		brWiFi=new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String res=intent.getStringExtra("xml");
				if(res!=null) {				
					Reader reader= new StringReader(res);
					Persister serializer = new Persister();
					try {
						 DHosts s=serializer.read(DHosts.class, reader,false);
						 // Clearing first replaces the list rather than appending to it. If read
						 // throws, clear is never reached and the old hosts stay.
						 listadapter.clear();
						 listadapter.addAll(s.getHosts());
					}catch (Exception e) {
						Log.e("LWM",e.toString());
					}
				}
				else  {
					// A missing payload empties the list rather than keeping hosts from an earlier
					// broadcast.
					listadapter.clear();
				}
			}
		};
		IntentFilter intFilt = new IntentFilter("ru.sp.ltewifi.statusinfo");	
		rootView.getContext().registerReceiver(brStatus,intFilt);
		IntentFilter intFilt2 = new IntentFilter("ru.sp.ltewifi.wifiinfo");	
		rootView.getContext().registerReceiver(brWiFi,intFilt2);		
		return rootView;
	}
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		// Both receivers must be removed on the same context they were registered on in
		// onCreateView.
		rootView.getContext().unregisterReceiver(brStatus);
		rootView.getContext().unregisterReceiver(brWiFi);
	}
}
