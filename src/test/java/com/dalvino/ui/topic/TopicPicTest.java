package com.dalvino.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.stub.StubServer;
import com.dalsaria.www.okhttp.config.Urls;
import com.dalvino.Start;
import com.dalvino.activity.TopicPicActivity;
import com.dalvino.ui.topic.pic.view.TopicPicView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A JingPin tile whose tag type is 1 opens its topic page; the strip's keys and OK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicPicTest {
    private StubServer server;
    private final Start start = new Start();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tileOpensTheTopicAndItsItems() throws Exception {
        start.home();
        for (String key : new String[]{"DOWN", "RIGHT", "RIGHT", "DOWN", "OK"}) {
            start.press(key);
        }
        TopicPicActivity topic = (TopicPicActivity) start.top();
        assertEquals("zd-0", TopicPicView.focusTag);
        start.press("RIGHT");
        assertEquals("zd-1", TopicPicView.focusTag);
        start.press("RIGHT");
        start.press("RIGHT"); // the last item: focus stays
        assertEquals("zd-2", TopicPicView.focusTag);
        start.press("LEFT");
        start.press("LEFT");
        // OK on the first item starts its jump config (it names no app to check)
        start.press("OK");
        Intent started = start.elsewhere.get(start.elsewhere.size() - 1);
        assertEquals("com.example.video.action.PLAY", started.getAction());
        assertEquals(7, started.getIntExtra("id", 0));
        start.press("BACK");
        assertTrue(topic.isFinishing());
        // one OK opened one topic page: BACK returns to the home screen
        assertTrue(start.top() instanceof com.dalvino.activity.MainActivity);
    }

    /** A topic the server refuses (code 1) shows its no-data text, with no retry button. */
    @Test
    public void refusedTopicShowsItsNoDataText() throws Exception {
        Activity topic = start.launch(new Intent(RuntimeEnvironment.getApplication(), TopicPicActivity.class)
                .putExtra(TopicPicActivity.EXTRA_URL, Urls.toServer("http://api.storeapi.example/dbapinew/ztpic.php?id=8")));
        View page = topic.getWindow().getDecorView();
        assertNull(page.findViewWithTag("zd-0"));
        assertEquals(View.GONE, page.findViewWithTag("bm-2").getVisibility());
        assertEquals("该专题暂无数据", ((TextView) page.findViewWithTag("bm-1")).getText().toString());
    }
}
