package com.dalvino.provider.dal.net.http.response;

import java.util.List;

/**
 * The apps that play a kind of source (index_player.php by "aid"): each app's id, title, icon,
 * package, download address with two fallbacks, md5 and length.
 */
public class SearchPlaySourceResponse {
    public List<App> data;

    public static class App {
        public String appid;
        public String apptitle;
        public String appico;
        public String packname;
        public String url;
        public String reurl;
        public String reurl2;
        public String md5v;
        public String content_length;
    }
}
