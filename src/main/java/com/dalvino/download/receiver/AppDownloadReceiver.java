package com.dalvino.download.receiver;

/**
 * The store's download notices ("com.dalvino.download.receiver.app.download.receiver.add" with
 * the entry and where the download came from): the sources they name.
 */
public class AppDownloadReceiver {

    public static class Constants {
        public enum EnumAppSource {
            remote_send_web
        }
    }
}
