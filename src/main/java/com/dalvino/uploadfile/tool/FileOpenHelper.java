package com.dalvino.uploadfile.tool;

import com.dalvino.uploadfile.entity.UploadFileEntity.FileType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What a received file is, by its name's extension: its MIME type (to open it with ACTION_VIEW),
 * its kind in the transfer list, and whether a player plays it.
 */
public class FileOpenHelper {
    private static final FileOpenHelper INSTANCE = new FileOpenHelper();
    private final Map<String, String> mimeTypes = new HashMap<>();
    private final Map<String, FileType> fileTypes = new HashMap<>();

    public static FileOpenHelper getInstance() {
        return INSTANCE;
    }

    private FileOpenHelper() {
        add(FileType.apk, "application/vnd.android.package-archive", "apk");
        add(FileType.img, "image/jpeg", "jpg", "jpeg");
        add(FileType.img, "image/png", "png");
        add(FileType.img, "image/gif", "gif");
        add(FileType.img, "image/bmp", "bmp");
        add(FileType.img, "image/webp", "webp");
        add(FileType.video, "video/mp4", "mp4", "m4v");
        add(FileType.video, "video/x-matroska", "mkv");
        add(FileType.video, "video/x-msvideo", "avi");
        add(FileType.video, "video/3gpp", "3gp");
        add(FileType.video, "video/x-flv", "flv");
        add(FileType.video, "video/quicktime", "mov");
        add(FileType.video, "video/x-ms-wmv", "wmv");
        add(FileType.video, "video/mp2t", "ts");
        add(FileType.video, "application/vnd.rn-realmedia-vbr", "rmvb");
        add(FileType.mp3, "audio/mpeg", "mp3");
        add(FileType.mp3, "audio/x-wav", "wav");
        add(FileType.mp3, "audio/flac", "flac");
        add(FileType.mp3, "audio/aac", "aac");
        add(FileType.mp3, "audio/mp4", "m4a");
        add(FileType.mp3, "audio/ogg", "ogg");
        add(FileType.mp3, "audio/x-ms-wma", "wma");
        add(FileType.txt, "text/plain", "txt", "log");
        add(FileType.wps_word, "application/msword", "doc");
        add(FileType.wps_word, "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx");
        add(FileType.wps_excel, "application/vnd.ms-excel", "xls");
        add(FileType.wps_excel, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx");
        add(FileType.wps_ppt, "application/vnd.ms-powerpoint", "ppt");
        add(FileType.wps_ppt, "application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx");
        add(FileType.wps_pdf, "application/pdf", "pdf");
    }

    private void add(FileType type, String mime, String... extensions) {
        for (String extension : extensions) {
            mimeTypes.put(extension, mime);
            fileTypes.put(extension, type);
        }
    }

    private static String extension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** The file's MIME type; any type for an extension not known. */
    public String getMimeType(String name) {
        String mime = mimeTypes.get(extension(name));
        return mime == null ? "*/*" : mime;
    }

    /** The file's kind in the transfer list, none for an extension not known. */
    public FileType getFileType(String name) {
        FileType type = fileTypes.get(extension(name));
        return type == null ? FileType.none : type;
    }

    /** Whether a music player plays the file (an audio file; videos and pictures go elsewhere). */
    public boolean isPlayableFile(String name) {
        return fileTypes.get(extension(name)) == FileType.mp3;
    }
}
