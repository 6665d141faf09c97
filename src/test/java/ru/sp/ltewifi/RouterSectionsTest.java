/*
 * Checks how router data reaches the screens: LteWifiService's broadcasts feeding the network,
 * Wi-Fi and statistics sections of MainTabs, and the network-mode spinner writing back to the
 * router. The cases cover both router types and an address with no router. Tests change fields of
 * host.router while a screen is open, then wait with shows or host.run for the new values to
 * appear. Other tests skip the UI and parse XML entities, call DeviceHelper or call
 * StartupReceiver directly. setUp stores a login each time, so MainTabs opens on the network
 * section.
 */
package ru.sp.ltewifi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

import ru.sp.ltewifi.entity.DStatus;
import ru.sp.ltewifi.libs.DeviceHelper;
import standin.Host;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.sp.ltewifi.MainTabsTest.clickDrawer;

@RunWith(RobolectricTestRunner.class)
public class RouterSectionsTest {
    Host host;
    SharedPreferences pref;

    @Before
    public void setUp() throws Exception {
        host = new Host(false);
        pref = RuntimeEnvironment.getApplication().getSharedPreferences("LWM", 0);
        MainTabsTest.saveLogin();
    }

    @After
    public void tearDown() {
        host.close();
    }

    static String text(MainTabs a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits up to 8 s, longer than one 5 s polling cycle, for the view's text to equal the value,
     * and reports whether it did.
     */
    boolean shows(MainTabs a, int id, String value) throws Exception {
        return host.run(8000, () -> text(a, id).equals(value));
    }

    @Test
    public void serviceBroadcastsTheRouterState() throws Exception {
        // Only the service is created, with no activity, so every broadcast collected here comes
        // from its poll loop.
        Robolectric.buildService(LteWifiService.class).create();
        Map<String, String> xml = new HashMap<>();
        host.run(5000, () -> {
            // A later intent with the same action overwrites the earlier one. Once the map holds
            // four actions, each key has the latest reply for that action.
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) xml.put(i.getAction(), i.getStringExtra("xml"));
            return xml.size() == 4;
        });
        // Passing strict false lets the status XML carry elements that DStatus does not map.
        DStatus status = new Persister().read(DStatus.class, new StringReader(xml.get("ru.sp.ltewifi.statusinfo")), false);
        assertEquals(2, status.getCurrentWifiUser());
        assertTrue(xml.get("ru.sp.ltewifi.wifiinfo").contains("<HostName>laptop</HostName>"));
        assertTrue(xml.get("ru.sp.ltewifi.monthstat").contains("<CurrentMonthDownload>1534000000<"));
        assertTrue(xml.get("ru.sp.ltewifi.monthstart").contains("<DataLimit>30GB<"));
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // After the clear, four new broadcasts within 2 s, less than the 5 s delay between passes,
        // show that the positiontab broadcast started a pass at once.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ru.sp.ltewifimanager.positiontab"));
        assertTrue(host.run(2000, () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() >= 4));
    }

    @Test
    public void networkSectionShowsAndFollowsTheStatus() throws Exception {
        MainTabs a = MainTabsTest.start(host);
        assertTrue(shows(a, R.id.tvStatus, "Подключено"));
        assertEquals("4", text(a, R.id.tvLevel));
        assertEquals("LTE", text(a, R.id.tvNetwork));
        assertEquals("87%", text(a, R.id.tvBattery));
        assertEquals("100.64.12.34", text(a, R.id.tvIP));
        // Turning off the router's data switch must show up on a later poll as the disconnected
        // text.
        host.router.dataSwitch = 0;
        assertTrue(shows(a, R.id.tvStatus, "Отключено"));
    }

    @Test
    public void sectionsShowDotsWithNoRouter() throws Exception {
        Host.pointGateway("127.0.0.254");
        MainTabs a = MainTabsTest.start(host);
        ((TextView) a.findViewById(R.id.tvStatus)).setText("");
        assertTrue(shows(a, R.id.tvStatus, "..."));
        assertEquals("...", text(a, R.id.tvIP));
        // Drawer index 4 opens the statistics section, whose download and limit fields also fall
        // back to dots.
        clickDrawer(a, 4);
        assertTrue(shows(a, R.id.tvDown, "..."));
        assertTrue(shows(a, R.id.tvMax, "..."));
    }

    @Test
    public void zteRouterStatusReachesTheNetworkSection() throws Exception {
        host.router.zte = true;
        MainTabs a = MainTabsTest.start(host);
        assertTrue(shows(a, R.id.tvStatus, "Подключено"));
        assertEquals("LTE", text(a, R.id.tvNetwork));
    }

    @Test
    public void routerModelIsToldByWhichRequestThrows() {
        // The detected type follows host.router. The default reply gives HUAWEI, the zte flag
        // gives ZTE, and the address with no router gives NULL.
        assertEquals(DeviceHelper.Type.HUAWEI, DeviceHelper.getType(RuntimeEnvironment.getApplication()));
        host.router.zte = true;
        assertEquals(DeviceHelper.Type.ZTE, DeviceHelper.getType(RuntimeEnvironment.getApplication()));
        Host.pointGateway("127.0.0.254");
        assertEquals(DeviceHelper.Type.NULL, DeviceHelper.getType(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void statusWithoutOptionalElementsKeepsDefaults() throws Exception {
        MainTabs a = MainTabsTest.start(host);
        // The status is broadcast straight to the activity with no IP element and a zero battery
        // field, and every view must still be filled. 900 shows as "Подключение", type 4 as WCDMA,
        // the battery as -1% and the IP as empty.
        Intent i = new Intent("ru.sp.ltewifi.statusinfo");
        i.putExtra("xml", "<response><ConnectionStatus>900</ConnectionStatus><WifiConnectionStatus>1</WifiConnectionStatus><SignalIcon>2</SignalIcon>"
                + "<CurrentNetworkType>4</CurrentNetworkType><BatteryStatus>0</BatteryStatus><CurrentWifiUser>0</CurrentWifiUser></response>");
        a.sendBroadcast(i);
        shadowOf(a.getMainLooper()).idle();
        assertEquals("Подключение", text(a, R.id.tvStatus));
        assertEquals("WCDMA", text(a, R.id.tvNetwork));
        assertEquals("-1%", text(a, R.id.tvBattery));
        assertEquals("", text(a, R.id.tvIP));
    }

    @Test
    public void networkModeSpinnerShowsAndSetsTheMode() throws Exception {
        host.router.networkMode = "02";
        host.router.dataSwitch = 0;
        MainTabs a = MainTabsTest.start(host);
        Spinner spin = (Spinner) a.findViewById(R.id.spinner2);
        // Mode "02" on the router selects spinner position 2. Choosing position 3 must write "03"
        // and also turn the data switch, set to 0 above, back to 1.
        assertTrue(host.run(5000, () -> spin.getSelectedItemPosition() == 2));
        spin.setSelection(3);
        assertTrue(host.run(5000, () -> host.router.networkMode.equals("03") && host.router.dataSwitch == 1));
    }

    @Test
    public void wifiSectionShowsAndFollowsTheHosts() throws Exception {
        MainTabs a = MainTabsTest.start(host);
        clickDrawer(a, 1);
        ListView hosts = (ListView) a.findViewById(R.id.hostsList);
        assertTrue(shows(a, R.id.tvWC, "2"));
        // Both the adapter count and the number of laid-out rows must reach 2, so the rows are
        // drawn and not just loaded.
        assertTrue(host.run(1000, () -> hosts.getAdapter().getCount() == 2 && hosts.getChildCount() == 2));
        // The host list is changed while holding host.router's monitor, since the router is read
        // by other threads while the test runs.
        synchronized (host.router) {
            host.router.hosts.add(new String[] {"3", "AA:BB:CC:00:11:44", "192.168.8.102", "tablet", "5", "LTE-WiFi"});
        }
        assertTrue(shows(a, R.id.tvWC, "3"));
        assertTrue(host.run(1000, () -> hosts.getAdapter().getCount() == 3));
    }

    @Test
    public void statisticsShowTrafficInSteps() throws Exception {
        MainTabs a = MainTabsTest.start(host);
        clickDrawer(a, 4);
        // 1534000000 bytes show as 1.53 Гб, 210.50 Мб is the upload, and the limit comes through
        // as the router's own text, 30GB.
        assertTrue(shows(a, R.id.tvDown, "1.53 Гб"));
        assertEquals("210.50 Мб", text(a, R.id.tvUp));
        assertTrue(shows(a, R.id.tvMax, "30GB"));
        host.router.monthDownload = 512345;
        // 512345 bytes show as 512.00 Кб: the unit steps down with the size, and the part below
        // one kilobyte is dropped.
        assertTrue(shows(a, R.id.tvDown, "512.00 Кб"));
    }

    @Test
    public void trafficCountersAboveTwoGigabytesParse() throws Exception {
        // Each traffic counter here except the connect time and rates is above 2147483647, the
        // largest int, so both entity classes must read them as long.
        String xml = "<response><CurrentConnectTime>60</CurrentConnectTime><CurrentUpload>3000000000</CurrentUpload><CurrentDownload>4000000000</CurrentDownload>"
                + "<CurrentDownloadRate>0</CurrentDownloadRate><CurrentUploadRate>0</CurrentUploadRate><TotalUpload>5000000000</TotalUpload>"
                + "<TotalDownload>6000000000</TotalDownload><TotalConnectTime>90</TotalConnectTime></response>";
        assertEquals(6000000000L, new Persister().read(ru.sp.ltewifi.entity.DTrafficStatus.class, xml).getTotalDownload());
        assertEquals(4000000000L, new Persister().read(ru.sp.ltewifi.entity.huawei.DTrafficStatus.class, xml).getCurrentDownload());
    }

    @Test
    public void startupReceiverStartsServiceUnlessAutostartIsOff() {
        new StartupReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        // getNextStartedService removes the intent it returns, so the null after the second boot
        // means that the second call started nothing.
        assertEquals(LteWifiService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        pref.edit().putBoolean("autostart", false).commit();
        new StartupReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
