package com.dalvino.uploadfile.core.handler;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.Formatter;

import com.dalvino.uploadfile.core.MultipartContext;
import com.dalvino.uploadfile.db.FileInfoDb;
import com.dalvino.uploadfile.tool.FileOpenHelper;
import com.dalvino.uploadfile.tool.FileStorage;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * /upload: keeps each file of the multipart form in FileStorage.fileDir, writes its row to
 * FileInfoDb and then tells the remote transfer screen with the local broadcast UploadReceiver
 * listens for. Answers {"status":200,"count":n}, or 400 when the form holds no file.
 */
public class UploadHandler {

    private Context context;
    private RecordedRequest request;

    public UploadHandler(Context context, RecordedRequest request) {
        this.context = context;
        this.request = request;
    }

    public MockResponse respond() throws Exception {
        MultipartContext multipart = new MultipartContext(StandardCharsets.UTF_8,
                MediaType.parse(request.getHeader("Content-Type")), request.getBody().inputStream(), (int) request.getBodySize());
        FileItemIterator items = new FileUpload().getItemIterator(multipart);
        int count = 0;
        while (items.hasNext()) {
            FileItemStream item = items.next();
            if (item.isFormField() || item.getName() == null || item.getName().isEmpty()) {
                continue;
            }
            // Browsers of some systems send the whole path: the name is its last part.
            String name = new File(item.getName().replace('\\', '/')).getName();
            File file = new File(FileStorage.fileDir, name);
            try (InputStream in = item.openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            saved(name, file);
            count++;
        }
        JSONObject result = new JSONObject();
        result.put("status", count > 0 ? 200 : 400);
        result.put("count", count);
        MockResponse response = new MockResponse();
        response.setResponseCode(count > 0 ? 200 : 400);
        response.setHeader("Content-Type", "application/json;charset=utf-8");
        response.setBody(result.toString());
        return response;
    }

    private void saved(String name, File file) {
        int type = FileOpenHelper.getInstance().getFileType(name).ordinal();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        String size = Formatter.formatFileSize(context, file.length());
        FileInfoDb db = new FileInfoDb(context);
        db.open();
        // A file sent again under the same name replaces the one before.
        db.deleteByName(name);
        db.insert(name, type, file.getAbsolutePath(), time, size);
        db.close();
        Intent intent = new Intent("com.dnagbeimarket.fileupload.action");
        intent.putExtra("name", name);
        intent.putExtra("path", file.getAbsolutePath());
        intent.putExtra("time", time);
        intent.putExtra("size", size);
        intent.putExtra("type", type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
