/*
 * Collects a phone number and message text, then posts them as an XML send-sms request to the
 * Wi-Fi gateway through the WiFiNetwork instance. onCreate sets up the layout, loads a banner ad
 * unless ads are disabled, prefills the phone from the launching intent, and attaches a live
 * character counter to the text field. The Send handler checks both fields on the UI thread. A
 * background thread then resolves the gateway address from DHCP, sets it as the server and posts
 * the request. On success the screen closes; on failure the error is logged and a toast is shown
 * on the UI thread.
 */
package ru.sp.ltewifi;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ru.sp.ltewifi.libs.WiFiNetwork;
import ru.sp.ltewifi.util.PreferencesByHelper;

public class SMSSend extends Activity {

    private EditText ePhone;
    private EditText eText;
    private TextView tvCount;
    private Button btnCancel;
    private Button btnSend;
    SearchView searchView;
    /**
     * Obtained through getInstance when the activity is constructed; the send thread sets its
     * server address before every post.
     */
    WiFiNetwork network=WiFiNetwork.getInstance();

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smssend);
        // Объект AdView для баннера.
        AdView adView = (AdView) findViewById(R.id.adView);
        // Объект AdRequest.
        // Позволяет установить тип объявлений
        PreferencesByHelper.getInstance(this);
        if(!PreferencesByHelper.isAdsDisabled())
        {
            // The emulator and one fixed device id are registered as test devices so they receive
            // test ads instead of live ones.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("TEST_DEVICE_ID")
                    .build();
             // Загружаем AdView
                    adView.loadAd(adRequest);
        }


        ePhone = (EditText) findViewById(R.id.ePhone);
        eText = (EditText) findViewById(R.id.eText);
        tvCount = (TextView) findViewById(R.id.tvCount);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSend = (Button) findViewById(R.id.btnSend);

// Intent for get Parameters
        Intent intent = getIntent();
        // A missing "phone" extra leaves the field empty, so the check below keeps focus where the
        // layout puts it.
        ePhone.setText(intent.getStringExtra("phone"));

        // With a prefilled number the cursor goes straight to the message body.
        if (ePhone.getText().length() > 0) eText.requestFocus();

        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the character count of the whole field after each edit, e.g. typing "Hi!"
                // displays 3.
                tvCount.setText(String.valueOf(eText.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        eText.addTextChangedListener(fieldValidatorTextWatcher);

// On click listener for button Cancel
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // On click listener for button Send
        btnSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both fields must be non-empty; otherwise nothing is sent and the warning toast
                // below is shown.
                if (ePhone.getText().length() > 0 && eText.getText().length() > 0) {
                    // The request runs on its own thread because network I/O is not allowed on the
                    // Android main thread.
                    Thread thread = new Thread() {
                        public void run() {
                            WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
                            network.setServer(Formatter.formatIpAddress(wm.getDhcpInfo().gateway));
                            // Same pattern SMSListAdapter uses to parse message dates, so sent and
                            // listed timestamps share one format.
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                // Phone and text are HTML-escaped so characters like < or & cannot
                                // break the XML; Length counts the unescaped text, e.g. "a&b"
                                // sends 3 while Content carries "a&amp;b".
                                network.post("/api/sms/send-sms", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request><Index>-1</Index><Phones><Phone>"+TextUtils.htmlEncode(ePhone.getText().toString())+"</Phone></Phones><Sca></Sca><Content>"+TextUtils.htmlEncode(eText.getText().toString())+"</Content><Length>"+eText.getText().toString().length()+"</Length><Reserved>0</Reserved><Date>"+df.format(Calendar.getInstance().getTime())+"</Date></request>");
                                // The screen closes once the post went through; on a failure it
                                // stays with the typed text and a toast says so.
                                finish();
                            } catch (IOException e) {
                                Log.e("LWMS", e.toString());
                                // Toasts must be shown from the UI thread, so the failure message
                                // is posted back with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(SMSSend.this, "SMS не отправлено", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    };
                    thread.start();
                } else
                {
                    Toast.makeText(SMSSend.this, "Не все поля заполнены", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

}
