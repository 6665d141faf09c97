// The start: runs the app in Robolectric, its host, against the router stand-in
// (-Drouter.mode=zte for the ZTE mode), lets it run a few seconds and prints the screen.
package standin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.sp.ltewifi.MainTabs;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        try (Host host = new Host("zte".equals(System.getProperty("router.mode")))) {
            MainTabs activity = Robolectric.buildActivity(MainTabs.class).setup().get();
            host.run(Long.getLong("run.seconds", 5) * 1000, () -> false);
            System.out.println("---- screen ----\n" + Host.screen(activity) + "----------------");
        }
    }
}
