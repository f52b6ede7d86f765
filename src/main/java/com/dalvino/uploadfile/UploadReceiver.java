/*
 * Receives upload broadcasts, turns each one into an UploadFileEntity and hands the entries to an
 * UploadListener one at a time on a private looper thread. onReceive appends each entry to a
 * shared list and schedules a message whose delay grows with the list length. The handler always
 * takes the head of the list, so entries reach the listener in arrival order and spaced apart. The
 * handler field is created by MessageThread, which the constructor starts, and broadcasts that
 * arrive before a listener is set are ignored.
 */
package com.dalvino.uploadfile;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvino.uploadfile.entity.UploadFileEntity;

import java.util.ArrayList;

public class UploadReceiver extends BroadcastReceiver {
    private UploadListener listener;
    /**
     * Pending entries in arrival order; appended on the broadcast thread and removed from the
     * front on MessageThread.
     */
    private ArrayList<UploadFileEntity> list = new ArrayList<UploadFileEntity>();
    /**
     * Bound to MessageThread's looper; it is assigned inside run(), so it exists only once that
     * thread has started.
     */
    private Handler handler;

    public UploadReceiver() {
        new MessageThread().start();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Without a listener nothing is queued, so broadcasts that arrive before setListener are
        // dropped rather than buffered.
        if (action == null || listener == null) {
            return;
        }
        if (action.equals("com.dnagbeimarket.fileupload.action")) {
            String name = intent.getStringExtra("name");
            String path = intent.getStringExtra("path");
            String time = intent.getStringExtra("time");
            String size = intent.getStringExtra("size");
            // A missing type extra defaults to 0 and is treated as apk; a value outside 0 to 9
            // matches no case and leaves the file type unset.
            int filetype = intent.getIntExtra("type", 0);
            UploadFileEntity entry = new UploadFileEntity();
            entry.setName(name);
            entry.setTime(time);
            entry.setSize(size);
            entry.setPath(path);
            switch (filetype) {
                case 0:
                    entry.setFileType(UploadFileEntity.FileType.apk);
                    break;
                case 1:
                    entry.setFileType(UploadFileEntity.FileType.img);
                    break;
                case 3:
                    entry.setFileType(UploadFileEntity.FileType.mp3);
                    break;
                case 4:
                    entry.setFileType(UploadFileEntity.FileType.none);
                    break;
                case 5:
                    entry.setFileType(UploadFileEntity.FileType.txt);
                    break;
                case 2:
                    entry.setFileType(UploadFileEntity.FileType.video);
                    break;
                case 7:
                    entry.setFileType(UploadFileEntity.FileType.wps_excel);
                    break;
                case 9:
                    entry.setFileType(UploadFileEntity.FileType.wps_pdf);
                    break;
                case 8:
                    entry.setFileType(UploadFileEntity.FileType.wps_ppt);
                    break;
                case 6:
                    entry.setFileType(UploadFileEntity.FileType.wps_word);
                    break;
            }
            // The delay grows with the queue length: with two entries already waiting (pos 2) the
            // message fires after 600*2+300 = 1500 ms, while the first fires after 300 ms. Each
            // message delivers the current head, not necessarily this entry.
            int pos = list.size();
            list.add(entry);
            handler.sendEmptyMessageDelayed(0, 600 * pos + 300);
        }
    }


    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @SuppressLint("HandlerLeak")
    class MessageThread extends Thread {
        @Override
        public void run() {
            super.run();
            Looper.prepare();
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {//回调消息
                        // Guards against a message that arrives after the list has been drained.
                        if (list.size() > 0) {
                            UploadFileEntity entity = list.get(0);
                            if (listener != null) {
                                // A fresh copy is passed, so the listener never holds the queued
                                // object itself.
                                UploadFileEntity entry = new UploadFileEntity();
                                entry.setPath(entity.getPath());
                                entry.setFileType(entity.getFileType());
                                entry.setName(entity.getName());
                                entry.setTime(entity.getTime());
                                entry.setSize(entity.getSize());
                                listener.onEntryReady(entry);
                            }
                            // The head is removed even when no listener is set, so entries that
                            // come due while listener is null are lost.
                            list.remove(0);
                        }

                    }
                }

            };
            Looper.loop();
        }
    }

    public interface UploadListener {
        void onEntryReady(UploadFileEntity entry);
    }
}
