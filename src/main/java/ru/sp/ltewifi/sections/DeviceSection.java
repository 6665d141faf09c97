/*
 * Device tab. It inflates the layout and loads an ad banner unless ads are disabled. Reboot logs
 * in to the router with the saved credentials and then posts a device-control request, both on a
 * new thread so the click handler returns at once. The ads button broadcasts the ru.sp.ltewifi.pay
 * action.
 */
package ru.sp.ltewifi.sections;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import ru.sp.ltewifi.R;
import ru.sp.ltewifi.libs.Helper;
import ru.sp.ltewifi.libs.WiFiNetwork;
import ru.sp.ltewifi.util.PreferencesByHelper;

public class DeviceSection extends Fragment {
	public WiFiNetwork network = WiFiNetwork.getInstance();
	public Button btnReboot, btnAdds;
	WifiManager wm;
	SharedPreferences pref;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.device, container, false);

		AdView adView = (AdView)rootView.findViewById(R.id.adView);
		PreferencesByHelper helper = PreferencesByHelper.getInstance(rootView.getContext());
		if (!helper.isAdsDisabled()){
			AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .addTestDevice("TEST_DEVICE_ID")
		    .build();
			adView.loadAd(adRequest);
		}		
		
		// This is the same "LWM" preferences file that PreferenceSection writes the login and
		// password into.
		pref = rootView.getContext().getSharedPreferences("LWM", 0);	
			
		btnReboot = (Button)rootView.findViewById(R.id.btnReboot);
		
		btnAdds = (Button)rootView.findViewById(R.id.btnAdds);
			
		btnReboot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							// Login must come first. Because both posts share one try block, the
							// control post runs only if the login did not throw.
							network.post("/api/user/login","<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><Username>"+TextUtils.htmlEncode(pref.getString("login", ""))+"</Username><Password>"+Helper.base64encode(pref.getString("password", ""))+"</Password></request>");
							network.post("/api/device/control", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><Control>1</Control></request>");
						} catch (IOException e) {									
							// A failed login or control post is only printed, and nothing is shown
							// on screen.
							e.printStackTrace();
						}	
					}
				};	
				thread.start();		
			}
		});
	
	// The button is enabled only while ads are still on.
	btnAdds.setEnabled(!PreferencesByHelper.getInstance(rootView.getContext()).isAdsDisabled());
	btnAdds.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent("ru.sp.ltewifi.pay");
			rootView.getContext().sendBroadcast(intent);			
		}
	});
	return rootView;
	}
}
