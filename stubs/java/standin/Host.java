package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the Android system around the app under Robolectric (the host): it starts
 * activities from the real manifest, follows the activities they start (delivering results to the
 * one that asked), lets background threads finish while the main looper runs, and reads the
 * screen a user would see: the top activity, a showing dialog or popup, and their texts.
 */
public class Host {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Intents for other apps (a browser, say), which this host does not start. */
    public final List<Intent> outside = new ArrayList<>();
    private long clock = System.currentTimeMillis();
    private Activity first;

    /** Starts an activity as the launcher or another app would, and settles. */
    public Activity start(Class<? extends Activity> cls, Intent intent) {
        push(cls, intent == null ? new Intent() : intent, -1);
        return settle();
    }

    public Activity start(Class<? extends Activity> cls) {
        return start(cls, null);
    }

    private void push(Class<? extends Activity> cls, Intent intent, int requestCode) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.pop().destroy();
            }
            requestCodes.clear();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        if (first == null) {
            first = top();
        }
        requestCodes.add(0, requestCode);
    }

    /** The activity on top of the stack, or null once the app has closed. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Recreates the top activity from its saved state, as a rotation does, and settles. */
    public Activity recreate() {
        stack.peek().recreate();
        return settle();
    }

    /** Runs the main looper for about ms milliseconds of real time, following starts and finishes. */
    public Activity settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
            pass(20);
        } while (System.currentTimeMillis() < end);
        step();
        return top();
    }

    public Activity settle() {
        return settle(300);
    }

    /** Runs the main looper until the condition holds, for at most ms milliseconds. */
    public boolean until(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            pass(20);
        }
    }

    @SuppressWarnings("unchecked")
    private void step() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next;
        while ((next = nextStarted()) != null) {
            Intent intent = next.intent;
            if (intent.getComponent() == null) {
                outside.add(intent);
                continue;
            }
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                push(cls, intent, next.requestCode);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean uncovered = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (!c.get().isFinishing()) {
                continue;
            }
            boolean wasTop = c == stack.peek();
            int requestCode = requestCodes.remove(index(c));
            stack.remove(c);
            c.pause().stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                if (requestCode >= 0) {
                    deliver(stack.peek().get(), requestCode, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                uncovered = true;
            }
        }
        if (uncovered) {
            stack.peek().restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity start the app asked for, taken from both of Robolectric's records of it. */
    private ShadowActivity.IntentForResult nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        ShadowActivity.IntentForResult started = first == null ? null : shadowOf(first).getNextStartedActivityForResult();
        return started != null ? started : new ShadowActivity.IntentForResult(intent, -1);
    }

    private int index(ActivityController<? extends Activity> c) {
        int i = 0;
        for (ActivityController<? extends Activity> x : stack) {
            if (x == c) {
                return i;
            }
            i++;
        }
        return -1;
    }

    private static void deliver(Activity to, int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(to, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The root view a user sees on top: a showing popup, else a showing dialog, else the activity. */
    public View screen() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** The texts shown on the screen, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        PopupMenu menu = menu();
        if (menu != null) {
            for (int i = 0; i < menu.getMenu().size(); i++) {
                out.add(String.valueOf(menu.getMenu().getItem(i).getTitle()));
            }
            return out;
        }
        collect(screen(), out, null, false);
        return out;
    }

    /** Taps the shown view whose text is the given one (or its clickable parent); false if none. */
    public boolean tap(String text) {
        PopupMenu menu = menu();
        if (menu != null) {
            for (int i = 0; i < menu.getMenu().size(); i++) {
                MenuItem item = menu.getMenu().getItem(i);
                if (text.equals(String.valueOf(item.getTitle()))) {
                    menu.dismiss();
                    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                    settle();
                    return true;
                }
            }
            return false;
        }
        return act(text, false);
    }

    /** Types text into the first shown empty field (or the first field); false if none is shown. */
    public boolean type(String text) {
        List<View> fields = new ArrayList<>();
        collect(screen(), new ArrayList<>(), v -> v instanceof EditText && fields.add(v), true);
        for (View v : fields) {
            if (((EditText) v).length() == 0 || v == fields.get(fields.size() - 1)) {
                ((EditText) v).setText(text);
                settle();
                return true;
            }
        }
        return false;
    }

    /** Long-presses the shown view whose text is the given one (or its long-clickable parent or list row). */
    public boolean press(String text) {
        return act(text, true);
    }

    private boolean act(String text, boolean longPress) {
        List<View> found = new ArrayList<>();
        collect(screen(), new ArrayList<>(), v -> text.equals(String.valueOf(((TextView) v).getText())) && found.add(v), false);
        if (found.isEmpty()) {
            return false;
        }
        View v = found.get(0);
        while (v.getParent() instanceof View && !(longPress ? v.isLongClickable() : v.isClickable())
                && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            if (longPress) {
                list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
            } else {
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
        } else if (longPress) {
            v.performLongClick();
        } else {
            v.performClick();
        }
        settle();
        return true;
    }

    private static PopupMenu menu() {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        return menu != null && shadowOf(menu).isShowing() ? menu : null;
    }

    private interface Match {
        boolean test(View v);
    }

    private static void collect(View v, List<String> out, Match match, boolean empty) {
        if (v == null || !v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
            if (match != null && (empty || t != null && t.length() > 0)) {
                match.test(v);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out, match, empty);
            }
        }
    }

    /** Prints the screen a user would see now: the activity, a dialog or popup, the texts and the latest toast. */
    public void print() {
        View screen = screen();
        String where = top() == null ? "(the app has closed)" : top().getClass().getName();
        if (screen != null && top() != null && screen != top().getWindow().getDecorView()) {
            where += " + " + (ShadowDialog.getLatestDialog() != null && screen == ShadowDialog.getLatestDialog().getWindow().getDecorView() ? "dialog" : "popup");
        }
        System.out.println("== screen: " + where);
        System.out.println("   texts: " + texts());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Finishes every activity still open. */
    public void close() {
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        requestCodes.clear();
    }

    /** Lets about ms milliseconds pass; the main looper's clock follows the wall clock. */
    private void pass(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - clock));
        clock = now;
    }
}
