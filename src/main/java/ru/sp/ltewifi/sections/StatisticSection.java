/*
 * Shows this month's download and upload totals and a data limit, filled only from broadcasts.
 * onCreateView registers one receiver for ru.sp.ltewifi.monthstat, parsed as DMonthStat, and one
 * for ru.sp.ltewifi.monthstart, parsed as DMaxStat; onDestroyView unregisters both. A broadcast
 * without an xml extra resets the fields it owns to "...", while a parse error is only logged.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.Reader;
import java.io.StringReader;
import java.text.DecimalFormat;

import org.simpleframework.xml.core.Persister;

import ru.sp.ltewifi.R;
import ru.sp.ltewifi.entity.DMaxStat;
import ru.sp.ltewifi.entity.DMonthStat;
import ru.sp.ltewifi.util.PreferencesByHelper;

public class StatisticSection extends Fragment {
	View rootView;
	public TextView tvDown,tvUp,tvMax;
	BroadcastReceiver brStat,brMax;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.stat, container, false);
		AdView adView = (AdView)rootView.findViewById(R.id.adView);
		boolean isAdsDisabled = PreferencesByHelper.getInstance(rootView.getContext()).isAdsDisabled();
		if (!isAdsDisabled) {
	    	AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build();
            adView.loadAd(adRequest);
        }
		tvDown=(TextView) rootView.findViewById(R.id.tvDown);
		tvUp=(TextView) rootView.findViewById(R.id.tvUp);		
		tvMax=(TextView) rootView.findViewById(R.id.tvMax);	
		// Handles the monthly totals and writes both tvDown and tvUp from a single payload.
		brStat=new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				String res=intent.getStringExtra("xml");
				if(res!=null) {				
					Reader reader= new StringReader(res);
					Persister serializer = new Persister();
					try {
						 DMonthStat stat=serializer.read(DMonthStat.class, reader,false);
						 // "#.00" always prints two decimals and drops a leading zero, so a value
						 // of 0.5 appears as ".50".
						 DecimalFormat df=new DecimalFormat("#.00");
						 String m=" Кб";
						 // The value is divided by 1000, then divided by 1000 again for each step
						 // while it stays above 1000, stopping at the Гб suffix. For example,
						 // 2,500,000 becomes 2500, which is above 1000, so it becomes 2.5 with the
						 // Мб suffix.
						 double t=stat.getCurrentMonthDownload()/1000;
						 if (t>1000){
							 m=" Мб";						 
							 t=t/1000;
							 if (t>1000){
								 m=" Гб";						 
								 t=t/1000;
							 }
						 }
						 tvDown.setText(df.format(t)+m);
						 // The suffix is reset to Кб before the upload value goes through the same
						 // scaling.
						 m=" Кб";
						 t=stat.getCurrentMonthUpload()/1000;
						 if (t>1000){
							 m=" Мб";						 
							 t=t/1000;
							 if (t>1000){
								 m=" Гб";						 
								 t=t/1000;
							 }
						 }
						 tvUp.setText(df.format(t)+m);	 
					}catch (Exception e) {
						Log.e("LWM",e.toString());
					}
				}
				else  {
					tvDown.setText("...");
					tvUp.setText("...");
				}
			}
		};
		// Handles the limit payload, which only touches tvMax.
		brMax=new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				String res=intent.getStringExtra("xml");
				if(res!=null) {				
					Reader reader= new StringReader(res);
					Persister serializer = new Persister();
					try {
						 DMaxStat stat=serializer.read(DMaxStat.class, reader,false);
						 // No unit scaling is applied here, unlike the monthly totals above.
						 tvMax.setText(stat.getDataLimit());
					}catch (Exception e) {
						Log.e("LWM",e.toString());
					}
				}
				else  {
					tvMax.setText("...");
				}
			}
		};		
		IntentFilter intFilt = new IntentFilter("ru.sp.ltewifi.monthstat");	
		rootView.getContext().registerReceiver(brStat,intFilt);
		IntentFilter intFilt2 = new IntentFilter("ru.sp.ltewifi.monthstart");	
		// Both receivers are registered on the view's context, so onDestroyView must unregister
		// both on that same context.
		rootView.getContext().registerReceiver(brMax,intFilt2);		
		return rootView;
	}		
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		rootView.getContext().unregisterReceiver(brStat);
		rootView.getContext().unregisterReceiver(brMax);
	}	
}
