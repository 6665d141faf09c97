/*
 * Drives the MainTabs activity under Robolectric, with a fresh Host for each test that is closed
 * afterwards. The tests check which section opens with and without a saved login, how the settings
 * form saves, drawer and menu navigation, the purchase flow, ad banners and the rating prompt. The
 * static helpers start the activity, click drawer items by index, record purchase requests and
 * store a login, and the other test classes reuse them. Started services are read from
 * host.services, and stored values from the same "LWM" preferences the app uses.
 */
package ru.sp.ltewifi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mikepenz.materialdrawer.Drawer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ru.sp.ltewifi.billing.util.IabHelper;
import ru.sp.ltewifi.sections.DeviceSection;
import ru.sp.ltewifi.sections.MainSection;
import ru.sp.ltewifi.sections.PreferenceSection;
import ru.sp.ltewifi.sections.USSDSection;
import ru.sp.ltewifi.util.PreferencesByHelper;
import standin.Host;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    Host host;
    Application app;
    SharedPreferences pref;

    @Before
    public void setUp() throws Exception {
        host = new Host(false);
        app = RuntimeEnvironment.getApplication();
        pref = app.getSharedPreferences("LWM", 0);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * setup() takes the activity through create, start and resume. The zero-wait host.run call
     * with an always-true condition then comes before the activity is handed back and before any
     * test reads host.services.
     */
    static MainTabs start(Host host) throws Exception {
        MainTabs a = Robolectric.buildActivity(MainTabs.class).setup().get();
        host.run(0, () -> true);
        return a;
    }

    static Fragment section(MainTabs a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    static void clickDrawer(MainTabs a, int index) throws Exception {
        // setAccessible lets the test read the drawer field of MainTabs whatever its access
        // modifier.
        Field f = MainTabs.class.getDeclaredField("drawer");
        f.setAccessible(true);
        ListView list = ((Drawer.Result) f.get(a)).getListView();
        // ListView positions count header rows, so the drawer index is shifted past them. With one
        // header, index 2 is clicked at position 3.
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        // Idling the main looper runs what the click queued, such as the section change, before
        // the caller asserts.
        shadowOf(a.getMainLooper()).idle();
    }

    /** A purchase flow that records what was asked for, then runs on in the billing stand-in. */
    static List<String> recordPurchases(MainTabs a) {
        final List<String> skus = new ArrayList<>();
        // mHelper is replaced after the activity has started, so only purchases launched later are
        // recorded. Each requested SKU is appended in order, then the normal flow continues.
        a.mHelper = new IabHelper(a, "") {
            @Override
            public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener l, String payload) {
                skus.add(sku);
                super.launchPurchaseFlow(act, sku, requestCode, l, payload);
            }
        };
        return skus;
    }

    static void saveLogin() {
        // With both keys stored, MainTabs opens the network section and starts the service instead
        // of showing settings, as the tests below show.
        RuntimeEnvironment.getApplication().getSharedPreferences("LWM", 0).edit().putString("login", "admin").putString("password", "admin").commit();
    }

    @Test
    public void firstStartShowsSettingsAndStartsNoService() throws Exception {
        MainTabs a = start(host);
        assertTrue(section(a) instanceof PreferenceSection);
        // An empty map means that no service was started while no login was stored.
        assertTrue(host.services.isEmpty());
        assertNotNull(a.findViewById(R.id.toolbar));
    }

    @Test
    public void startWithLoginShowsNetworkAndStartsService() throws Exception {
        saveLogin();
        MainTabs a = start(host);
        assertTrue(section(a) instanceof MainSection);
        assertTrue(host.services.keySet().toString().contains("LteWifiService"));
    }

    @Test
    public void settingsSaveStoresStartsServiceAndShowsNetwork() throws Exception {
        MainTabs a = start(host);
        ((TextView) a.findViewById(R.id.txtLogin)).setText("user");
        ((TextView) a.findViewById(R.id.txtPassword)).setText("secret");
        ((CheckBox) a.findViewById(R.id.chkAuto)).setChecked(false);
        a.findViewById(R.id.btnSave).performClick();
        host.run(0, () -> true);
        assertEquals("user", pref.getString("login", null));
        assertEquals("secret", pref.getString("password", null));
        // The defaults are the opposite of the expected values, so each check proves the key was
        // written. autostart must be stored as false, not merely absent.
        assertFalse(pref.getBoolean("autostart", true));
        assertFalse(host.services.isEmpty());
        assertTrue(section(a) instanceof MainSection);
    }

    @Test
    public void settingsWithAnEmptyFieldSaveNothing() throws Exception {
        MainTabs a = start(host);
        ((TextView) a.findViewById(R.id.txtPassword)).setText("");
        a.findViewById(R.id.btnSave).performClick();
        // The toast carries the empty-field warning. login is still unset, so nothing was saved
        // and the settings section stays.
        assertEquals("Не все поля заполнены", ShadowToast.getTextOfLatestToast());
        assertNull(pref.getString("login", null));
        assertTrue(section(a) instanceof PreferenceSection);
    }

    @Test
    public void drawerShowsSectionsAndTellsTheService() throws Exception {
        saveLogin();
        MainTabs a = start(host);
        clickDrawer(a, 2);
        assertTrue(section(a) instanceof USSDSection);
        Intent tab = null;
        // The last matching broadcast wins, so the check is on the latest tab change. Its long
        // extra "tab" carries drawer index 2, and this is the action LteWifiService answers by
        // polling at once.
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if (i.getAction().equals("ru.sp.ltewifimanager.positiontab")) tab = i;
        assertEquals(2L, tab.getLongExtra("tab", -1));
        // Drawer index 8 ends the app: the activity finishes and no started service remains.
        clickDrawer(a, 8);
        host.run(0, () -> true);
        assertTrue(a.isFinishing());
        assertTrue(host.services.isEmpty());
    }

    @Test
    public void drawerWithoutLoginShowsSettingsAndToastOnce() throws Exception {
        MainTabs a = start(host);
        clickDrawer(a, 1);
        assertTrue(section(a) instanceof PreferenceSection);
        // Exactly one toast proves that the missing-login warning is shown only once for one
        // click.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.s_notsave), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuStartsThePurchaseUnpaidAndExits() throws Exception {
        saveLogin();
        MainTabs a = start(host);
        List<String> skus = recordPurchases(a);
        assertTrue(a.menu.findItem(R.id.m_pay).isEnabled());
        shadowOf(a).clickMenuItem(R.id.m_pay);
        assertEquals(MainTabs.SKU_ADS_DISABLE, skus.get(0));
        // The default of true means that false was actually stored, so starting the purchase does
        // not grant ad removal.
        assertFalse(pref.getBoolean("DISABLE_ADS", true));
        shadowOf(a).clickMenuItem(R.id.m_exit);
        host.run(0, () -> true);
        assertTrue(a.isFinishing());
        assertTrue(host.services.isEmpty());
    }

    @Test
    public void deviceSectionRebootsAndAsksForThePurchase() throws Exception {
        saveLogin();
        MainTabs a = start(host);
        clickDrawer(a, 5);
        assertTrue(section(a) instanceof DeviceSection);
        List<String> skus = recordPurchases(a);
        a.findViewById(R.id.btnReboot).performClick();
        // host.run waits up to 5 s for the router to count exactly one reboot. The boolean it
        // returns is asserted.
        assertTrue(host.run(5000, () -> host.router.reboots == 1));
        a.findViewById(R.id.btnAdds).performClick();
        shadowOf(a.getMainLooper()).idle();
        assertEquals(MainTabs.SKU_ADS_DISABLE, skus.get(0));
    }

    @Test
    public void bannersShowUntilAdsOffIsStored() throws Exception {
        saveLogin();
        MainTabs a = start(host);
        // The flag is written on start even before any purchase, and the banner has had one load
        // request.
        assertTrue(pref.contains("DISABLE_ADS"));
        assertEquals(1, ((AdView) a.findViewById(R.id.adView)).requests);
        PreferencesByHelper.savePurchase(a, PreferencesByHelper.Purchase.DISABLE_ADS, true);
        clickDrawer(a, 5);
        // After the purchase is stored, the banner found once the device section opens has had no
        // load requests, and the purchase button is disabled.
        assertEquals(0, ((AdView) a.findViewById(R.id.adView)).requests);
        assertFalse(((Button) a.findViewById(R.id.btnAdds)).isEnabled());
    }

    @Test
    public void ratingPromptOnTheThirdStart() throws Exception {
        for (int i = 1; i <= 3; i++) {
            ActivityController<MainTabs> c = Robolectric.buildActivity(MainTabs.class).setup();
            // Of three launches in a row, only the third shows an alert dialog. Each launch is
            // torn down fully before the next one.
            assertEquals(i == 3, ShadowAlertDialog.getLatestAlertDialog() != null);
            c.pause().stop().destroy();
        }
    }
}
