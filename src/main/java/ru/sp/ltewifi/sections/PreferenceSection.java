/*
 * Settings tab for the router login, password and autostart flag kept in the "LWM" preferences,
 * which the other sections read for their router requests. Saving requires both text fields to be
 * non-empty and commits all three values. It then starts LteWifiService, or stops and restarts it
 * if it is running, and broadcasts ru.sp.ltewifi.prefsave. The lifecycle overrides only call super
 * and log under the tag "PA".
 */
package ru.sp.ltewifi.sections;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ru.sp.ltewifi.LteWifiService;
import ru.sp.ltewifi.R;
import ru.sp.ltewifi.libs.Helper;
import ru.sp.ltewifi.util.PreferencesByHelper;

public class PreferenceSection extends Fragment {
	SharedPreferences pref;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.preference, container, false);
		AdView adView = (AdView)rootView.findViewById(R.id.adView);
		PreferencesByHelper helper = PreferencesByHelper.getInstance(rootView.getContext());
		if (!helper.isAdsDisabled()){
			AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .addTestDevice("TEST_DEVICE_ID")
		    .build();
			adView.loadAd(adRequest);
		}
		pref = rootView.getContext().getSharedPreferences("LWM", 0);	
		
		// admin/admin and autostart true are shown when nothing is saved yet. These defaults only
		// fill the form and are not stored until Save is pressed.
		String login = pref.getString("login", "admin");
		String password = pref.getString("password", "admin");
		Boolean auto = pref.getBoolean("autostart", true);
		final TextView txtLogin = (TextView)rootView.findViewById(R.id.txtLogin);
		final TextView txtPassword = (TextView)rootView.findViewById(R.id.txtPassword);
		final CheckBox chkAuto = (CheckBox)rootView.findViewById(R.id.chkAuto);
		txtLogin.setText(login);
		txtPassword.setText(password);
		chkAuto.setChecked(auto);
		Button save = (Button)rootView.findViewById(R.id.btnSave);
		save.setOnClickListener(new View.OnClickListener() {	
			
			@Override
			public void onClick(View v) {
				// If either field is empty, nothing is stored, the service is left alone, and a
				// short toast is shown instead.
				if((txtLogin.getText().length()>0)&&(txtPassword.getText().length()>0)){
					SharedPreferences.Editor ed = pref.edit();
					ed.putString("login", txtLogin.getText().toString());
					ed.putString("password", txtPassword.getText().toString());
					ed.putBoolean("autostart", chkAuto.isChecked());
					// commit writes synchronously, so the new values are stored before the service
					// is started below.
					ed.commit();
					// A running service is stopped and started again, so every successful save
					// ends with a fresh start request.
					if(!Helper.isMyServiceRunning(rootView.getContext(), LteWifiService.class)){
						rootView.getContext().startService(new Intent(rootView.getContext(), LteWifiService.class));					
					}else{
						rootView.getContext().stopService(new Intent(rootView.getContext(), LteWifiService.class));
						rootView.getContext().startService(new Intent(rootView.getContext(), LteWifiService.class));
					}
					// No receiver for this action is registered in this class; it is only
					// broadcast here after a successful save.
					Intent intent = new Intent("ru.sp.ltewifi.prefsave");
					rootView.getContext().sendBroadcast(intent);
				}else{
					Toast.makeText(rootView.getContext(), "Не все поля заполнены", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d("PA","start");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("PA","resume");		
	}

	@Override
	public void onPause() {		
		super.onPause();
		Log.d("PA","pause");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("PA","destroy");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("PA","stop");
	}


	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("PA","detach");
	}
}
