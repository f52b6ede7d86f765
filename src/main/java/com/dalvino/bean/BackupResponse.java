package com.dalvino.bean;

import java.util.List;

/**
 * The packages the backup platform holds for this device (third_api/get_apps.php).
 */
public class BackupResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> packs;

        public List<String> getPacks() {
            return packs;
        }
    }
}
