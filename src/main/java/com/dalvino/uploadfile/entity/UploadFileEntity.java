package com.dalvino.uploadfile.entity;

/**
 * A file received by the remote transfer server: its name, where it is kept, when it came, its
 * size as shown and its kind (FileType's ordinal is the kind stored in FileInfoDb and sent in the
 * upload broadcast).
 */
public class UploadFileEntity {

    public enum FileType {
        apk, img, video, mp3, none, txt, wps_word, wps_excel, wps_ppt, wps_pdf
    }

    private String name;
    private String path;
    private String time;
    private String size;
    private FileType fileType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }
}
