package com.dalvino.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.calendar.R;
import com.dalsaria.palaemon.view.FocusPaintView;
import com.dalsaria.stub.StubServer;
import com.dalvino.Start;
import com.dalvino.activity.AppActivity;
import com.dalvino.base.router.RouterHelper;
import com.dalsaria.flames.ui.base.router.RouterInfo;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.bean.MainTabDataResponse.MainTabEntity.TabData;
import com.dalvino.flagment.FocusLayout;
import com.dalvino.flagment.GuanliFlagment;
import com.dalvino.jingpin.JingPinFlagment;
import com.dalvino.ui.main.HorizontalFlagment;
import com.dalvino.ui.main.SearchBarView;
import com.dalvino.ui.main.discover.RecyclerFlagment;
import com.dalvino.ui.main.discover.rows.AppRecommendRowView;
import com.dalvino.ui.main.fuli.CanteenFlagment;
import com.dalvino.ui.main.mine.MyFragment;
import com.dalvino.uploadfile.tool.BitmapLoader;
import com.dalvino.view.BaseButton;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.support.v7.widget.RecyclerView;

/** The home screen as the launcher shows it after consent, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
    private StubServer server;
    private final Start start = new Start();
    private AppActivity act;
    private HomeScreen home;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        home = start.home();
        act = (AppActivity) start.top();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView list(FocusLayout page) {
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) page.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * RIGHT walks the stand-in's tabs from JingPin (the second) round to the first, wrapping from
     * the last: each shows its page, with its rows from the server.
     */
    @Test
    public void eachTabShowsItsPage() throws Exception {
        assertEquals(10, AppConfig.TABS.size());
        assertEquals("na-2", home.getCur());
        assertTrue(home.getCurFlagment() instanceof JingPinFlagment);
        // the page row, the rank title and row, two further rows with titles, the bottom bar
        assertEquals(1 + 2 + 4 + 1, list(home.getCurFlagment()).getAdapter().getItemCount());
        for (int i = 1; i < AppConfig.TABS.size(); i++) {
            start.press("RIGHT");
            TabData tab = AppConfig.TABS.get((AppConfig.indexOfTab(2) + i) % AppConfig.TABS.size());
            assertEquals("na-" + tab.getId(), home.getCur());
            FocusLayout page = home.getCurFlagment();
            switch (tab.getType()) {
                case 0:
                    assertTrue(page instanceof MyFragment);
                    break;
                case 1:
                case 10:
                    assertFalse(((RecyclerFlagment) page).getRows().isEmpty());
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    assertTrue(list(page).getAdapter().getItemCount() > 1);
                    assertTrue(page instanceof HorizontalFlagment);
                    break;
                case 7:
                    assertTrue(page instanceof GuanliFlagment);
                    break;
                case 8:
                    assertFalse(((CanteenFlagment) page).isUserLogin);
                    break;
                default:
                    throw new AssertionError("tab type " + tab.getType());
            }
        }
    }

    /**
     * The mine tab lists the user's launchable apps, and the system's after OK on 系统应用; MENU on
     * one offers to pin it first or uninstall it.
     */
    @Test
    public void mineMenuPinsAndUninstalls() throws Exception {
        Start.install("com.example.game", false);
        Start.install("com.example.video", false);
        Start.install("com.example.settings", true);
        start.press("LEFT");
        MyFragment mine = (MyFragment) home.getCurFlagment();
        assertEquals("com.example.game", mine.getApps().get(0).get("PackageName"));
        assertEquals("video", mine.getApps().get(1).get("loadLabel"));
        assertEquals(2, mine.getApps().size());
        // Down past the entries to the first app, left to the recommended app: it has no menu.
        for (String key : new String[]{"DOWN", "DOWN", "LEFT", "MENU"}) {
            start.press(key);
        }
        assertNull(Start.dialog());
        // The second app: 置顶 puts it first, where LEFT finds it; 卸载 asks the system to remove it.
        for (String key : new String[]{"RIGHT", "RIGHT", "MENU", "OK"}) {
            start.press(key);
        }
        assertEquals("com.example.video", mine.getApps().get(0).get("PackageName"));
        for (String key : new String[]{"LEFT", "MENU", "DOWN", "OK"}) {
            start.press(key);
        }
        Intent delete = start.elsewhere.get(start.elsewhere.size() - 1);
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.video", delete.getDataString());
        // Right past the second app to 系统应用: OK puts the system app in its place.
        for (String key : new String[]{"RIGHT", "RIGHT", "OK"}) {
            start.press(key);
        }
        assertEquals("com.example.settings", mine.getApps().get(2).get("PackageName"));
    }

    /** UP from the tab strip: the search pill widens with its focused face, and narrows when left. */
    @Test
    public void searchPillShowsItsFocus() throws Exception {
        SearchBarView search = (SearchBarView) home.findViewWithTag("top-search");
        start.press("UP");
        assertEquals("top-search", home.getCur());
        assertTrue(search.isExpanded());
        assertNotNull(BitmapLoader.load(act, R.drawable.main_search_bg_focus));
        start.press("DOWN");
        assertFalse(search.isExpanded());
    }

    /** BACK on another tab goes back to the JingPin tab; there the first BACK warns, the second quits. */
    @Test
    public void backReturnsToJingPinThenQuits() throws Exception {
        start.press("LEFT");
        assertEquals(0, home.getCurTabType());
        start.press("LEFT"); // the first tab wraps to the last
        assertEquals(7, home.getCurTabType());
        start.press("BACK");
        assertEquals(2, home.getCurTabType());
        ShadowToast.reset();
        start.press("BACK");
        assertEquals("再点一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        start.press("BACK");
        assertTrue(act.isFinishing());
    }

    /** DOWN enters the JingPin page, the frame on its "最新上架" entry; the entry goes to the discover tab. */
    @Test
    public void tileRoutesToAnotherTab() throws Exception {
        start.press("DOWN");
        View entry = act.getWindow().getDecorView().findFocus();
        assertEquals("jinpin_viewLatest", entry.getTag());
        java.lang.reflect.Field frame = FocusLayout.class.getDeclaredField("pos");
        frame.setAccessible(true);
        assertArrayEquals(((BaseButton) entry).getPos(), (int[]) frame.get(home.getCurFlagment()));
        start.press("OK");
        assertEquals(1, home.getCurTabType());
    }

    /** On a channel tab DOWN enters on 换一换 and RIGHT moves onto the tile beside it, staying on the tab. */
    @Test
    public void channelRightMovesToATile() throws Exception {
        start.press("RIGHT");
        start.press("RIGHT");
        assertEquals(3, home.getCurTabType());
        start.press("DOWN");
        assertEquals("h-0", act.getWindow().getDecorView().findFocus().getTag());
        start.press("RIGHT");
        assertEquals(3, home.getCurTabType());
        assertEquals("jinpin_JinPinTop", act.getWindow().getDecorView().findFocus().getTag());
    }

    /** A tile's jump config starts its component with the config's action and typed extras. */
    @Test
    public void routerBuildsTheJumpIntent() {
        RouterInfo info = new Gson().fromJson("{\"intentType\":0,\"packageName\":\"com.example.video\","
                + "\"actionObject\":{\"componentString\":\"com.example.video/.Play\",\"actionString\":\"android.intent.action.VIEW\"},"
                + "\"args\":[{\"key\":\"id\",\"value\":\"7\",\"vtype\":\"int\"},{\"key\":\"name\",\"value\":\"x\",\"vtype\":\"string\"}]}", RouterInfo.class);
        assertTrue(RouterHelper.route(act, info));
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.video", "com.example.video.Play"), started.getComponent());
        assertEquals(7, started.getIntExtra("id", 0));
        assertEquals("x", started.getStringExtra("name"));
        // only a package that is not installed: nothing to start
        info = new Gson().fromJson("{\"packageName\":\"com.example.none\"}", RouterInfo.class);
        assertFalse(RouterHelper.route(act, info));
        assertNotNull(home);
    }

    /** The page's own frame: shown around the focused card, or gone while the page has no focus. */
    private void assertFrame(FocusLayout page, boolean shown) {
        FocusPaintView frame = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            frame = page.getChildAt(i) instanceof FocusPaintView ? (FocusPaintView) page.getChildAt(i) : frame;
        }
        assertEquals(shown ? View.VISIBLE : View.GONE, frame.getVisibility());
        View card = act.getWindow().getDecorView().findFocus();
        int[] at = new int[2], by = new int[2];
        frame.getLocationOnScreen(at);
        card.getLocationOnScreen(by);
        Rect around = new Rect(by[0] - at[0], by[1] - at[1], by[0] - at[0] + card.getWidth(), by[1] - at[1] + card.getHeight());
        assertEquals(shown, around.equals(frame.getFocusRect()));
    }

    /**
     * The discover tab shows each row style of the server's page with its own row view; DOWN walks
     * them, the page's frame following the focused card as the list scrolls; UP to the strip hides it.
     */
    @Test
    public void discoverShowsEachRowStyle() throws Exception {
        start.press("RIGHT");
        RecyclerView rows = list(home.getCurFlagment());
        start.press("DOWN");
        assertFrame(home.getCurFlagment(), true);
        start.press("UP");
        assertFrame(home.getCurFlagment(), false);
        java.util.Set<String> seen = new java.util.TreeSet<>();
        View cards = null;
        for (int i = 0; i < 12; i++) {
            for (int c = 0; c < rows.getChildCount(); c++) {
                seen.add(rows.getChildAt(c).getClass().getSimpleName());
                cards = rows.getChildAt(c) instanceof AppRecommendRowView ? rows.getChildAt(c) : cards;
            }
            start.press("DOWN");
        }
        assertFrame(home.getCurFlagment(), true);
        assertEquals("[AppRecommendRowView, AppRowSmallView, DiscoverFourImageRow, DiscoverThreeImageRow, DiscoverThreeItemRow, "
                + "DiscoverTwoImageRow, FiveItemRowView, SingleItemView, TextItemView, WideRowView]", seen.toString());
        // the second app card's score 7: three full stars, a half and an empty one
        ViewGroup stars = ((ViewGroup) cards).getChildAt(1).findViewById(R.id.type_three_two_appstars);
        int[] star = {R.drawable.liebiao_star1, R.drawable.liebiao_star1, R.drawable.liebiao_star1, R.drawable.liebiao_star3, R.drawable.liebiao_star2};
        for (int i = 0; i < star.length; i++) {
            assertEquals(star[i], shadowOf(stars.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }
}
