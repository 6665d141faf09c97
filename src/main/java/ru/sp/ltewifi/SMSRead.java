/*
 * Shows one SMS passed as XML in the "sms" intent extra, read into DSMS with Simple XML, splitting
 * its timestamp into date and time and matching the sender against contacts for a name and photo.
 * On opening, a background thread posts the message index to /api/sms/set-read on the host given
 * by the Wi-Fi DHCP gateway. Delete asks for confirmation, posts to /api/sms/delete-sms,
 * broadcasts the deleted index and finishes; answer opens SMSSend with the sender's phone.
 */
package ru.sp.ltewifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.core.Persister;

import ru.sp.ltewifi.entity.DSMS;
import ru.sp.ltewifi.libs.WiFiNetwork;
import ru.sp.ltewifi.util.PreferencesByHelper;

public class SMSRead extends Activity {
    public TextView tvFrom;
    public TextView tvPhone;
    public TextView tvDate;
    public TextView tvTime;
    public TextView tvText;
    public ImageView tvImg;
    public Button btnDel;
    public Button btnClose;
    public Button btnAnswer;

	/**
	 * Shared WiFiNetwork instance; its server is set to the gateway address right before each
	 * post.
	 */
	WiFiNetwork network=WiFiNetwork.getInstance();
	DSMS sms;
    public void onCreate(Bundle i) {
        super.onCreate(i);
        setContentView(R.layout.smsread);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		PreferencesByHelper.getInstance(SMSRead.this);
		// Ads are requested only while ads are not disabled, with the emulator registered as a
		// test device.
		if(!PreferencesByHelper.isAdsDisabled()) {
    		AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("TEST_DEVICE_ID")        // An example device ID
                .build();
    		mAdView.loadAd(adRequest);
		}
        
        tvFrom=(TextView) findViewById(R.id.tvFrom);
        tvPhone=(TextView) findViewById(R.id.tvPhone);
        tvDate=(TextView) findViewById(R.id.tvDate);
        tvTime=(TextView) findViewById(R.id.tvTime);
        tvText=(TextView) findViewById(R.id.tvText);
        tvImg=(ImageView) findViewById(R.id.tvImg);
        btnClose=(Button) findViewById(R.id.btnClose);
        btnAnswer=(Button) findViewById(R.id.btnAnswer);
        btnDel=(Button) findViewById(R.id.btnDel);
        
    	Intent intent = getIntent();
		String smsxml=intent.getStringExtra("sms");
		Reader inStringSms=new StringReader(smsxml);						
		Persister serializer = new Persister();
		// Starts as an empty DSMS so a failed read still leaves an object for the getters; strict
		// set to false lets the read skip XML elements DSMS does not map.
		sms=new DSMS();
		try {
			sms = serializer.read(DSMS.class, inStringSms, false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		tvPhone.setText("");
		tvText.setText(sms.getContent());
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    // Defaults to the current time, so an unparsable date shows now; a "yyyy-MM-dd HH:mm:ss"
	    // value is split into "dd.MM.yyyy" and "HH:mm:ss" below.
	    Date date=new Date();
		try {
			date = df.parse(sms.getDate());
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
	    df = new SimpleDateFormat("dd.MM.yyyy");
	    String formattedDate = df.format(date);
		tvDate.setText(formattedDate);
		df = new SimpleDateFormat("HH:mm:ss");
	    formattedDate = df.format(date);
	    tvTime.setText(formattedDate);
	    // PHONE_NUMBERS_EQUAL matches stored numbers against the sender with separators stripped,
	    // e.g. "+1 555-0100" becomes "+15550100", and only phone rows are considered.
	    Cursor c = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.STARRED,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_STATUS,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_PRESENCE,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_URI},
                "PHONE_NUMBERS_EQUAL(" + ContactsContract.CommonDataKinds.Phone.NUMBER + ",?) AND "+ContactsContract.CommonDataKinds.Phone.MIMETYPE + "='"+ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE+"'",
                new String[]{String.valueOf(PhoneNumberUtils.stripSeparators(sms.getPhone()))}, null);
        // Only the first match is used; with no match the raw number goes into tvFrom and tvPhone
        // stays empty.
        if (c.getCount()>0) {
            c.moveToFirst();
            String contactName = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            tvFrom.setText(contactName);
            tvPhone.setText(sms.getPhone());
            Bitmap contactPhoto = null;
            int indexUriPhoto = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI);
            // The photo is loaded only when the contact has a photo URI; an IOException leaves the
            // image view as it was.
            if(c.getString(indexUriPhoto)!=null) {
            	try {
					contactPhoto=MediaStore.Images.Media.getBitmap(getContentResolver(),Uri.parse(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))));
	        		tvImg.setImageBitmap(contactPhoto);
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
            }
        } else tvFrom.setText(sms.getPhone());
            c.close();
		// Network calls run off the main thread; this one starts only after the button listeners
		// are attached.
		Thread thread=new Thread() {
		public void run() {
			WifiManager wm;
			wm=(WifiManager)getSystemService(Context.WIFI_SERVICE);
			network.setServer(Formatter.formatIpAddress(wm.getDhcpInfo().gateway));
			try {
				network.post("/api/sms/set-read","<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><Index>"+sms.getIndex()+"</Index></request>");
			} catch (IOException e) {
				Log.e("LWMS",e.toString());
			}
		}
		};
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
			
		});
		btnDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(SMSRead.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
			    .setTitle("Удаление SMS")
			    .setMessage("Вы действительно хотите удалить эту SMS?")
			    .setPositiveButton("Да", new DialogInterface.OnClickListener()
			    {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			        	// The broadcast and finish run even if the post fails, since the catch
			        	// only logs.
			        	Thread thread=new Thread() {
			    		public void run() {
			    			WifiManager wm;
			    			wm=(WifiManager)getSystemService(Context.WIFI_SERVICE);
			    			network.setServer(Formatter.formatIpAddress(wm.getDhcpInfo().gateway));
			    			try {
			    				network.post("/api/sms/delete-sms","<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><Index>"+sms.getIndex()+"</Index></request>");
			    			} catch (IOException e) {
			    				Log.e("LWMS",e.toString());
			    			}
			    	        Intent posi=new Intent("ru.sp.ltewifi.smsdelete");
			    	        // The index is sent as a String under "sms" to listeners of the delete
			    	        // action.
			    	        posi.putExtra("sms", String.valueOf(sms.getIndex()));
			    	        sendBroadcast(posi);
			    	        finish();
			    		}
			    		};
			    		thread.start();
			        }
			    })
			    .setNegativeButton("Нет",null)
			    .show();
			}
		});
		btnAnswer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(SMSRead.this, SMSSend.class);
				i.putExtra("phone", sms.getPhone());
				startActivity(i);
			}
		});
		thread.start();
	}
}
