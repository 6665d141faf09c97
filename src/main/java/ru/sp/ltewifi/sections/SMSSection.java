/*
 * Lists the router's SMS messages of box type 1 and opens one when it is tapped. onCreateView
 * points the shared WiFiNetwork at the DHCP gateway, binds an empty adapter, registers a receiver
 * for ru.sp.ltewifi.smsdelete broadcasts and starts GetSMS at page 1. Each GetSMS logs in and asks
 * for twenty messages off the UI thread. Its results are appended to the adapter on the UI thread,
 * and the next page is chained while the reply reports a full page. A tap serialises the tapped
 * DSMS to XML and hands it to SMSRead, and a delete broadcast removes the message with the given
 * id.
 */
package ru.sp.ltewifi.sections;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.LinkedList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import ru.sp.ltewifi.R;
import ru.sp.ltewifi.SMSRead;
import ru.sp.ltewifi.SMSSend;
import ru.sp.ltewifi.adapters.SMSListAdapter;
import ru.sp.ltewifi.entity.DSMS;
import ru.sp.ltewifi.entity.DSMSData;
import ru.sp.ltewifi.libs.Helper;
import ru.sp.ltewifi.libs.WiFiNetwork;
import ru.sp.ltewifi.util.PreferencesByHelper;

public class SMSSection extends Fragment {

	ListView smsList;
	ImageButton btnNew;
	View rootView;
	public WifiManager wm;
	/**
	 * Taken from getInstance when the fragment is built; its server is set to the gateway in
	 * onCreateView before GetSMS posts through it.
	 */
	public WiFiNetwork network=WiFiNetwork.getInstance();
	SMSListAdapter adapter;
	/**
	 * Registered on the view's context in onCreateView and unregistered in onDestroyView, so each
	 * created view adds and removes exactly one receiver.
	 */
	BroadcastReceiver brDel;
	SharedPreferences pref;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.sms, container, false);
		AdView adView = (AdView)rootView.findViewById(R.id.adView);
		boolean isAdsDisabled = PreferencesByHelper.getInstance(rootView.getContext()).isAdsDisabled();
		if (!isAdsDisabled) {
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build();
			adView.loadAd(adRequest);
		}
		smsList=(ListView) rootView.findViewById(R.id.smsList);
		btnNew=(ImageButton) rootView.findViewById(R.id.btnNew);		
		wm = (WifiManager) rootView.getContext().getSystemService(Context.WIFI_SERVICE);
		// Done before GetSMS is started at the end of this method.
		network.setServer(getRouter());
		pref=rootView.getContext().getSharedPreferences("LWM", Context.MODE_PRIVATE);
		adapter=new SMSListAdapter(rootView.getContext(), new LinkedList<DSMS>());
		smsList.setAdapter(adapter);
		smsList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		smsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				DSMS sms=adapter.getItem(position);
				// Mark the message as read
				getActivity().runOnUiThread(new Runnable(){
					public void run(){
						adapter.getItem(position).setSmstat(1);
						adapter.notifyDataSetChanged();
					}
				});
				
				// If write throws, the error is only logged, and whatever the writer holds,
				// possibly nothing, is still passed to SMSRead.
				StringWriter writer = new StringWriter();
				Serializer serializer = new Persister();
				try {
					serializer.write(sms, writer);
				}catch (Exception e) {
					Log.e("LWM",e.toString());
			 	}
				String res = writer.getBuffer().toString();
				Intent intent=new Intent(getActivity(),SMSRead.class);
				intent.putExtra("sms", res);
				startActivity(intent);
			}
			
		});
		brDel=new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				// The extra must be a decimal id string: Integer.valueOf throws on null or on any
				// other text, and nothing here catches that.
				String res=intent.getStringExtra("sms");
				adapter.removeById(Integer.valueOf(res));
				adapter.notifyDataSetChanged();
			}
		};
		btnNew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),SMSSend.class);
				startActivity(intent);
				
			}
		});
		IntentFilter intFilt = new IntentFilter("ru.sp.ltewifi.smsdelete");	
		rootView.getContext().registerReceiver(brDel,intFilt);
		// Page numbering starts at 1; further pages are started from onPostExecute, one task per
		// page.
		new GetSMS(1).execute();
		return rootView;
	}
	/**
	 * The router is taken to be the DHCP gateway of the Wi-Fi connection; formatIpAddress turns
	 * its int form into dotted text.
	 */
	private String getRouter() {
		return  Formatter.formatIpAddress(wm.getDhcpInfo().gateway);
	}
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		rootView.getContext().unregisterReceiver(brDel);		
	}	
	/**
	 * Fetches one page in doInBackground and, in onPostExecute, adds its messages and may start
	 * the task for page + 1.
	 */
	class GetSMS extends AsyncTask<Void,Void,String>{
		public int page;
		public GetSMS(int p) {
			page=p;
		}
		protected String doInBackground(Void... params) {
			String res=null;
			try {
				// A login is posted before every page and its answer is ignored. If either post
				// throws, res stays null.
				network.post("/api/user/login","<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><Username>"+ TextUtils.htmlEncode(pref.getString("login", ""))+"</Username><Password>"+ Helper.base64encode(pref.getString( "password","")) + "</Password></request>");
				// The ReadCount of 20 must match the full-page check in onPostExecute.
				res=network.post("/api/sms/sms-list","<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><PageIndex>"+page+"</PageIndex><ReadCount>"+20+"</ReadCount><BoxType>"+1+"</BoxType><SortType>0</SortType><Ascending>0</Ascending><UnreadPreferred>0</UnreadPreferred></request>");
			}catch (Exception e) {
				Log.e("LWM",e.toString());
			}			
			return res;
		}
		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);
			// A null result means the request failed, so nothing is added and the chain of pages
			// stops here.
			if(res!=null) {				
				Reader reader= new StringReader(res);
				Serializer serializer = new Persister();
				try {
					DSMSData lst=serializer.read(DSMSData.class, reader,false);
					adapter.addAll(lst.getMessages());
					// A full page means there may be more messages
					if (lst.getCount()==20){
						new GetSMS(page+1).execute();						
					}
				}catch (Exception e) {
					Log.e("LWM",e.toString());
					 e.printStackTrace();
			 	}	
			}
		}		
	}	
}
