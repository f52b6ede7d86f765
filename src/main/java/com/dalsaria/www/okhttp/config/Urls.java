package com.dalsaria.www.okhttp.config;

public class Urls
{
    /**
     * Retries replace NEW_HOST_URL with OLD_HOST_URL as plain text in the request URL, so a URL
     * without NEW_HOST_URL is retried unchanged.
     */
    public static final String OLD_HOST_URL = "old-host.example";
    public static final String NEW_HOST_URL = "new-host.example";

    /** System property naming the server (scheme, host and port) that every host of the code stands for. */
    public static final String SERVER_SETTING = "dalsaria.server";

    /** The given URL, or, when SERVER_SETTING is set, the same path and query on that server. */
    public static String toServer(String url)
    {
        String server = System.getProperty(SERVER_SETTING);
        int host = url == null ? -1 : url.indexOf("://");
        if (server == null || server.isEmpty() || host < 0)
            return url;
        int path = url.indexOf('/', host + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    public static final String path = "/storage/emulated/0/SNSF/Images/crop_1449732695721.png";
    public static final String UPLOAD_URL = "http://203.0.113.10/android/dynamic.php?" +
            "ctl=uploadpic" +
            "&pcode=010110000" +
            "&longitude=0.000000" +
            "&latitude=0.000000" +
            "&devid=YOUR_DEVICE_ID" +
            "&version=1.0" +
            "&key=YOUR_API_KEY" +
            "&act=uploadedfile" +
            "&name=" +
            "&mod=mob" +
            "&debug=1";

    public static final String GET_URL = "http://203.0.113.10/android/dynamic.php";

    public static final String POST_URL = "http://search.example/Admin/appsou/souzm_more";
}
