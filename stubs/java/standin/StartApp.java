package standin;

import com.quabevel.live.cloud.ui.activity.SplashActivity;
import com.quabevel.live.cloud.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Starts the app as a user would: the cloud server and gateway stand-ins from stubs/, then
 * SplashActivity under Robolectric (the host) from the real manifest. It prints each screen it
 * reaches with its texts; -Dtaps="同意,搜索网关" taps those texts one after another (a leading ~
 * long-presses, a leading = types the rest into the first empty field); -Dentry=login starts at the account screens (UIHelper.showSelectLogin) instead.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dtaps=...] [-Dentry=login]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        RestStandIn rest = RestStandIn.start(8081, new File("stubs/cloud-data.json"));
        GatewayStandIn gateway = GatewayStandIn.start(new File("stubs/gateway-home.json"));
        System.setProperty("cloud.host", "https://127.0.0.1:8081");
        Host host = new Host();
        try {
            if ("login".equals(System.getProperty("entry"))) {
                UIHelper.showSelectLogin(RuntimeEnvironment.getApplication());
            } else {
                host.start(SplashActivity.class);
            }
            host.settle(3000);
            host.print();
            for (String tap : System.getProperty("taps", "").split(",")) {
                if (tap.isEmpty()) {
                    continue;
                }
                boolean done = tap.startsWith("~") ? host.press(tap.substring(1))
                        : tap.startsWith("=") ? host.type(tap.substring(1)) : host.tap(tap);
                System.out.println((done ? "-- tapped " : "-- not shown: ") + tap);
                host.settle(3000);
                host.print();
            }
        } finally {
            host.close();
            gateway.stop();
            rest.stop();
        }
    }
}
