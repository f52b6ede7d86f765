package com.dalsaria.flames;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.flames.phrike.core.DownloadManager;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;
import com.dalsaria.flames.provider.bll.application.configuration.message.MessageReadEvent;
import com.dalsaria.flames.provider.bll.interactor.impl.MessageInteractorImpl;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.provider.support.rxbus.RxBus2;
import com.dalsaria.flames.provider.bll.application.configuration.carpo.CarpoEvent;
import com.dalsaria.flames.provider.bll.application.configuration.carpo.EmCarpoEventResultType;
import com.dalsaria.flames.provider.bll.application.configuration.carpo.EmCarpoEventType;
import com.dalsaria.flames.ui.base.statistics.StatisticsType;
import com.dalsaria.flames.ui.detail.MessageDetailActivity;
import com.dalsaria.flames.ui.detail.view.FlaPureColorRoundRectProgressBar;
import com.dalsaria.flames.ui.list.MessageListActivity;
import com.dalsaria.stub.StubServer;
import com.dalvino.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message list and detail from the stand-in's messages, and the downloader's commands through its service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FlamesTest {
    private static final String GAME_APK = "stubs/server/data/flames/tvgame.apk";
    private final Start start = new Start();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        for (Activity activity : start.stack) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        }
        for (Service service : start.services.values()) {
            service.onDestroy();
        }
        server.stop();
    }

    private Activity list() throws Exception {
        return start.launch(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper and the started services until the condition holds (10 s at most). */
    private void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            start.runServices();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void listShowsTheStandInsMessagesAndOpensTheDetail() throws Exception {
        Activity list = list();
        RecyclerView rows = list.findViewById(R.id.activity_message_list_rv);
        assertEquals(4, rows.getAdapter().getItemCount());
        // The first row holds the focus; DOWN moves it along, UP back.
        assertEquals(0, rows.getChildAdapterPosition(list.getWindow().getDecorView().findFocus()));
        start.press("DOWN");
        assertEquals(1, rows.getChildAdapterPosition(list.getWindow().getDecorView().findFocus()));
        start.press("UP");
        start.press("OK");
        Activity detail = start.top();
        assertTrue(detail instanceof MessageDetailActivity);
        assertEquals("冬日游戏节", text(detail, R.id.fla_item_message_detail_content_Title));

        // Another channel without messages: the empty state instead of the rows.
        FlamesManager.getInstance().setChannel("empty").initProvider();
        Activity empty = list();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.activity_message_list_empty_tv).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.activity_message_list_rv).getVisibility());
    }

    @Test
    public void detailPagesOpensTheMarketAndDownloadsToInstall() throws Exception {
        PackageInfo market = new PackageInfo();
        market.packageName = "com.dalvino.market";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        List<String> read = new ArrayList<>();
        RxBus2.get().register(MessageReadEvent.class).subscribeOn(Schedulers.trampoline()).subscribe(e -> read.add(e.getOpenid()));
        list();
        start.press("OK");
        Activity detail = start.top();

        // Left from the first page wraps to the last: a notice (type 2) has no card.
        start.press("LEFT");
        assertEquals(View.GONE, detail.findViewById(R.id.fla_activity_message_detail_item_view).getVisibility());
        // Type 4 with the market installed: its detail button opens the market's detail page.
        start.press("LEFT");
        assertEquals("精选应用推荐", text(detail, R.id.fla_item_message_detail_content_Title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fla_item_message_detail_launch_detail_button).getVisibility());
        start.press("OK");
        Intent jump = start.elsewhere.remove(0);
        assertEquals("com.dalvino.action.act.detail", jump.getAction());
        assertEquals("com.dalvino.market", jump.getPackage());
        assertTrue(jump.getStringExtra("detail_url").endsWith("/880"));

        // Right twice wraps back to the first message; OK downloads its app, then the installer opens.
        start.press("RIGHT");
        start.press("RIGHT");
        assertEquals("冬日游戏节", text(detail, R.id.fla_item_message_detail_content_Title));
        start.press("OK");
        for (int i = 0; i < 5 && start.elsewhere.isEmpty(); i++) {
            start.settle();
        }
        Intent install = start.elsewhere.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(GAME_APK).length(), new File(install.getData().getPath()).length());
        // The system adds the package: the button opens the app; the install is reported.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.tvgame";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tvgame")));
        start.settle();
        assertEquals("打开", ((FlaPureColorRoundRectProgressBar) detail.findViewById(R.id.fla_item_message_detail_download_button)).getText());
        assertTrue(server.reports().toString(), server.reports().stream().anyMatch(r -> r.startsWith("/api/down/log.php")
                && r.contains("appid=1001") && r.contains("content=install success")));

        // The messages shown went into the read history; 5002 was never shown.
        List<MessageData> local = new MessageInteractorImpl().requestLocalMessageList().blockingFirst().getMessageList();
        assertEquals(Arrays.asList(true, false, true, true), Arrays.asList(local.get(0).getIsSave(),
                local.get(1).getIsSave(), local.get(2).getIsSave(), local.get(3).getIsSave()));
        assertTrue(read.containsAll(Arrays.asList("5001", "5003", "5004")));
        assertTrue(server.reports().toString(), server.reports().stream().anyMatch(r -> r.startsWith("/api/message/index.php")
                && r.contains("openid=5003") && r.contains("status=" + StatisticsType.JUMP_DETAIL.code)));

        start.press("BACK");
        assertTrue(detail.isFinishing());
        assertEquals(FlamesManager.RESULT_DETAIL, shadowOf(detail).getResultCode());
    }

    @Test
    public void anInstallHeardWhileTheDetailLoadsLeavesItsEventsWorking() throws Exception {
        list();
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            start.press("OK");
            RxBus2.get().post(new CarpoEvent("com.example.tvgame", EmCarpoEventType.INSTALL, EmCarpoEventResultType.SUCCESS));
            start.settle();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        io.triggerActions();
        start.settle();
        Activity detail = start.top();
        assertEquals("冬日游戏节", text(detail, R.id.fla_item_message_detail_content_Title));
        RxBus2.get().post(new CarpoEvent("com.example.tvgame", EmCarpoEventType.INSTALL, EmCarpoEventResultType.SUCCESS));
        start.settle();
        assertEquals("打开", ((FlaPureColorRoundRectProgressBar) detail.findViewById(R.id.fla_item_message_detail_download_button)).getText());
    }

    /** An older version's finished download is not installed for an update: the offered version downloads. */
    @Test
    public void anUpdateDownloadsAgainOverAnOlderVersionsFile() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.tvgame";
        game.versionCode = 1;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        list();
        File old = File.createTempFile("tvgame", ".apk");
        try (RandomAccessFile file = new RandomAccessFile(old, "rw")) {
            file.setLength(new File(GAME_APK).length());
        }
        DownloadEntry stored = apk("1001", "com.example.tvgame", "tvgame.apk", "tvgame.apk", "tvgame.apk");
        stored.totalLength = old.length();
        stored.filePath = old.getPath();
        stored.status = DownloadStatus.completed;
        com.dalsaria.flames.phrike.db.DBController.getInstance().newOrUpdate(stored);
        start.press("OK");
        start.press("OK");
        for (int i = 0; i < 5 && start.elsewhere.isEmpty(); i++) {
            start.settle();
        }
        assertFalse(old.getPath().equals(start.elsewhere.get(0).getData().getPath()));
    }

    @Test
    public void typeSevenIsReadOnlyOnceItsAppIsInstalled() throws Exception {
        list();
        start.press("OK");
        start.press("RIGHT");
        assertEquals("音乐频道", text(start.top(), R.id.fla_item_message_detail_content_Title));
        assertFalse(new MessageInteractorImpl().requestLocalMessageList().blockingFirst().getMessageList().get(1).getIsSave());
    }

    /** The entry as the downloader has it now. */
    private static DownloadEntry entry(String id) {
        return DownloadManager.getInstance().queryDownloadEntry(id);
    }

    private static DownloadEntry apk(String id, String file, String... urls) {
        String server = System.getProperty("dalsaria.server") + "/flames/apk/";
        return new DownloadEntry(id, server + urls[0], server + urls[1], server + urls[2], 0, null, file, 1);
    }

    @Test
    public void downloaderCommandsThroughItsService() throws Exception {
        DownloadManager downloads = DownloadManager.getInstance();
        long length = new File(GAME_APK).length();
        // A missing first url: the second one serves it.
        DownloadEntry game = apk("1001", "com.example.tvgame", "none.apk", "tvgame.apk", "tvgame.apk");
        game.md5v = "83c76146bb22ed668b87e906f28f8194";
        downloads.add(game);
        await(() -> entry("1001") != null && entry("1001").currentLength > 0);
        Thread.sleep(450);
        downloads.pause(entry("1001"));
        await(() -> entry("1001").status == DownloadStatus.paused);
        assertTrue(entry("1001").currentLength < length);
        Thread.sleep(450);
        downloads.resume(entry("1001"));
        await(() -> entry("1001").status == DownloadStatus.completed);
        assertEquals(1, entry("1001").tryTimes); // went on from where it paused, with the right bytes
        assertEquals(length, new File(entry("1001").filePath).length());

        // A completed file of the wrong size, or gone: the query sets the entry back to idle.
        String file = entry("1001").filePath;
        try (RandomAccessFile cut = new RandomAccessFile(file, "rw")) {
            cut.setLength(100);
        }
        assertEquals(DownloadStatus.idle, entry("1001").status);
        assertEquals(0, entry("1001").currentLength);
        DownloadEntry done = entry("1001");
        done.status = DownloadStatus.completed;
        done.filePath = file + ".gone";
        com.dalsaria.flames.phrike.db.DBController.getInstance().newOrUpdate(done);
        assertEquals(DownloadStatus.idle, entry("1001").status);

        // Delete: the record goes.
        downloads.delete(entry("1001"));
        await(() -> entry("1001") == null);

        // All-forms: one runs, the other waits; both pause, come back, and are cancelled with their files.
        downloads.addall(new ArrayList<>(Arrays.asList(apk("2001", "com.example.tvgame", "tvgame.apk", "", ""),
                apk("2002", "com.dalvino.market", "market.apk", "", ""))));
        await(() -> entry("2001") != null && entry("2001").status == DownloadStatus.downloading);
        assertEquals(DownloadStatus.waiting, entry("2002").status);
        Thread.sleep(450);
        downloads.pauseAll();
        await(() -> entry("2001").status == DownloadStatus.paused && entry("2002").status == DownloadStatus.paused);
        Thread.sleep(450);
        downloads.recoverAll();
        await(() -> EnumSet.of(entry("2001").status, entry("2002").status).equals(EnumSet.of(DownloadStatus.downloading, DownloadStatus.waiting)));
        String partial = entry(entry("2001").status == DownloadStatus.downloading ? "2001" : "2002").filePath;
        Thread.sleep(450);
        downloads.cancelAll(Arrays.asList(entry("2001"), entry("2002")));
        await(() -> entry("2001").status == DownloadStatus.cancelled && entry("2002").status == DownloadStatus.cancelled);
        assertFalse(new File(partial).exists());
    }
}
