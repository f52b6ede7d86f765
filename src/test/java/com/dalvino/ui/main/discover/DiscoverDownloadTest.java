package com.dalvino.ui.main.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import com.dalsaria.calendar.R;
import com.dalsaria.flames.phrike.core.DataChanger;
import com.dalsaria.flames.phrike.core.DataWatcher;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.stub.StubServer;
import com.dalvino.Start;
import com.dalvino.screen.HomeScreen;
import com.dalvino.ui.main.discover.dialog.DownloadDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

/** A discover tile's app downloads through the downloader, its dialog showing the progress, then goes to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverDownloadTest {
    private final Start start = new Start();
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appTileDownloadsWithProgressThenInstalls() throws Exception {
        server = StubServer.start();
        HomeScreen home = start.home();
        // The dialog's bar as drawn at each change the downloader tells of (its percentage text).
        Set<String> shown = new TreeSet<>();
        Bitmap canvas = Bitmap.createBitmap(960, 40, Bitmap.Config.ARGB_8888);
        DataWatcher watcher = new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry entry) {
                if (Start.dialog() instanceof DownloadDialog) {
                    ViewGroup root = Start.dialog().findViewById(R.id.dialog_download_rootview);
                    ProgressBarView bar = (ProgressBarView) root.getChildAt(root.getChildCount() - 1);
                    bar.draw(new Canvas(canvas));
                    shown.add(bar.getText());
                }
            }
        };
        DataChanger.getInstance().addObserver(watcher);
        // The discover tab, its first row, the fourth tile: an app with a download and no page.
        for (String key : new String[]{"RIGHT", "DOWN", "RIGHT", "RIGHT", "RIGHT", "OK"}) {
            start.press(key);
        }
        for (int i = 0; i < 10 && start.elsewhere.isEmpty(); i++) {
            start.settle();
        }
        DataChanger.getInstance().deleteObserver(watcher);
        assertTrue(shown.toString(), shown.contains("100%") && shown.stream().anyMatch(t -> t.matches("[1-9]\\d?%")));
        Intent install = start.elsewhere.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the downloaded file through the app's FileProvider (its cache path).
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), install.getData().getPath().substring("/cache/".length()));
        assertEquals(new File("stubs/server/data/flames/tvmusic.apk").length(), apk.length());
        start.settle(); // the dialog closes 300 ms after
        assertNull(Start.dialog());
    }
}
