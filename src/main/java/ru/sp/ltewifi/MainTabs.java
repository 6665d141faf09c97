/*
 * Hosts the app's main screen: a toolbar plus a navigation drawer whose clicks swap section
 * fragments into the R.id.main container, with each fragment created by index through the inner
 * AppSectionsPagerAdapter. Sections other than preferences open only when the "LWM" preferences
 * hold both a login and a password; otherwise the preferences section is forced and selected.
 * onCreate also starts in-app billing, whose inventory and purchase callbacks record the
 * ad-disabling purchase through PreferencesByHelper. It loads an interstitial that
 * displayInterstitial shows on leaving unless ads are disabled, and registers receivers that react
 * to saved preferences and to purchase requests.
 */
package ru.sp.ltewifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.List;

import ru.sp.lib.apprate.AppRate;
import ru.sp.ltewifi.billing.util.IabHelper;
import ru.sp.ltewifi.billing.util.IabResult;
import ru.sp.ltewifi.billing.util.Inventory;
import ru.sp.ltewifi.billing.util.Purchase;
import ru.sp.ltewifi.libs.Helper;
import ru.sp.ltewifi.sections.DeviceSection;
import ru.sp.ltewifi.sections.MainSection;
import ru.sp.ltewifi.sections.PreferenceSection;
import ru.sp.ltewifi.sections.SMSSection;
import ru.sp.ltewifi.sections.StatisticSection;
import ru.sp.ltewifi.sections.USSDSection;
import ru.sp.ltewifi.sections.WiFiSection;
import ru.sp.ltewifi.util.PreferencesByHelper;

public class MainTabs extends ActionBarActivity {
	LayoutInflater layoutInflater;
	String login, password;
	Context context;
	SharedPreferences pref;

	/**
	 * Built in onCreate and then used by the click listener, both receivers and onBackPressed; it
	 * must exist before any setSelection call.
	 */
	private Drawer.Result drawer;
	/**
	 * Index of the preferences section, used both as adapter position and drawer identifier
	 * whenever credentials are missing.
	 */
	private static int TAB_PREF_NUM = 6;
	/**
	 * Matches the seven cases 0..6 that the adapter handles.
	 */
	private static int TAB_COUNT = 7;

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.maintabs);
		
		// Kept so the billing listeners can pass the activity context to
		// PreferencesByHelper.savePurchase.
		context=this;
		// Billing setup is asynchronous, so the inventory result can arrive after the menu and
		// fragments already exist.
		billingInit();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.AD_MOB_UID));
		
		// Loaded early so it may be ready by the time displayInterstitial runs; until it is
		// loaded, display is skipped.
		AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
		// Must be created before the drawer listener or the initial fragment selection calls
		// getItem.
		adapter = new AppSectionsPagerAdapter();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setTitle("LTEWiFi Manager");
	
		layoutInflater = getLayoutInflater();
		
		// Create the drawer
		drawer = new Drawer().withActivity(this).withToolbar(toolbar).withActionBarDrawerToggle(true)
	                .withHeader(R.layout.drawer_header)
	                .addDrawerItems(
	                        new PrimaryDrawerItem().withName(getString(R.string.sm_net)).withIcon(getResources().getDrawable(R.drawable.network)).withIdentifier(0),
	                        new PrimaryDrawerItem().withName("WiFi").withIcon(getResources().getDrawable(R.drawable.wifi)).withIdentifier(1),
	                        new PrimaryDrawerItem().withName("USSD").withIcon(getResources().getDrawable(R.drawable.ussd)).withIdentifier(2),
	                        new PrimaryDrawerItem().withName("SMS").withIcon(getResources().getDrawable(R.drawable.sms_ico)).withIdentifier(3),
	                        new PrimaryDrawerItem().withName(getString(R.string.sm_traf)).withIcon(getResources().getDrawable(R.drawable.traffic)).withIdentifier(4),
	                        new PrimaryDrawerItem().withName(getString(R.string.sm_device)).withIcon(getResources().getDrawable(R.drawable.ico)).withIdentifier(5),
	                        new PrimaryDrawerItem().withName(getString(R.string.m_prefs)).withIcon(getResources().getDrawable(R.drawable.config)).withIdentifier(6),
	                        new DividerDrawerItem(),
	                        new PrimaryDrawerItem().withName(getString(R.string.m_exit)).withIdentifier(7)
	                )
	                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
	                    @Override
	                    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id, IDrawerItem drawerItem) {
	                        Log.d(this.getClass().getName(),"POSITION="+position+"|"+id);
	                        // A click id of 8 is taken as the exit request: the service is stopped
	                        // if running, the interstitial is offered and the activity finishes.
	                        // Every other id is used directly as the section index for getItem.
	                        if(id==8) {
		                        if(Helper.isMyServiceRunning(MainTabs.this, LteWifiService.class))
		                    		stopService(new Intent(MainTabs.this, LteWifiService.class));
		                        displayInterstitial();
	                        	finish();
	                        } else {
		                        // Credentials are read again on every click, so values saved in
		                        // the preferences section take effect without a restart; both must
		                        // be non-null.
		                        pref=getSharedPreferences("LWM", 0);
		                        login=pref.getString("login",null);
		                        password=pref.getString("password",null);
		                        if((login!=null)&&(password!=null)) {
		                        	FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		                        	// getItem builds a new fragment each time, so a section's
		                        	// state is not kept across switches; the long id is cast to
		                        	// int, and values outside 0..6 fall back to MainSection.
		                        	tx.replace(R.id.main, adapter.getItem((int) id));
		                            tx.commit();	
			                        // Announces the shown section; the "tab" extra is put as a
			                        // long because id is a long.
			                        Intent posi=new Intent("ru.sp.ltewifimanager.positiontab");
			                        posi.putExtra("tab", id);
			                        sendBroadcast(posi);		
		                        } else {
		                        	// Begin a transaction
		                        	FragmentTransaction tx = getSupportFragmentManager().beginTransaction();			                        	
		                        	// Without credentials any click lands on preferences, the
		                        	// drawer highlight is moved to that item and a toast explains
		                        	// why.
		                        	tx.replace(R.id.main, adapter.getItem(TAB_PREF_NUM));
		                        	tx.commit();
		                        	drawer.setSelection(TAB_PREF_NUM, false);
		                        	Toast.makeText(MainTabs.this, getString(R.string.s_notsave), Toast.LENGTH_SHORT).show();
		                        }						
	                        }
	                    }
	                })
	                .withOnDrawerListener(new Drawer.OnDrawerListener() {
	                    @Override
	                    public void onDrawerOpened(View view) {
	                        // Hides the soft keyboard when the drawer opens, but only if some view
	                        // holds focus, since getCurrentFocus can return null.
	                        InputMethodManager inputMethodManager = (InputMethodManager) MainTabs.this.getSystemService(Context.INPUT_METHOD_SERVICE);
	                        View focus = MainTabs.this.getCurrentFocus();
	                        if (focus != null) {
	                            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	                        }
	                    }

	                    @Override
	                    public void onDrawerClosed(View view) {
	                        /**
	                         * Called when a drawer has settled in a completely closed state.
	                         */
	                    }

	                    @Override
	                    public void onDrawerSlide(View view, float slideOffset) {
	                    }
	                })
	                .build();
		// Startup runs the same credential check as the click listener to pick the first section.
		pref=getSharedPreferences("LWM", 0);
        login=pref.getString("login",null);
        password=pref.getString("password",null);
        if((login!=null)&&(password!=null)) {
        	
        	// Begin a transaction
        	FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        	tx.replace(R.id.main, adapter.getItem(0));
            tx.commit();
        	drawer.setSelection(0, false);
            // The service is started only once credentials exist and only if it is not already
            // running.
            if(!Helper.isMyServiceRunning(this, LteWifiService.class))
            	startService(new Intent(this, LteWifiService.class));
        } else {
        	// Begin a transaction
        	FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        	tx.replace(R.id.main, adapter.getItem(TAB_PREF_NUM));
        	tx.commit();
        	drawer.setSelection(TAB_PREF_NUM, false);
        }
        // After preferences are saved elsewhere and this broadcast arrives, the screen returns to
        // section 0.
        brcvPrefSave=new BroadcastReceiver() {

			@Override
			public void onReceive(Context arg0, Intent arg1) {
	        	FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
	        	tx.replace(R.id.main, adapter.getItem(0));
	            tx.commit();
	        	drawer.setSelection(0, false);
				
			}
        	
        };
        
        // Lets other components start the purchase flow by broadcast instead of calling buy
        // directly.
        brcvPay=new BroadcastReceiver() {

			@Override
			public void onReceive(Context arg0, Intent arg1) {
				buy();				
			}
        	
        };
        // Both receivers stay registered until onDestroy or the exit menu item unregisters them.
        IntentFilter intFilt = new IntentFilter("ru.sp.ltewifi.prefsave");
        registerReceiver(brcvPrefSave, intFilt);
        IntentFilter intFilt1 = new IntentFilter("ru.sp.ltewifi.pay");
        registerReceiver(brcvPay, intFilt1);
        // The rating prompt needs at least three launches, no minimum days, and is skipped after a
        // crash.
        new AppRate(this)
		.setMinDaysUntilPrompt(0)
		.setMinLaunchesUntilPrompt(3)
		.setShowIfAppHasCrashed(false)
		.init();
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open drawer; only a back press with the drawer closed offers the
		// interstitial and leaves.
		if(drawer.isDrawerOpen()) {
			drawer.closeDrawer();
		}
		else
		{
			displayInterstitial();
			super.onBackPressed();
		} 		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// The exit menu item may already have unregistered these receivers, and unregistering
		// twice throws; the exception is swallowed so destruction continues.
		try
		{
			unregisterReceiver(brcvPay);
			unregisterReceiver(brcvPrefSave);
		} catch(Exception e)	{	}
		displayInterstitial();
		super.onDestroy();
	}

	AppSectionsPagerAdapter adapter;
    private InterstitialAd interstitial;
    BroadcastReceiver brcvPay;
    BroadcastReceiver brcvPrefSave;
    Menu menu;
    /**
     * Plain helper class mapping section index 0..6 to a class name, a fresh fragment and a title,
     * with MainSection as the fallback for other indices.
     */
    public class AppSectionsPagerAdapter {
		
		/**
		 * Returns the fully qualified class name for an index, e.g. 4 gives StatisticSection;
		 * unknown indices give MainSection.
		 */
		public String getClassName(int position) {
			String s="";
			switch(position) {
			case 0:
				s="ru.sp.ltewifi.sections.MainSection";
			break;
			case 1:
				s="ru.sp.ltewifi.sections.WiFiSection";
			break;
			case 2:
				s="ru.sp.ltewifi.sections.USSDSection";
			break;
			case 3:
				s="ru.sp.ltewifi.sections.SMSSection";
			break;
			case 4:
				s="ru.sp.ltewifi.sections.StatisticSection";
			break;
			case 5:
				s="ru.sp.ltewifi.sections.DeviceSection";
			break;
			case 6:
				s="ru.sp.ltewifi.sections.PreferenceSection";
			break;
			default:
				s="ru.sp.ltewifi.sections.MainSection";
			break;
			}
			return s;
		}
    	
		/**
		 * Unknown positions are logged under "LWT" and still yield a MainSection, so callers never
		 * get null.
		 */
		public Fragment getItem(int position) {
            Fragment fragment;
	    	
            switch (position){
                case 0:
                	fragment = new MainSection();
                    break;
                case 1:
                	fragment = new WiFiSection();
                    break;
                case 2:
                	fragment = new USSDSection();
                    break;
                case 3:
                	fragment = new SMSSection();
                    break;
                case 4:
                	fragment = new StatisticSection();
                    break;
                case 5:
                	fragment = new DeviceSection();
                    break;
                case 6:
                	fragment = new PreferenceSection();
                    break;
                default:
                	fragment = new MainSection();
                    Log.d("LWT", String.valueOf(position));
                    break;
            }
           return fragment;
        }

        public int getCount() {
            return TAB_COUNT;
        }

        /**
         * Unlike getItem, the default case returns null after logging the position.
         */
        public CharSequence getPageTitle(int position){
            String title = null;
            switch(position){
                case 0:
                    title = getString(R.string.sm_net);
                    break;
                case 1:
                    title = "WiFi";
                    break;
                case 2:
                    title = "USSD";
                    break;
                case 3:
                    title = "SMS";
                	break;
                case 4:
            	    title = getString(R.string.sm_traf);
            	    break;
                case 5:
                    title = getString(R.string.sm_device);
                    break;
                case 6:
                    title = getString(R.string.m_prefs);
                	break;
                default:
                	Log.d("LWT", String.valueOf(position));
                    break;
            }
            return title;
        }
	}

	Toolbar toolbar;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        // Stored so the purchase listener can update the pay item after a purchase.
        this.menu=menu;
        MenuItem m_pay=menu.findItem(R.id.m_pay);
        // getInstance is called with this activity before each static PreferencesByHelper call, a
        // pattern followed throughout the file.
        PreferencesByHelper.getInstance(MainTabs.this);
		// The pay item is disabled once the ad-disabling purchase is recorded.
		m_pay.setEnabled(!(PreferencesByHelper.isAdsDisabled()));
        return true;
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.m_pay:
			buy();
			break;
		case R.id.m_exit:
			if(Helper.isMyServiceRunning(this, LteWifiService.class))
                stopService(new Intent(this, LteWifiService.class));
			unregisterReceiver(brcvPay);
			unregisterReceiver(brcvPrefSave);
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	
	/**
	 * Shows the interstitial only when it has finished loading and ads are not disabled; otherwise
	 * it does nothing.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			PreferencesByHelper.getInstance(MainTabs.this);
			if(!PreferencesByHelper.isAdsDisabled()) interstitial.show();
		}
	}
	
	IabHelper mHelper;
	/**
	 * Product id used to launch the purchase, find it in the inventory and recognise it in the
	 * purchase callback.
	 */
	static final String SKU_ADS_DISABLE = "ru.sp.ltewifi.billing.block.admob.666";
	static final int RC_REQUEST = 10001;
	/**
	 * The key is built by joining four pieces returned by the billing util classes with a literal
	 * tail, then handed to IabHelper.
	 */
	public static final String BASE64_PUBLIC_KEY = IabHelper.gk1()+IabResult.gk2()+Inventory.gk3()+Purchase.gk4()+"Y2uGxhN3pZbzH2HLCC2zeHfD+Kl/cm/1eHFtcuqQIDAQAB";
	/**
	 * Launches the purchase only while ads are still enabled; the payload literal must equal the
	 * one checked in verifyDeveloperPayload or the result is ignored.
	 */
	private void buy() {
		PreferencesByHelper.getInstance(MainTabs.this);
		if(!PreferencesByHelper.isAdsDisabled()) {
	        String payload = "Ub4Iv6yAc5fu";
	        mHelper.launchPurchaseFlow(this, SKU_ADS_DISABLE, RC_REQUEST, 
	                   mPurchaseFinishedListener, payload);
		}
	}
	
	private void billingInit() {
        // If setup fails, nothing is queried and the stored purchase flag keeps its earlier value;
        // on success the inventory query runs asynchronously.
        mHelper=new IabHelper(this, BASE64_PUBLIC_KEY);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
       	   public void onIabSetupFinished(IabResult result) {
       	      if (!result.isSuccess()) {
       	         // Setup failed, nothing to query
       	      } else {
	       	        // IAB is fully set up. Now, let's get an inventory of stuff we own.
	       	        mHelper.queryInventoryAsync(mGotInventoryListener);
       	      }
       	   }
        });
	}
	
	/**
	 * On success it stores DISABLE_ADS as true only when the purchase exists and its payload
	 * matches, and stores false otherwise, replacing any earlier value; on failure nothing is
	 * stored.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	    private static final String TAG = "QIFinishedListener";
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {	
			Log.d(TAG, "Query inventory finished.");
			if (result.isFailure()) {
				Log.d(TAG, "Failed to query inventory: " + result);
				return;
			} else {
				Log.d(TAG, "Query inventory was successful.");
				Purchase disableAdsPurchase = inventory.getPurchase(SKU_ADS_DISABLE);
				PreferencesByHelper.getInstance(MainTabs.this);
            	PreferencesByHelper.savePurchase(MainTabs.this.context, PreferencesByHelper.Purchase.DISABLE_ADS, disableAdsPurchase != null && verifyDeveloperPayload(disableAdsPurchase));
			}
		}
	};
	
	/**
	 * Returns early on failure or payload mismatch, leaving stored state and menu unchanged; a
	 * matching ad-disabling purchase is recorded, announced and its ad views hidden before the pay
	 * item is refreshed.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			String TAG = "QueryInventoryFinishedListener";
		    Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);	    
		    if (result.isFailure()) {
		        return;
		    }
		    if (!verifyDeveloperPayload(purchase)) {
		        return;
		    }
		    Log.d(TAG, "Purchase successful.");
		    if (purchase.getSku().equals(SKU_ADS_DISABLE)) {
	        	Log.d(TAG, "Purchase for disabling ads done. Congratulating user.");
	        	Toast.makeText(getApplicationContext(), "Purchase for disabling ads done.", Toast.LENGTH_SHORT).show();
	        	PreferencesByHelper.getInstance(MainTabs.this);
	        	PreferencesByHelper.savePurchase(MainTabs.this.context, PreferencesByHelper.Purchase.DISABLE_ADS, true);
	        	PreferencesByHelper.getInstance(MainTabs.this);
	        	if(PreferencesByHelper.isAdsDisabled()) {
		        	// Hides R.id.adView in every fragment held by the fragment manager; INVISIBLE
		        	// keeps the layout space the ad used.
		        	List<Fragment> fragmentList = MainTabs.this.getSupportFragmentManager().getFragments();
			        for(Fragment f:fragmentList) {
				        View mAdView = (View) f.getView().findViewById(R.id.adView);
				        mAdView.setVisibility(View.INVISIBLE);
		        	}
		        }        	
		    }
		    // Relies on menu having been set by onCreateOptionsMenu.
		    MenuItem m_pay=menu.findItem(R.id.m_pay);
			PreferencesByHelper.getInstance(MainTabs.this);
			m_pay.setEnabled(!(PreferencesByHelper.isAdsDisabled()));
		}
	};

	/**
	 * True only when the purchase carries exactly the payload literal used in buy.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
	    String payload = p.getDeveloperPayload();
	    if(payload.equals("Ub4Iv6yAc5fu")) return true;
	    else return false;
	}
	
}
