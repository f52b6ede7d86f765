package app.endpoints;

import com.dalsaria.www.okhttp.config.Urls;

/**
 * Stand-in for the ad SDK's ApiEndpoints (SDK internals, served by no registry): the ad server's
 * addresses (the SDK config and the query whether a position has an ad), through the server setting.
 */
public class ApiEndpoints {
    private static String host;

    public static void registerEndpoints() {
        host = "http://ad.example";
    }

    public static String getConfigUrl() {
        return Urls.toServer(host + "/ad/config");
    }

    public static String getValidResultUrl() {
        return Urls.toServer(host + "/ad/hasad");
    }
}
