package com.dalvino;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the program in Robolectric with the stand-in server up, from
 * the launcher or from -Dcomponent (with -Dextras=k=v,...) or after -Dbroadcast=ACTION, presses
 * -Dkeys=DOWN,OK,..., prints the activity and focused view it ends on and writes -Dshot (PNG);
 * -Dstay=SECONDS then keeps it running with its servers up.
 * Tests use its helpers to follow the program from activity to activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** The activities started so far, the one in front last. */
    public final Deque<Activity> stack = new ArrayDeque<>();
    private final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    /** The services started so far, by class name. */
    public final Map<String, Service> services = new HashMap<>();

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        try {
            String broadcast = System.getProperty("broadcast");
            if (broadcast != null) {
                RuntimeEnvironment.getApplication().sendBroadcast(extras(new Intent(broadcast)));
            }
            String component = System.getProperty("component");
            if (component != null) {
                launch(extras(new Intent().setClassName(RuntimeEnvironment.getApplication(), component)));
            } else if (broadcast == null) {
                launch(null);
            }
            settle();
            for (String key : System.getProperty("keys", "").split(",")) {
                if (!key.trim().isEmpty()) {
                    press(key.trim());
                }
            }
            Activity top = top();
            View focus = top == null ? null : top.getWindow().getDecorView().findFocus();
            System.out.println("activity: " + (top == null ? "none" : top.getClass().getName()));
            System.out.println("focus: " + describe(focus));
            if (top != null) {
                shot(top, System.getProperty("shot", "target/screen.png"));
            }
            stay(Integer.getInteger("stay", 0));
        } finally {
            server.stop();
        }
    }

    /** Starts the intent's activity, or the launcher for null, and follows what it starts. */
    public Activity launch(Intent intent) throws Exception {
        if (intent == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            intent = main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // View animations run as on a device, from frame to frame, so one that repeats for ever
        // (the home screen's menu hint) does not hold the looper.
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        controllers.put(activity, controller);
        activity.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        // A TV has no touch screen: the window starts out of touch mode, so the first key moves focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        stack.add(activity);
        settle();
        return top();
    }

    /** Runs the main looper and lets background requests finish, then follows started activities. */
    public void settle() throws Exception {
        // Frames come every 16 ms of the looper's clock, which moves on 30 ms a round, so that
        // animations that never end (the home screen's menu hint) do not hold the looper.
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
            // Started services run as the system runs them: created once, then each command.
            for (Intent command; (command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                String name = command.getComponent().getClassName();
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), command).create().get());
                }
                services.get(name).onStartCommand(command, 0, 1);
            }
            Thread.sleep(30);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (Activity activity : stack) {
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        if (next != null && next.getComponent() != null) {
            launch(next);
        }
    }

    /** The activity in front, dropping the finished ones. */
    public Activity top() {
        // A finished activity pauses, the one it reveals comes back to the front, then the finished
        // one stops and is destroyed, in the system's order.
        java.util.List<org.robolectric.android.controller.ActivityController<? extends Activity>> finished = new ArrayList<>();
        while (!stack.isEmpty() && stack.peekLast().isFinishing()) {
            finished.add(controllers.remove(stack.removeLast()).pause());
        }
        if (!finished.isEmpty() && !stack.isEmpty()) {
            controllers.get(stack.peekLast()).pause().stop().restart().resume();
        }
        for (org.robolectric.android.controller.ActivityController<? extends Activity> controller : finished) {
            controller.stop().destroy();
        }
        return stack.peekLast();
    }

    /** Presses a key (UP, DOWN, LEFT, RIGHT, OK, BACK, MENU) on the activity in front. */
    public void press(String name) throws Exception {
        int code = name.equals("OK") ? KeyEvent.KEYCODE_DPAD_CENTER
                : name.equals("BACK") || name.equals("MENU") ? KeyEvent.keyCodeFromString("KEYCODE_" + name)
                : KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + name);
        // Through the window's input path, as a remote's keys go, so that the system moves focus too.
        android.view.ViewRootImpl root = top().getWindow().getDecorView().getViewRootImpl();
        long now = SystemClock.uptimeMillis();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        settle();
    }

    /**
     * Keeps the program running for the given seconds (-Dstay), after printing the addresses of the
     * servers it listens on, so that a client on this machine (a browser, curl) can reach them.
     */
    public void stay(int seconds) throws Exception {
        if (seconds <= 0) {
            return;
        }
        System.out.println("stand-in server: " + System.getProperty(com.dalsaria.www.okhttp.config.Urls.SERVER_SETTING));
        if (com.dalvino.uploadfile.core.WebServerConfig.serverAddress != null) {
            System.out.println("remote transfer server: http://" + com.dalvino.uploadfile.core.WebServerConfig.serverAddress + "/");
        }
        System.out.println("staying " + seconds + " s");
        System.out.flush();
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            settle();
        }
    }

    private static Intent extras(Intent intent) {
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                if (value.contains("|")) {
                    intent.putStringArrayListExtra(pair.substring(0, eq), new ArrayList<>(Arrays.asList(value.split("\\|"))));
                } else if (value.matches("-?\\d{1,9}")) {
                    intent.putExtra(pair.substring(0, eq), Integer.parseInt(value));
                } else {
                    intent.putExtra(pair.substring(0, eq), value);
                }
            }
        }
        return intent;
    }

    private static String describe(View view) {
        if (view == null) {
            return "none";
        }
        String id = view.getId() == View.NO_ID ? "" : " id=" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getName() + id + (view.getTag() == null ? "" : " tag=" + view.getTag()) + text;
    }

    public static void shot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
