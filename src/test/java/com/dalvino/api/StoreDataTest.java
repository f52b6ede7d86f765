package com.dalvino.api;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.dalsaria.agreement.R;
import com.dalsaria.stub.StubServer;
import com.dalsaria.www.okhttp.callback.ResultCallback;
import com.dalvino.Start;
import com.dalvino.activity.AppActivity;
import com.dalvino.base.utils.config.AppConfig;
import com.dalvino.bean.MainTabDataResponse.MainTabEntity.TabData;
import com.dalvino.helper.MessagePoller;
import com.dalvino.provider.dal.net.http.response.CommonJinPinResponse;
import com.dalvino.provider.dal.net.http.response.CommonResponse;
import com.dalvino.provider.dal.net.http.response.DataBean;
import com.dalvino.provider.dal.net.http.response.DataJinPinBean;
import com.dalvino.provider.dal.net.http.response.ItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import base.utils.DeviceInfo;
import base.utils.Md5Util;
import base.utils.SpUtils;
import okhttp3.Call;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's data layer (HttpManager, URLs, parsers, AppConfig) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StoreDataTest {
    private StubServer server;

    /** Collects what a request delivers; done once the network answer or the error is in. */
    static class Result<T> extends ResultCallback<T> {
        volatile boolean done;
        String body;
        T value;
        Exception error;

        @Override
        public void onError(Call call, Exception e) {
            error = e;
            done = true;
        }

        @Override
        public void onResponse(String response) {
            body = response;
        }

        @Override
        public void onSuccess(T response) {
            value = response;
            done = true;
        }

        Result<T> await() throws InterruptedException {
            StoreDataTest.await(() -> done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        AppConfig.TABS = new ArrayList<>();
    }

    @After
    public void tearDown() {
        server.stop();
        AppActivity.chanel = "znds";
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The launcher up to the consent screen, then agreed as the user does; waits for the tabs. */
    private void launchAndAgree() throws Exception {
        Activity consent = new Start().launch(null);
        consent.findViewById(R.id.dialog_agreement_check_iv).performClick();
        consent.findViewById(R.id.dialog_agreement_agree).performClick();
        await(() -> !AppConfig.TABS.isEmpty());
    }

    @Test
    public void launcherFillsTheTabsFromTheServer() throws Exception {
        launchAndAgree();
        List<Integer> types = new ArrayList<>();
        for (TabData tab : AppConfig.TABS) {
            types.add(tab.getType());
            assertTrue(tab.getBg(), tab.getBg().startsWith(System.getProperty("dalsaria.server") + "/store/img/bg"));
        }
        assertEquals("[0, 2, 1, 3, 5, 6, 4, 10, 8, 7]", types.toString());
        assertEquals("精品", AppConfig.getTabData(2).getTitle());
        assertNotNull(AppConfig.getTabData(10).getSelectPic());
        assertEquals(1, AppConfig.indexOfTab(2));
        assertEquals(2, AppConfig.getLeftTab(1));
        assertEquals(0, AppConfig.getLeftTab(0));
        assertEquals(7, AppConfig.getRightTab(7));
        assertEquals(-1, AppConfig.getViewType(9));
        assertNull(AppConfig.getTabData(9));
    }

    @Test
    public void launcherFallsBackToTheBuiltInTabs() throws Exception {
        // A channel the server gives fewer than three tabs.
        AppActivity.chanel = "lite";
        launchAndAgree();
        assertEquals(7, AppConfig.TABS.size());
        assertEquals(2, AppConfig.getViewType(2));

        // No server: the launcher again, the user having agreed.
        AppConfig.TABS = new ArrayList<>();
        server.stop();
        new Start().launch(null);
        await(() -> !AppConfig.TABS.isEmpty());
        assertEquals("[0, 2, 3, 5, 6, 4, 7]", idsOf(AppConfig.TABS));
    }

    private static String idsOf(List<TabData> tabs) {
        List<Integer> ids = new ArrayList<>();
        for (TabData tab : tabs) {
            ids.add(tab.getId());
        }
        return ids.toString();
    }

    /** The parameters of the last report the stand-in recorded on this path. */
    private Map<String, String> report(String path) throws InterruptedException {
        await(() -> lastReport(path) != null);
        Map<String, String> params = new HashMap<>();
        String all = lastReport(path);
        for (String pair : all.substring(all.indexOf("?{") + 2, all.length() - 1).split(", ")) {
            params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return params;
    }

    private String lastReport(String path) {
        String last = null;
        for (String report : server.reports()) {
            last = report.startsWith(path + "?") ? report : last;
        }
        return last;
    }

    @Test
    public void reportsReachTheServerWithTheirParametersAndChecksums() throws Exception {
        HttpManager.reportAddSoft();
        Map<String, String> common = report("/api/addsoft");
        assertEquals(Md5Util.md5(common.get("mtime") + "YOUR_CHKEY_SALT"), common.get("chkey"));
        assertEquals("znds", common.get("chanel"));
        assertEquals("com.dalsaria.calendar", common.get("packagename"));
        assertEquals("30", common.get("vcode"));
        assertEquals("3.0.0", common.get("vname"));
        assertEquals(DeviceInfo.getDevid(RuntimeEnvironment.getApplication()), common.get("devid"));
        assertNotNull(common.get("buryId"));

        HttpManager.reportDbTongji("101", "21", "com.example.video", "jingping", "click", "znds", "dev-1", null);
        Map<String, String> click = report("/mac/dbtj");
        assertEquals("101", click.get("appid"));
        assertEquals("com.example.video", click.get("packagename"));
        assertEquals("dev-1", click.get("deviceid"));

        HttpManager.reportMixScoreAppRecord("25", "9", "101", "com.example.video", "home", "1", null);
        Map<String, String> score = report("/api/down/pfen_api.php");
        assertEquals("9", score.get("pfen"));
        assertEquals("101", score.get("appid"));
        assertEquals("25", score.get("version"));
        assertEquals(Md5Util.md5(score.get("devid") + "YOUR_MDDKEY_SALT"), score.get("mddkey"));

        Result<Object> click2 = new Result<>();
        HttpManager.requestRankingsAppClick("rank", "2", "101", (ResultCallback) click2);
        Map<String, String> rank = report("/dbapinew/ranking_click.php");
        assertEquals("101", rank.get("appid"));
        assertEquals("2", rank.get("type"));
    }

    @Test
    public void tabPagesParseByNavType() throws Exception {
        Result<CommonJinPinResponse> home = new Result<>();
        HttpManager.requestALLHomeJingPingList(2, "精品", 2, "", home);
        DataJinPinBean oneColumn = home.await().value.getData().get(0);
        assertEquals(1, oneColumn.getItems().size());
        ItemBean first = oneColumn.getItems().get(0).get(0);
        assertEquals("101", first.getAppid());
        assertEquals("com.example.video", first.getInfo().getPackname());
        assertEquals("精品", first.getNavName());
        List<List<ItemBean>> twoColumns = home.value.getData().get(1).getItems();
        assertEquals("104", twoColumns.get(1).get(0).getAppid());

        Result<CommonJinPinResponse> summer = new Result<>();
        HttpManager.requestALLHomeJingPingList(2, "精品", 2, "summer", summer);
        assertEquals("105", summer.await().value.getData().get(0).getItems().get(0).get(0).getAppid());

        String[] firstApps = {"105", "104", "103", "101"};
        for (int type = 3; type <= 6; type++) {
            Result<CommonJinPinResponse> channel = new Result<>();
            HttpManager.requestALLHomeJingPingList(type, "t" + type, type, "", channel);
            ItemBean tile = channel.await().value.getData().get(0).getItems().get(0).get(0);
            assertEquals(firstApps[type - 3], tile.getAppid());
            assertEquals("t" + type, tile.getNavName());
        }

        Result<CommonResponse> discover = new Result<>();
        HttpManager.requestDiscoverList(10, "专题", 10, discover);
        DataBean row = discover.await().value.getData().getList().get(0);
        assertEquals("105", row.getItems().get(0).getAppid());
        assertEquals("专题", row.getItems().get(0).getNavName());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void appConfigAndUpdateCheckFollowWhatIsSent() throws Exception {
        Result<Object> config = new Result<>();
        HttpManager.requestAppConfig("conf", config);
        config.await();
        assertEquals(true, SpUtils.get("is_use_remote_service", false));
        assertEquals("/store/img/bg8.png", SpUtils.get("canteenbgurl", "").replace(System.getProperty("dalsaria.server"), ""));
        AppActivity.chanel = "lite";
        Result<Object> lite = new Result<>();
        HttpManager.requestAppConfig("conf", lite);
        lite.await();
        assertEquals(false, SpUtils.get("is_use_remote_service", true));

        // Installed: video older than the store's (code 21), music newer; the third is not installed.
        install("com.example.video", 20);
        install("com.example.music", 99);
        Result<Object> check = new Result<>();
        HttpManager.requestUpdateAppDetailList("update", "com.example.video,com.example.music,com.not.installed", (ResultCallback) check);
        check.await();
        assertTrue(check.body, check.body.contains("\"packname\":\"com.example.video\",\"appid\":\"101\""));
        assertFalse(check.body, check.body.contains("com.example.music"));

        HttpManager.requestUpdateAppLists("update", "com.example.music,com.not.held", "99,1", new Result<>());
        await(() -> MessagePoller.getInstance().getBackupPackages().contains("com.example.music"));
        assertEquals("[com.example.music]", MessagePoller.getInstance().getBackupPackages().toString());
    }

    private static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
