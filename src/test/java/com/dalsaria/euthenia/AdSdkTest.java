package com.dalsaria.euthenia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ant.downloader.DownloadEntryManager;
import com.ant.downloader.model.DownloadEntry2;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.receiver.InstalledReceiver;
import com.dalsaria.euthenia.ui.style.h5.H5Activity;
import com.dalsaria.stub.StubServer;
import com.dalsaria.www.okhttp.config.Urls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.concurrent.Callable;

/** The ad SDK as the program's start initialises it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdSdkTest {
    private static final String APK = "http://ad.example/h5/com.dalsaria.game.apk";
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A fresh SDK, then the program's start (the Application) with the stand-in up.
        DalsariaAdManager.setDalsariaAdManager(new DalsariaAdManager());
        DalsariaAdManager.setSdkAvailable(false);
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private static boolean downloaded(String pkg) {
        for (DownloadEntry2 entry : DownloadEntryManager.getInstance(null).getAll()) {
            if (entry.packName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startInitialisesTheSdkWithTheManifestKeyAndChannel() throws Exception {
        DalsariaAdManager ads = DalsariaAdManager.getInstance();
        assertEquals("YOUR_AD_APP_KEY", ads.getKey());
        assertEquals("dalsaria", ads.getChannel());
        waitFor(() -> DalsariaAdManager.sdkAvailable);
        // no native library here: the code's fallback leaves it unloaded
        assertFalse(DalsariaAdManager.isLoadLib());
        assertNotNull(ads.createSplashAdContainer(app));
        // a second init does not start over; a fresh manager without init makes no containers
        DalsariaAdManager.init(app, "other", "secret");
        assertEquals("YOUR_AD_APP_KEY", ads.getKey());
        DalsariaAdManager.setDalsariaAdManager(new DalsariaAdManager());
        assertNull(DalsariaAdManager.getInstance().createExitAdContainer(app));
    }

    @Test
    public void hasAdAnswersByPositionAndNoOnError() {
        assertTrue(DalsariaAdManager.hasAd(AdPosition.SPLASH));
        assertFalse(DalsariaAdManager.hasAd(AdPosition.SCREEN_SAVER));
        assertTrue(DalsariaAdManager.hasAd(AdPosition.VIDEO_PRE));
        System.setProperty(Urls.SERVER_SETTING, "http://127.0.0.1:1");
        long start = System.currentTimeMillis();
        assertFalse(DalsariaAdManager.hasAd(AdPosition.SPLASH));
        assertTrue(System.currentTimeMillis() - start < 5000);
    }

    @Test
    public void h5PageDownloadsItsApkWithProgressThenInstallCleansUp() throws Exception {
        H5Activity.openWebPage(APK);
        final H5Activity page = Robolectric.buildActivity(H5Activity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(APK, shadowOf(page.webView).getLastLoadedUrl());
        // the WebView hands the APK link to its download listener
        shadowOf(page.webView).getDownloadListener().onDownloadStart(APK, "", "", "application/vnd.android.package-archive", 4608);
        waitFor(() -> "100%".equals(page.progressText.getText().toString()));
        File apk = new File(app.getCacheDir(), "com.dalsaria.game.apk");
        assertEquals(new File("stubs/server/data/ad_game.apk").length(), apk.length());
        assertTrue(downloaded("com.dalsaria.game"));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());

        // another package's install leaves the download; its own removes file and entry (the
        // manifest's receiver, called directly: Robolectric drops its filter's data scheme)
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.dalsaria.game"));
        BroadcastReceiver receiver = new InstalledReceiver();
        assertEquals(InstalledReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(added, 0).get(0).activityInfo.name);
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other")));
        assertTrue(apk.exists() && downloaded("com.dalsaria.game"));
        receiver.onReceive(app, added);
        assertFalse(apk.exists() || downloaded("com.dalsaria.game"));

        // HOME closes the page
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anInstalledPackageIsLaunchedInsteadOfDownloaded() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dalsaria.game");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.dalsaria.game";
        info.activityInfo.name = "com.dalsaria.game.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);
        android.content.pm.PackageInfo pkg = new android.content.pm.PackageInfo();
        pkg.packageName = "com.dalsaria.game";
        shadowOf(app.getPackageManager()).installPackage(pkg);

        H5Activity.openHdWebPage(APK);
        Intent open = shadowOf(app).getNextStartedActivity();
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).setup().get();
        shadowOf(page.webView).getDownloadListener().onDownloadStart(APK, "", "", "", 4608);
        assertEquals("com.dalsaria.game.Main", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertFalse(downloaded("com.dalsaria.game"));
    }
}
