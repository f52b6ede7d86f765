/*
 * Holds the server endpoints the store uses as static string fields, so callers read a ready URL
 * instead of building one. Most API endpoints are built during class initialization from
 * GetHost(), which picks a test or production base according to PackageUtils.isTestEnvironment()
 * and passes it through Urls.toServer. Statistics, sync and third-party addresses use fixed hosts
 * and ignore that switch. Static initializers run once, in textual order, so the host choice and
 * the stored forum domain are frozen into the final fields when the class first loads. Only direct
 * calls to GetHost(), getZndsBBSDomain() and getWechatRedirectUrl() check them again.
 */
package com.dalvino.api;

import base.utils.PackageUtils;

import com.dalsaria.www.okhttp.config.Urls;
import com.dalvino.DalsaRiaStoreApplication;
import com.dalvino.helper.SharePreferenceSaveHelper;

import java.io.Serializable;

/**
 * Only static members exist, and Java serialization never writes static fields, so a serialized
 * instance carries no URLs.
 */
public class URLs implements Serializable {
    /**
     * Not final, so any code may replace it at run time; readers get whatever was assigned last,
     * and this literal is only the initial value.
     */
    public static String BACKUP_HOST_URL = "https://apibk.appstore.example";//备用服务器地址
    /**
     * 下载,安装，卸载次数统计地址
     */
    public static final String COUNT_PLUS = "http://tjapi.analytics.example/api/down/index.php?";

    /**
     * GetHost() returns the base without a trailing slash, so this path starts with '/'. Fields
     * built from URL_API_HOST omit that slash instead, and both forms give exactly one separator,
     * e.g. base + "/dbapinew/network_speed.php".
     */
    public static final String GET_NETWORK_SPEED = GetHost() + "/dbapinew/network_speed.php";//获取网速的地址

    public static final String IP_DNS_URL = GetHost() + "/dbapinew/cdndetecthttps.php?detectId=45014875"; //请求dns服务器
    /**
     * Evaluated during class initialization, textually before ZNDS_BBS_DOMAIN, yet it still sees
     * that default because the default is a compile-time constant and is inlined. The "zbdomain"
     * preference is read once here, so later changes reach only direct calls to
     * getZndsBBSDomain(). DalsaRiaStoreApplication.getContext() is called at this moment, so the
     * class depends on the application context when it first loads.
     */
    public static final String LOGIN_GET_WEIXIN_USER = getZndsBBSDomain() + "api/weixinlogin.php?";

    public static final String URL_SPLITTER = "/";

    /**
     * Cache of the last base chosen by GetHost(), overwritten on every call. It has no
     * initializer, so the static init pass does not reset the value written by the earlier
     * GetHost() calls.
     */
    private static String HOST_URL;

    /**
     * 接口服务器地址，测试环境返回测试服务器
     */
    public static String GetHost() {
        // The environment is checked on each call, not once, so the result can differ from the
        // base baked into URL_API_HOST if isTestEnvironment() answers differently after class
        // loading.
        if (PackageUtils.isTestEnvironment()) {
            HOST_URL = Urls.toServer("http://apitest.storeapi.example");
        } else {
            HOST_URL = Urls.toServer("http://api.storeapi.example");
        }
        return HOST_URL;
    }

    /**
     * Returns a path whose '/' is already percent-encoded as %2F, so it can go straight into a
     * query value; encoding it again would turn it into %252F. The test branch selects a separate
     * script name.
     */
    public static String getWechatRedirectUrl(){
        if (PackageUtils.isTestEnvironment()){
            return "api%2Fweixinloginnewtest.php";
        }else {
            return "api%2Fweixinloginnew.php";
        }
    }

    /**
     * Evaluated once at class load as GetHost() plus '/'. Every later constant prefixed with
     * URL_API_HOST keeps that base for the life of the process, even if GetHost() would later
     * choose another.
     */
    public static final String URL_API_HOST = GetHost() + URL_SPLITTER;

    public static final String UPLOAD_LOGS = "http://openapi.appstore.example/api/upload_logs.php";
    public static final String ZNDS_USER = URLs.URL_API_HOST + "api/down/zndsuser.php";

    /**
     * 微信登录跳转地址
     */
    public static final String WECHAT_OPEN_URL = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID";
    //获取DNS地址
    public static final String GET_DNS_URL = "http://www.apps-portal.example/api/dns.php";

    public static final String GET_DEV_INFO = "http://tjapi.analytics.example/api/dev/ist/";

    /**
     * 获取websocket服务器地址
     */
    public static final String GET_WS_SERVER = URLs.URL_API_HOST + "dbapinew/wb_urllist.php";

    public static final String QUESTION_QRIMAGE_URL = "https://webpage.qidian.qq.com/qidian/chatv3/h5.html?linkType=1&env=ol&kfuin=YOUR_KFUIN&fid=29845&key=YOUR_QIDIAN_KEY&cate=7&source=0&isLBS=0&isCustomEntry=0&type=10&ftype=1&_type=wpa&qidian=true&translateSwitch=0&isSsc=0&roleValue=1&roleData=763898";

    /**
     * Ends with "device_id=", so callers concatenate the device id value directly after it.
     */
    public static final String SERRCH_QRIMAGE_URL = URLs.URL_API_HOST + "api/search.php?device_id=";


    /**
     * 根据GUID获取开关
     */
    public static final String GET_GUID_SWITCH = URLs.URL_API_HOST + "dbapinew/post/get_guid_switch.php";
    public static final String GET_AD_SWITCH = URLs.URL_API_HOST + "dbapinew/post/get_ad_switch.php";
    /**
     * 静屏首页
     */
    public static final String JING_PING_HOME = URLs.URL_API_HOST + "dbapinew/index_7_1/";

    /**
     * 静屏首页加载更多
     */
    public static final String JING_PING_HOME_MORE = URLs.URL_API_HOST + "dbapinew/index_append.php";

    /**
     * 静屏首页装机必备
     */
    public static final String JING_PING_HOME_ZHUANG_JI_BI_BEI = URLs.URL_API_HOST + "dbapinew/tjlistnew.php";

    /**
     * 精选专题addurl
     */
    public static final String CHOICE_TOPIC_ADD = URLs.URL_API_HOST + "dbapinew/ztlistnew.php";

    /**
     * 应用addurl
     */
    public static final String YND_URL = URLs.URL_API_HOST + "dbapinew/indextja_6/";


    /**
     * 发现addurl
     */
    public static final String FOUND_URL = URLs.URL_API_HOST + "dbapinew/indextjf_4.php";


    /**
     * Shares view.php with DETAIL_APP. This form ends at '?', so the caller appends the whole
     * query; DETAIL_APP ends at "id=" and takes only the id value.
     */
    public static final String VST_SPECIAL_HANDLING = URLs.URL_API_HOST + "dbapinew/view.php?";

    /**
     * 教育addurl
     */
    public static final String EDU_URL = URLs.URL_API_HOST + "dbapinew/indextju_8/";

    /**
     * 影音addurl
     */
    public static final String YYD_URL = URLs.URL_API_HOST + "dbapinew/indextjc_4/";


    /**
     * 游戏addurl
     */
    public static final String YXD_URL_NEW = URLs.URL_API_HOST + "dbapinew/indextjb_4n/";

    /**
     * 强推
     */
    public static final String FORCE_PUSH = URLs.URL_API_HOST + "dbapinew/start_popup.php";
    /**
     * The sync endpoints use a fixed host, so the test/production switch does not affect them.
     * They end with '?', so query parameters are appended directly.
     */
    public static final String SYNC_DEL = "http://tjapi.analytics.example/api/tongbu/del/?";

    public static final String SYNC_IST = "http://tjapi.analytics.example/api/tongbu/ist/?";
    public static final String SYNC_GET = "http://tjapi.analytics.example/api/tongbu/get/?";

    /**
     * 新手引导应用请求地址
     */
    public static final String NOVICE_GUIDE_RECOMMEND = URLs.URL_API_HOST + "dbapinew/noviceguid.php";
    /**
     * 影视版点击热门轮播图
     */
    public static final String NEW_HOT_FILM = URLs.URL_API_HOST + "dbapinew/tjys_hot.php";

    public static final String NEW_RECOMMEND_APP_ADD = URLs.URL_API_HOST + "dbapinew/sou_more.php";


    /**
     * 影视分类二级页面
     */
    public static final String FILMZTSCREEN_TAG_URL = URLs.URL_API_HOST + "apinew/tjys_2.php?id=2710";


    /**
     * 热门影音地址头
     */
    public static final String HOT_YINYIN_CHOISER_ADD = URLs.URL_API_HOST + "dbapinew/post/appconfig.php";
    public static final String HOT_TV_YinyinChoiser_ADD = URLs.URL_API_HOST + "dbapinew/post/appconfig_tv.php";
    /***
     * 影视界面请求全网搜索
     */
    public static final String Search_Film_ADD2 = URLs.URL_API_HOST + "dbapinew/sou_video.php";
    /**
     * 影视分类排行榜
     */
    public static final String TYPE_RANKINGS_URL = URLs.URL_API_HOST + "dbapinew/paihangall_v3.php?type=%s";

    /*****
     * 搜索影视下载跳转地址
     */
    public static final String SEARCH_FILM_DETAIL = URLs.URL_API_HOST + "dbapinew/movie_app_detail.php";

    /**
     * 请求全网影视查询推荐查询
     */
    public static final String NEW_RECOMMEND_FILM_ADD = URLs.URL_API_HOST + "dbapinew/movie_search_more.php";

    public static final String TJ_ZMYS = URLs.URL_API_HOST + "api/down/tj_zmys.php?";
    public static final String SUBMIT_ZAN = URLs.URL_API_HOST + "api/down/ding.php?";

    public static final String POST_DOWNLOAD_REPORT_LOG = URLs.URL_API_HOST + "api/down/down_comlogs.php";
    public static final String DOWN_NUM = URLs.URL_API_HOST + "apinew/downnum.php";

    /***
     * 云推送
     */
    public static final String DALSARIA_TUISONG = URLs.URL_API_HOST + "apinew/indextuis_15.php";
    /**
     * Not final and uses the ws scheme; this literal is only a starting value, and any assignment
     * elsewhere replaces it for every later reader.
     */
    public static String SEARCH_WS_SERVER = "ws://ws.storeapi.example:9503";

    /**
     * The analytics endpoints on the sm host are complete literals, which makes them compile-time
     * constants that are inlined into callers. Changing one therefore requires rebuilding the
     * callers too.
     */
    public static final String POST_APP_STATIC = "http://sm.analytics.example/mac/dbtj";
    public static final String DETAIL_STATISTICS_ADV = "http://sm.analytics.example/uanaly/advtic";
    /**
     * 推键广告统计
     */
    public static final String PUSH_AD_STATISTICS = "http://sm.analytics.example/uanaly/pushadvtic";

    public static final String DETAIL_GET_APP_ADV = URLs.URL_API_HOST + "dbapinew/tjadv_upd.php";
    public static final String MESSAGE_DATA_ADD = URLs.URL_API_HOST + "dbapinew/db_message_adv.php";

    /**
     * 搜索应用
     */
    public static final String SEARCH_APP_ADD = URLs.URL_API_HOST + "dbapinew/sou.php?";
    public static final String NEW_SEARCH_HOT_ADD = URLs.URL_API_HOST + "dbapinew/kwnew.php";
    public static final String NEW_SEARCH_RECOMMEND = URLs.URL_API_HOST + "dbapinew/search_recommend.php";
    /**
     * Ends with "id=", so the app id is concatenated directly, e.g. DETAIL_APP + 123 gives the
     * base followed by "dbapinew/view.php?id=123".
     */
    public static final String DETAIL_APP = URLs.URL_API_HOST + "dbapinew/view.php?id=";

    /**
     * 新的主页广告地址头
     */
    public static final String DALSARIA_AD = URLs.URL_API_HOST + "dbapinew/adv.php";

    public static final String WELCOME_ADD = URLs.URL_API_HOST + "apinew/start.php";
    /**
     * 单个app启动返回的数据
     */
    public static final String SINGLE_APP_RECOMMEND_ADD = URLs.URL_API_HOST + "apinew/start_tjyy.php";


    public static final String DALSARIA_MARKET_ABOUT = URLs.URL_API_HOST + "apinew/updateabout.php";

    public static final String DALSARIA_MARKET_UPDATE = URLs.URL_API_HOST + "apinew/update.php";
    public static final String APP_UPDATE_LIST = URLs.URL_API_HOST + "dbapinew/acheck.php";
    public static final String APP_UPDATE_TJ_LIST = URLs.URL_API_HOST + "dbapinew/acheck_tj.php";
    public static final String APP_UPDATE_TUIJ_LIST = URLs.URL_API_HOST + "dbapinew/tjyy_update.php";
    /**
     * Ends with '?', so callers append raw query parameters without adding a separator.
     */
    public static final String THIRD_LIST = URLs.URL_API_HOST + "apinew/item_config.php?";

    /**
     * 报错返回接口
     */
    public static final String POST_DOWNLOAD_EROR = URLs.URL_API_HOST + "apinew/downtj.php?";
    /**
     * MD5值校验错误重下地址(失败地址上传)
     */
    public static final String POST_RE_DOWNLOADER = URLs.URL_API_HOST + "apinew/md5v_log.php?";

    /**
     * 获取当前日期接口
     */
    public static final String LOGIN_GET_TIME = URLs.URL_API_HOST + "api/down/checkkey.php?";
    /**
     * 应用排行榜地址头
     */
    public static final String APP_TOP_LIST = URLs.URL_API_HOST + "dbapinew/paihang.php?type=7&num=20";
    public static final String APP_RANK_LIST = URLs.URL_API_HOST + "dbapinew/ranking.php";
    public static final String EXIT_RECOMMEND_APP=URLs.URL_API_HOST + "dbapinew/tjyyout.php";
    public static final String RANKINGS_APP_CLICK = URLs.URL_API_HOST + "dbapinew/ranking_click.php";
    /**
     * 手机游戏分类地址
     */
    public static final String PHONEGAME_MENU_LIST = URLs.URL_API_HOST + "dbapinew/gcatelist.php";
    /**
     * 手机游戏应用列表
     */
    public static final String PHONEGAME_CONTENT_LIST = URLs.URL_API_HOST + "dbapinew/gapplist/";

    /**
     * 获取最新版本更新地址头
     */
    public static final String GET_APP_LATEADD = URLs.URL_API_HOST + "apinew/new_v2.php";

    /**
     * 捆绑安装请求地址
     */
    public static final String POST_NECESSAY_INSTALL = URLs.URL_API_HOST + "dbapinew/tjzjnew.php";

    /**
     * 记录混打下载记录
     */
    public static final String MIX_SCORE_APP_RECORD = URLs.URL_API_HOST + "api/down/pfen_api.php";


    /**
     * 助手设置地址头
     */
    public static final String DALSARIA_ZHUSHOU_URL = URLs.URL_API_HOST + "apinew/zhushou.php";
    /**
     * 桌面推荐内容
     */

    public static final String DESK_PLAY_SRC = URLs.URL_API_HOST + "dbapinew/tjys_newsx_app.php";


    /**
     * 下载中心推荐应用入口
     */
    public static final String DOWNLOAD_MANGER_RECOMNAD_APP = URLs.URL_API_HOST + "dbapinew/tjyy_down.php";

    public static final String AVOID_FILTER_CLICK_STATISTICS = URLs.URL_API_HOST + "dbapinew/index_rec_tj.php";

    public static final String AVOID_FILTER_APP_DATA = URLs.URL_API_HOST + "dbapinew/index_rec.php";

    public static final String MESSAGE_DETAIL_STATISTICS = URLs.URL_API_HOST + "dbapinew/db_adv_tj.php";
    /**
     * 我的应用推荐应用
     */
    public static final String MYAPP_TJYY = URLs.URL_API_HOST + "dbapinew/tjyy_myapp.php";
    /**
     * 启动推广地址
     */
    public static final String BOOT_RECOMMEND = URLs.URL_API_HOST + "dbapinew/open_rec.php";
    /**
     * 启动推广地址统计
     */
    public static final String BOOT_RECOMMEND_STATISTICS = URLs.URL_API_HOST + "dbapinew/open_rec_tj.php";


    /**
     * 腾讯应用与其他榜单返回应用详情一样
     */
    public static final String TENCENT_APP_INFO = URLs.URL_API_HOST + "dbapinew/change_other.php";

    public static final String RETURNED_CUSTOMER = URLs.URL_API_HOST + "dbapinew/index_app_rec.php";
    public static final String MIXDETAIL_REQUEST_APPID = URLs.URL_API_HOST + "dbapinew/change_view.php";

    public static final String PLAYSOURCE_LIST = URLs.URL_API_HOST + "dbapinew/index_player.php?";

    public static final String SHOPPING_LIST_STATIC = URLs.URL_API_HOST + "dbapiwel/shoptj.php";

    /**
     * App内部上传统计
     */
    public static final String UPLOAD_HOME_STATISTIC = "http://sm.analytics.example/analysis/indexstic";
    public static final String UPLOAD_TYPE_STATISTIC = "http://sm.analytics.example/analysis/typestic";
    public static final String UPLOAD_DETAIL_STATISTIC = "http://sm.analytics.example/analysis/detailstic";
    public static final String ACTIVITY_COLLECT_DATA = "http://sm.analytics.example/api/addsoft";
    public static final String HOST_STATISTICS = "http://otysdktj.analytics.example/util-servlet/clientservice";

    public static final String UPLOAD_API_EXCEPTION_STATISTIC = "http://sm.analytics.example/analysis/apistic";
    public static final String UPLOAD_APP_EXCEPTION_STATISTIC = "http://sm.analytics.example/analysis/appstic";
    public static final String UPLOAD_ANALYSIS_DBTJ_UMENG = "http://sm.analytics.example/umeng/dbtj_umeng";
    public static final String UPLOAD_ANALYSIS_NOVICE_GUIDE_UMENG = "http://sm.analytics.example/analysis/noviceguidstic";

    /**
     * Host name alone, without scheme or path. It matches the host of the sm analytics URLs
     * declared around it.
     */
    public static final String SM_HOST = "sm.analytics.example";

    /**
     * Unlike the other URL_API_HOST fields, these two are not final and may be reassigned; until
     * then they hold the base chosen at class load.
     */
    public static String GET_APP_CONFIG = URLs.URL_API_HOST + "dbapinew/post/get_conf.php";
    public static String POST_APP_CONFIG = URLs.URL_API_HOST + "dbapinew/post/post_conf.php";

    /**
     * Reads the "zbdomain" preference with ZNDS_BBS_DOMAIN passed as the default, and runs the
     * result through Urls.toServer on every call. The default ends with '/', which is why
     * LOGIN_GET_WEIXIN_USER appends "api/..." with no separator.
     */
    public static String getZndsBBSDomain() {
        return Urls.toServer(SharePreferenceSaveHelper.getStringWithDefault(DalsaRiaStoreApplication.getContext(), "zbdomain", ZNDS_BBS_DOMAIN));
    }

    /**
     * A compile-time constant, so getZndsBBSDomain() can use it even while LOGIN_GET_WEIXIN_USER
     * is being initialized earlier in the class.
     */
    public static final String ZNDS_BBS_DOMAIN = "https://www.forum.example/";

    /**
     * Calls GetHost() again rather than using URL_API_HOST, so it re-checks the environment at
     * this point of class initialization and supplies its own leading '/'.
     */
    public static final String SAFE_DAJIA_HELPER = GetHost() + "/apinew/safe/index.php";

    public static final String UPLOAD_MY_APP_CLICK_STATISTIC = URLs.URL_API_HOST + "dbapinew/tjyy_myapp_tj.php";
    public static final String UPLOAD_HOME_RECOMMEND_CLICK_STATISTIC = URLs.URL_API_HOST
            + "dbapinew/index_app_rec_tj.php";

    public static final String UPLOAD_ANALYSIS_SOU_STATISTIC = "http://sm.analytics.example/sou/soutj";
    public static final String UPLOAD_ANALYSIS_APP_UPDATE_STATISTIC = "http://sm.analytics.example/analysis/appupdstic";
    public static final String SOUPACK = URLs.URL_API_HOST + "apinew/soupack.php";

    public static final String PHONE_GAME_DETAIL_CLICKED = "http://sm.analytics.example/analysis/mappdownstic";
    public static final String UPLOAD_ANALYSIS_DETAIL_DOWNLOAD_BTN_UMENG = "http://sm.analytics.example/analysis/detailacti";

    public static final String AUTOBOOT_BLACK_AND_WHITE_LIST = URLs.URL_API_HOST + "dbapinew/autowlist.php";

    public static final String PROJECTOR_DEVICE_WHITE_LIST = URLs.URL_API_HOST + "dbapinew/silencewlist.php";

    public static final String DEVICE_INFO = URLs.URL_API_HOST + "dbapinew/devinfo.php";

    /**
     * 幸运转盘动画提示地址
     */
    public static final String LUCK_DRAW_TIP = URLs.URL_API_HOST + "dbapiwel/luckdraw/drawrec.php";

    public static final String THREE_LEVEL_LIST_ADV = URLs.URL_API_HOST + "dbapinew/devadv.php";

    /**
     * 发现基本统计
     */
    public static final String DISCOVER_STATIC = URLs.URL_API_HOST + "dbapinew/indextja_tongji.php";
    /**
     * 畅言评论列表URL
     */
    public static final String CHANGYAN_EVALUATE = URLs.URL_API_HOST + "dbapicom/comment_list.php?";

    /**
     * 主页界面背景图
     */
    public static final String MAIN_FLAGMENT_BG = URLs.URL_API_HOST + "dbapinew/index_page.php";

    public static final String DISCOVER_LIST=URLs.URL_API_HOST +"dbapinew/indextja_9.php";

    public static final String MAIN_TAB_DATA = URLs.URL_API_HOST + "dbapinew/index_nav.php";


    /**
     * Built from URL_API_HOST like the other API endpoints, so it follows the host chosen when the
     * class loaded.
     */
    public static final String BACKUP_LOCAL_SYNC_PLATFORM=URLs.URL_API_HOST+"apinew/third_api/get_apps.php";//备份本地数据至第三方平台接口地址
}
