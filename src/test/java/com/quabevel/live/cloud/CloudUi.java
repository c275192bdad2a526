package com.quabevel.live.cloud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quabevel.live.cloud.util.UIHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Host;

/** What the cloud UI tests share: the host, taps a second apart (ClickUtils), touches and looks. */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudUi {
    protected final Host host = new Host();

    @After
    public void closeHost() {
        host.close();
    }

    private static long lastTap;
    private static Class<?> lastTapper;

    /** Lets ClickUtils' second since the last tap pass (a whole second where another class tapped last). */
    private void gap() {
        host.settle(lastTapper != getClass() ? 1100 : Math.max(0, lastTap + 1100 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        lastTapper = getClass();
    }

    /** Taps the shown text once ClickUtils' second since the last tap has passed. */
    protected void tap(String text) {
        gap();
        assertTrue("not shown: " + text + " in " + host.texts(), host.tap(text));
    }

    /** Taps a view without text (an icon) by id. */
    protected void click(int id) {
        gap();
        assertTrue(view(id).isShown());
        view(id).performClick();
        host.settle();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) host.screen().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Opens the account UI at its way in and ticks the agreement box: LoginActivity on top. */
    protected void login() {
        UIHelper.showSelectLogin(RuntimeEnvironment.getApplication());
        host.settle();
        click(R.id.cb);
        tap("登录");
    }

    /** Logs in: MainActivity on top. */
    protected void main() {
        login();
        tap("登录");
    }

    /** Back, as the system finishes a screen that is not the task's root. */
    protected void back() {
        top().finish();
        host.settle();
    }

    protected Activity top() {
        return host.top();
    }

    protected boolean shows(String text) {
        return host.texts().contains(text);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Connectivity comes or goes, and the system says so. */
    protected void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
    }

    /** Lets ms pass on the main looper's clock only (timers, animations). */
    protected void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger: down at the first point, moves through the rest, rests and lifts at the last (view coordinates). */
    protected void drag(View v, float... xy) {
        touch(v, 0, xy);
    }

    /** The same after holding the first point for a long press. */
    protected void holdAndDrag(View v, float... xy) {
        touch(v, 700, xy);
    }

    private void touch(View v, long hold, float[] xy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        pass(hold);
        int last = xy.length - 2;
        for (int i = 2; i <= last + 4; i += 2) {
            pass(i > last ? 120 : 20);
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, xy[Math.min(i, last)], xy[Math.min(i, last) + 1], 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
        host.settle();
    }
}
