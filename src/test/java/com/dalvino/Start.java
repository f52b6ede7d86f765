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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalsaria.stub.StubServer;
import com.dalsaria.www.okhttp.config.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the program in Robolectric with the stand-in server up, from
 * the launcher or from -Dcomponent (with -Dextras=k=v,...) or after -Dbroadcast=ACTION, presses
 * -Dkeys=DOWN,OK,..., prints the activity and focused view it ends on and writes -Dshot (PNG);
 * -Dstay=SECONDS then keeps it running with its servers up, pressing the keys of each line appended
 * to the file -Dkeysfile names.
 * Tests use its helpers to follow the program from activity to activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The Application starts once the stand-in server is up, so what it sets up at start reaches it.
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {
    /** The activities started so far, the one in front last. */
    public final Deque<Activity> stack = new ArrayDeque<>();
    /** The intents started for other apps (installer, uninstaller, another app's screen), printed as they go. */
    public final List<Intent> elsewhere = new ArrayList<>();
    private final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    /** The services started so far, by class name. */
    public final Map<String, Service> services = new HashMap<>();

    public Start() {
        // FileProvider keeps the first app's folders; each test has an app (and folders) of its own.
        try {
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        try {
            String broadcast = System.getProperty("broadcast");
            if (broadcast != null) {
                // Several broadcasts: ACTION;ACTION with -Dextras and -Ddata (a package:NAME or other URI)
                // split by ";" alike; a package added or removed is first installed (with an extra
                // "system", as a system app) or removed. The windows they open start out of touch
                // mode, as on a TV.
                androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
                String[] extras = System.getProperty("extras", "").split(";", -1), data = System.getProperty("data", "").split(";", -1);
                for (int i = 0; i < broadcast.split(";").length; i++) {
                    Intent intent = extras(new Intent(broadcast.split(";")[i]), i < extras.length ? extras[i] : "");
                    if (i < data.length && !data[i].isEmpty()) {
                        intent.setData(android.net.Uri.parse(data[i]));
                        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                            install(intent.getData().getSchemeSpecificPart(), intent.hasExtra("system"));
                        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(intent.getData().getSchemeSpecificPart());
                        }
                    }
                    RuntimeEnvironment.getApplication().sendBroadcast(intent);
                    settle();
                }
            }
            String component = System.getProperty("component");
            if (component != null) {
                launch(extras(new Intent().setClassName(RuntimeEnvironment.getApplication(), component), System.getProperty("extras", "")));
            } else if (broadcast == null) {
                launch(null);
            }
            settle();
            keys(System.getProperty("keys", ""), server);
            stay(Integer.getInteger("stay", 0), server);
        } finally {
            server.stop();
        }
    }

    /** Presses the keys named (DOWN,OK,...), then prints the activity and focused view it ends on and writes -Dshot. */
    private void keys(String names, StubServer server) throws Exception {
        for (String key : names.split(",")) {
            if (!key.trim().isEmpty()) {
                press(key.trim());
            }
        }
        Activity top = top();
        View focus = top == null ? null : top.getWindow().getDecorView().findFocus();
        System.out.println("activity: " + (top == null ? "none" : top.getClass().getName()));
        if (dialog() != null) {
            System.out.println("dialog: " + dialog().getClass().getName());
            focus = dialog().getWindow().getDecorView().findFocus();
        }
        System.out.println("focus: " + describe(focus));
        for (String report : server.reports()) {
            System.out.println("report: " + report);
        }
        if (top instanceof com.dalvino.activity.AppActivity && ((com.dalvino.activity.AppActivity) top).getCurScr() != null) {
            // A screen's focus is the tag it keeps ("na-2": the tab with id 2).
            System.out.println("screen focus: " + ((com.dalvino.activity.AppActivity) top).getCurScr().getCur());
        }
        if (top != null || dialog() != null) {
            shot((dialog() != null ? dialog().getWindow() : top.getWindow()).getDecorView(), System.getProperty("shot", "target/screen.png"));
        }
    }

    /** Starts the intent's activity, or the launcher for null, and follows what it starts. */
    public Activity launch(Intent intent) throws Exception {
        // As on a TV, the system's package installer (another package) views APKs.
        android.content.ComponentName installer = new android.content.ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        android.content.IntentFilter apk = new android.content.IntentFilter(Intent.ACTION_VIEW);
        apk.addDataType("application/vnd.android.package-archive");
        org.robolectric.shadows.ShadowPackageManager manager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        manager.addActivityIfNotPresent(installer);
        manager.clearIntentFilterForActivity(installer);
        manager.addIntentFilterForActivity(installer, apk);
        if (intent == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            intent = main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // A TV has no touch screen: the window starts out of touch mode, so the first key moves focus
        // (and focus asked for while the screen fills takes).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // View animations run as on a device, from frame to frame, so one that repeats for ever
        // (the home screen's menu hint) does not hold the looper.
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        controllers.put(activity, controller);
        activity.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        stack.add(activity);
        web(activity.getWindow().getDecorView());
        settle();
        return top();
    }

    /**
     * Robolectric's WebView loads nothing: as a WebView does, a loaded .apk link goes to the view's
     * download listener (with its length from the server), another page finishes loading.
     */
    private static void web(View view) throws Exception {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            web(((ViewGroup) view).getChildAt(i));
        }
        String url = view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl() : null;
        if (url != null && url.endsWith(".apk") && shadowOf((WebView) view).getDownloadListener() != null) {
            long length = new URL(Urls.toServer(url)).openConnection().getContentLengthLong();
            shadowOf((WebView) view).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", length);
        } else if (url != null && shadowOf((WebView) view).getWebChromeClient() != null) {
            shadowOf((WebView) view).getWebChromeClient().onProgressChanged((WebView) view, 100);
            shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, url);
        }
    }

    /** Runs the main looper and lets background requests finish, then follows started activities. */
    public void settle() throws Exception {
        // Frames come every 16 ms of the looper's clock, which moves on 30 ms a round, so that
        // animations that never end (the home screen's menu hint) do not hold the looper.
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
            runServices();
            Thread.sleep(30);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (Activity activity : stack) {
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            launch(next);
        } else if (next != null) {
            elsewhere.add(next);
            System.out.println("elsewhere: " + next.getAction() + " " + next.toUri(0));
        }
    }

    /**
     * Installs a TV app as the system has it: its label (the package's last part) and a launcher
     * activity (PACKAGE.MainActivity), so that it is listed and opened as an installed app; a
     * system app is flagged FLAG_SYSTEM.
     */
    public static void install(String packageName, boolean system) {
        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        app.applicationInfo.flags = system ? android.content.pm.ApplicationInfo.FLAG_SYSTEM : 0;
        org.robolectric.shadows.ShadowPackageManager manager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        manager.installPackage(app);
        android.content.ComponentName main = new android.content.ComponentName(packageName, packageName + ".MainActivity");
        manager.addActivityIfNotPresent(main);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        manager.addIntentFilterForActivity(main, launcher);
    }

    /** Runs the services started since, as the system runs them: each created once, then each command. */
    public void runServices() throws Exception {
        for (Intent command; (command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            String name = command.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), command).create().get());
            }
            services.get(name).onStartCommand(command, 0, 1);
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

    /**
     * The launcher's home screen, consent given before (the agreed agreement's time stored), with
     * its first-run search tip closed (the first key that reaches the screen only closes it).
     */
    public com.dalvino.screen.HomeScreen home() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("agreement_data", android.content.Context.MODE_PRIVATE)
                .edit().putString("update_time", "2024-06-01 10:00:00").commit();
        com.dalvino.activity.AppActivity act = (com.dalvino.activity.AppActivity) launch(null);
        for (int i = 0; i < 10 && !(act.getCurScr() instanceof com.dalvino.screen.HomeScreen); i++) {
            settle();
        }
        com.dalvino.screen.HomeScreen home = (com.dalvino.screen.HomeScreen) act.getCurScr();
        int children = home.getChildCount();
        for (int i = 0; i < 3 && home.getChildCount() == children; i++) {
            press("DOWN");
        }
        return home;
    }

    /** Presses a key (UP, DOWN, LEFT, RIGHT, OK, BACK, MENU) on the activity in front. */
    public void press(String name) throws Exception {
        int code = name.equals("OK") ? KeyEvent.KEYCODE_DPAD_CENTER
                : name.equals("BACK") || name.equals("MENU") ? KeyEvent.keyCodeFromString("KEYCODE_" + name)
                : KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + name);
        // Through the window's input path, as a remote's keys go, so that the system moves focus too.
        android.view.ViewRootImpl root = (dialog() != null ? dialog().getWindow() : top().getWindow()).getDecorView().getViewRootImpl();
        if (dialog() != null) {
            root.windowFocusChanged(true);
        }
        long now = SystemClock.uptimeMillis();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        settle();
    }

    /**
     * Keeps the program running for the given seconds (-Dstay), after printing the addresses of the
     * servers it listens on, so that a client on this machine (a browser, curl) can reach them; each
     * line appended meanwhile to the file -Dkeysfile names presses its keys as -Dkeys does.
     */
    private void stay(int seconds, StubServer server) throws Exception {
        if (seconds <= 0) {
            return;
        }
        System.out.println("stand-in server: " + System.getProperty(com.dalsaria.www.okhttp.config.Urls.SERVER_SETTING));
        if (com.dalvino.uploadfile.core.WebServerConfig.serverAddress != null) {
            System.out.println("remote transfer server: http://" + com.dalvino.uploadfile.core.WebServerConfig.serverAddress + "/");
        }
        System.out.println("staying " + seconds + " s");
        System.out.flush();
        java.io.File keys = System.getProperty("keysfile") == null ? null : new java.io.File(System.getProperty("keysfile"));
        int done = keys != null && keys.isFile() ? Files.readAllLines(keys.toPath()).size() : 0;
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            settle();
            List<String> lines = keys != null && keys.isFile() ? Files.readAllLines(keys.toPath()) : new ArrayList<>();
            for (; done < lines.size(); done++) {
                System.out.println("keys: " + lines.get(done));
                keys(lines.get(done), server);
                System.out.flush();
            }
        }
    }

    /** The dialog showing over the activities (a window of its own, such as the push SDK's), or null. */
    public static android.app.Dialog dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static Intent extras(Intent intent, String extras) {
        // A comma starts the next pair only before a "name=", so values may hold commas (JSON).
        for (String pair : extras.split(",(?=[\\w.]+=)")) {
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
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " id=" + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                id = " id=" + view.getId(); // set in code
            }
        }
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getName() + id + (view.getTag() == null ? "" : " tag=" + view.getTag()) + text;
    }

    private void shot(View root, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // A first frame, then the looper: what a view loads on its first draw (TabView2's picture)
        // is in the picture, as on a device, where frames are drawn all the time.
        root.draw(new Canvas(bitmap));
        settle();
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
