// The host's part of a run under Robolectric (it stands for Android): a router stand-in on a
// loopback address that the Wi-Fi DHCP gateway points at, the contacts stand-in, and the services
// that the app asks the system to start, started and stopped as Android would.
package standin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class Host implements AutoCloseable {
    private static int next = 2;
    public final String address = "127.0.0." + next++;
    public final RouterStandIn router;
    public final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();

    public Host(boolean zte) throws IOException {
        router = new RouterStandIn(address, zte);
        pointGateway(address);
        Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
    }

    public static void pointGateway(String address) {
        String[] b = address.split("\\.");
        DhcpInfo info = new DhcpInfo();
        info.gateway = Integer.parseInt(b[0]) | Integer.parseInt(b[1]) << 8 | Integer.parseInt(b[2]) << 16 | Integer.parseInt(b[3]) << 24;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(info);
    }

    /** Runs the main looper, with the clock kept to real time, and the started services until the condition holds or the time is up. */
    public boolean run(long millis, BooleanSupplier until) throws Exception {
        long end = System.currentTimeMillis() + millis;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (long last = System.currentTimeMillis(), now; ; last = now) {
            for (Intent i; (i = app.getNextStartedService()) != null; ) {
                ServiceController<? extends Service> c = services.get(i.getComponent());
                if (c == null) {
                    c = Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create();
                    services.put(i.getComponent(), c);
                }
                // Each start passes flags 0 and start id 0, whereas Android gives every start a
                // new, increasing start id, so code that stops itself by id sees the same id each
                // time.
                c.startCommand(0, 0);
            }
            for (Intent i; (i = app.getNextStoppedService()) != null; ) {
                ServiceController<? extends Service> c = services.remove(i.getComponent());
                if (c != null) c.destroy();
            }
            List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            for (ComponentName name : services.keySet()) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = name;
                running.add(info);
            }
            shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
            now = System.currentTimeMillis();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(now - last));
            if (until.getAsBoolean()) return true;
            if (now > end) return false;
            Thread.sleep(50);
        }
    }

    /** The texts of the views on the activity's screen, one a line. */
    public static String screen(Activity activity) {
        StringBuilder s = new StringBuilder();
        texts(activity.getWindow().getDecorView(), s);
        return s.toString();
    }

    private static void texts(View v, StringBuilder s) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) s.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), s);
    }

    @Override
    public void close() {
        for (ServiceController<? extends Service> c : services.values()) c.destroy();
        router.stop();
    }
}
