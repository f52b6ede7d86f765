/*
 * Singleton front end of the download engine. register stores a context, starts DownloadService
 * and attaches a DataWatcher to DataChanger that forwards updates to the listener. Task operations
 * are sent to DownloadService as Intents carrying an action code (1 add, 2 pause, 3 resume, 4
 * cancel, 5 pause all, 6 recover all, 7 add list, 8 cancel list, 9 delete) plus the entry or list.
 * Most of these calls are throttled by checkIfExecutable. Query methods read DBController directly
 * and reset completed entries whose file is gone, while getDownloadFile picks a writable folder
 * with over 200 MB free.
 */
package com.dalsaria.flames.phrike.core;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalsaria.flames.phrike.config.DownloadConfig;
import com.dalsaria.flames.phrike.contract.PhrikeListener;
import com.dalsaria.flames.phrike.db.DBController;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;
import com.dalsaria.flames.phrike.exception.PhrikeException;
import com.dalsaria.flames.phrike.util.FileUtilities;
import com.dalsaria.flames.phrike.util.SDPermission;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class DownloadManager {
    /**
     * Time in ms of the last accepted operation, shared by every throttled method.
     */
    private long mLastOperatedTime = 0L;

    /**
     * Minimum free space in MB, compared with DownloadConfig.getSDFreeSize.
     */
    private static final int SDCARD_RESERVER = 200;
    public static DownloadManager mInstance;
    private Context context;
    private DataWatcher dataWatcher;

    private String downloadFolderPath;

    private DownloadManager() {
    }

    /**
     * 检查已完成任务的本地文件是否完好，异常则重置该任务
     *
     * @param entry
     */
    private void checkDownloadEntryStatus(DownloadEntry entry) {
        if (entry == null)
            return;
        // Only completed entries are verified; other statuses pass through unchanged.
        switch (entry.status) {
            case completed:
                File file = new File(entry.filePath);
                // A completed entry is intact only if its file exists and its length equals
                // totalLength.
                if (file.exists() && file.length() == entry.totalLength) {
                    //正常
                } else {
                    //下载异常中间文件被删
                    File f = DownloadConfig.getConfig().getDownloadFile(entry.id);
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                    entry.tryTimes = 0;
                    entry.filePath = "";
                    entry.currentLength = 0;
                    entry.status = DownloadStatus.idle;
                    DBController.getInstance().newOrUpdate(entry);
                }
                break;
            default:
                break;

        }

    }

    /**
     * 检测是否可以执行操作
     */
    private boolean checkIfExecutable() {
        long now = System.currentTimeMillis();
        int interval = DownloadConfig.getConfig().getMinOperateInterval();//最小操作间隔
        // Example with interval 400: a call at t=1000 is accepted, one at 1300 is rejected (300 ≤
        // 400) without moving the timestamp, and one at 1401 is accepted. Rejected callers get no
        // error.
        if ((now - mLastOperatedTime) > interval) {
            mLastOperatedTime = now;
            return true;
        }
        return false;
    }

    /**
     * 检测是否已经注册,如果没有，抛出异常
     */
    private void checkRegister() {
        if (context == null) {
            throw new PhrikeException("you must register first in application");
        }
    }

    /**
     * 获取下载路径，依次尝试外部存储的各个目录，如果sdcard不存在或没有读写权限，使用系统下载缓存或应用缓存目录
     */
    private String getDownloadFolder() {
        checkRegister();
        //判断SD卡状态
        boolean isSDAvailable = false;
        // Tries candidate folders in order: public Downloads, the storage root plus folderName,
        // the app's external files Downloads, then the external cache. When storage is not
        // mounted, it tries the system download cache and then the app cache dir.
        String state = Environment.getExternalStorageState();
        if (!TextUtils.isEmpty(state)) {
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                isSDAvailable = true;
            }
        }
        //如果SD卡可用
        if (isSDAvailable) {
            //从getExternalStoragePublicDirectory获取
            File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (sdcard != null) {
                String path = sdcard.getAbsolutePath();
                if (isAllowWrite(path)) {
                    return path + "/";
                }
            }
            //从getExternalStorageDirectory获取
            sdcard = Environment.getExternalStorageDirectory();
            if (sdcard != null) {
                String path = sdcard.getAbsolutePath();
                // Unlike the other candidates, this path is returned without a trailing "/".
                String downPath = path + DownloadConfig.getConfig().folderName;
                if (isAllowWrite(downPath)) {
                    return downPath;
                }
            }
            //从context.getExernalFilesDir获取
            if (context != null) {
                sdcard = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (sdcard != null) {
                    String path = sdcard.getAbsolutePath();
                    if (isAllowWrite(path)) {
                        return path + "/";
                    }
                }
                //从context.getExternalCacheDir获取
                sdcard = context.getExternalCacheDir();
                if (sdcard != null) {
                    String path = sdcard.getAbsolutePath();
                    if (isAllowWrite(path)) {
                        return path + "/";
                    }
                }
            }
        } else {//存储设备不可用
            //从getDownloadCacheDirectory获取
            File sys = Environment.getDownloadCacheDirectory();
            if (sys != null) {
                String path = sys.getAbsolutePath();
                if (isAllowWrite(path)) {
                    return path + "/";
                }
            }
            //从context.getCacheDir获取
            sys = this.context.getCacheDir();
            if (sys != null) {
                String path = sys.getAbsolutePath();
                if (isAllowWrite(path))
                    return path + "/";
            }
        }
        // Last resort, returned without the write-permission or free-space check.
        return this.context.getCacheDir().toString() + "/";
    }

    public static synchronized DownloadManager getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadManager();
        }
        return mInstance;
    }

    /**
     * 判断该路径是否可写入及可用空间是否超出最小限制，目前设置为200M,若超出，返回true
     *
     * @param path
     */
    private boolean isAllowWrite(String path) {
        checkRegister();
        if (TextUtils.isEmpty(path))
            return false;
        if (!(SDPermission.checkFsWritable(path)))
            return false;
        // Exactly 200 MB free or less is rejected, and a failed StatFs (0 MB) is rejected as well.
        if (DownloadConfig.getSDFreeSize(path) <= SDCARD_RESERVER) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 添加下载任务
     *
     * @param entry
     */
    public void add(DownloadEntry entry) {
        // The throttle runs before checkRegister, so a throttled call returns quietly even when
        // not registered.
        if (!checkIfExecutable()) {
            return;
        }
        checkRegister();

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_entry", entry);
        intent.putExtra("key_download_action", 1);
        context.startService(intent);
    }

    /**
     * 批量添加下载任务
     *
     * @param drawUrlDataEntries 下载任务列表
     */
    public void addall(List<DownloadEntry> drawUrlDataEntries) {
        if (!checkIfExecutable()) {
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        // The cast throws ClassCastException unless the list implementation is Serializable. No
        // checkRegister is done before the context is used.
        intent.putExtra("key_download_all_entry", (Serializable) drawUrlDataEntries);
        intent.putExtra("key_download_action", 7);
        context.startService(intent);
    }

    /**
     * 取消一个下载任务
     *
     * @param entry
     */
    public void cancel(DownloadEntry entry) {
        if (!checkIfExecutable()) {
            return;
        }
        checkRegister();

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_entry", entry);
        intent.putExtra("key_download_action", 4);
        context.startService(intent);

    }

    /**
     * 取消列表中的所有下载任务
     */
    public void cancelAll(List<DownloadEntry> drawUrlDataEntries) {
        if (!checkIfExecutable()) {
            return;
        }

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_all_entry", (Serializable) drawUrlDataEntries);
        intent.putExtra("key_download_action", 8);
        context.startService(intent);

    }

    /**
     * 清空所有任务记录
     *
     * @return 始终返回true
     */
    public boolean clearAllSyc() {
        // queryAll first runs the completed-file check, which may update records before each one
        // is reset and deleted. This path goes straight to DBController without DownloadService.
        List<DownloadEntry> list = queryAll();
        if (list != null) {
            for (DownloadEntry entry : list) {
                entry.reset();
                DBController.getInstance().delete(entry);
            }
        }
        return true;
    }

    /**
     * 删除指定id对应的下载任务
     *
     * @param id id对应DownloadEntry的id
     */
    public void delete(String id) {
        // An unknown id does nothing. This path is not throttled, since delete(DownloadEntry) has
        // no checkIfExecutable.
        DownloadEntry entry = queryDownloadEntry(id);
        if (entry != null) {
            delete(entry);
        }
    }

    /**
     * 获取下载文件
     *
     * @param id      URL对应本地文件的唯一md5标识
     * @param fileUrl 文件url，phrike会根据url创建存储文件
     */
    public File getDownloadFile(String id, String fileUrl) {
        checkRegister();

        File f = DownloadConfig.getConfig().getDownloadFile(id);

        // An existing record's file is returned even if it no longer exists on disk.
        if (f != null) {    //如果已有该文件的记录，直接返回
            return f;
        }

        String downloadFolder = getDownloadFolder();

        String logMessage = "downloadManager:------------------" + downloadFolder;
        if (!TextUtils.isEmpty(downloadFolder)) {
            // The folder is created and chmod-ed only when it differs from the stored root, then
            // remembered so later calls skip that step.
            if (!(downloadFolder.equals(DownloadConfig.getSdcardRoot()))) {
                File folderFile = new File(downloadFolder);
                if (!folderFile.exists()) {
                    folderFile.mkdirs();
                }
                DownloadConfig.comm(downloadFolder);
                DownloadConfig.getConfig().setSdcardRoot(downloadFolder);
            }
            // The file name is the md5 name derived from the URL. The file is created empty if
            // absent, then chmod 755 is applied to it.
            String md5 = FileUtilities.getMd5FileName(fileUrl).toString();
            String filePath = new StringBuilder().append(downloadFolder).toString();

            f = new File(filePath, md5);
            try {
                if (!f.exists()) {
                    f.createNewFile();
                }
                DownloadConfig.comm(f.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    /**
     * 获取下载路径
     */
    public String getDownloadFolderPath() {
        checkRegister();

        // Only setDownloadFolderPath sets this; getDownloadFolder does not use it.
        return downloadFolderPath;
    }

    /**
     * 暂停指定DownloadEntry对应的任务
     *
     * @param id id对应DownloadEntry的id
     */
    public void pause(String id) {
        DownloadEntry entry = queryDownloadEntry(id);
        if (entry != null) {
            pause(entry);
        }
    }

    /**
     * 暂停所有任务
     */
    public void pauseAll() {
        if (!checkIfExecutable()) {
            return;
        }
        checkRegister();

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_action", 5);
        context.startService(intent);
    }

    /**
     * 查询所有下载任务
     */
    public List<DownloadEntry> queryAll() {
        checkRegister();

        List<DownloadEntry> list = DBController.getInstance().queryAll();
        for (DownloadEntry entry : list) {
            // Each entry is verified, so completed entries with missing or wrong-sized files come
            // back reset to idle.
            checkDownloadEntryStatus(entry);
        }
        return list;
    }

    /**
     * 查询指定DownloadId对应的DownloadEntry
     *
     * @param id id对应DownloadEntry的id
     */
    public DownloadEntry queryDownloadEntry(String id) {
        checkRegister();

        DownloadEntry entry = DBController.getInstance().queryById(id);

        checkDownloadEntryStatus(entry);

        return entry;
    }

    /**
     * 根据DownloadURL获取DownloadEntry
     *
     * @param downloadUrl downloadEntry的下载路径
     */
    @Deprecated
    public DownloadEntry queryDownloadEntryByUrl(String downloadUrl) {
        checkRegister();

        // Unlike queryDownloadEntry, this skips the completed-file check.
        return DBController.getInstance().queryByUrl(downloadUrl);
    }

    /**
     * 恢复所有任务
     */
    public void recoverAll() {
        if (!checkIfExecutable()) {
            return;
        }
        checkRegister();

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_action", 6);
        context.startService(intent);
    }

    /**
     * 注册phrike，必须在application中调用
     */
    public void register(final PhrikeListener listener, Context application) {
        // Registration happens once. A second call only prints a stack trace and keeps the first
        // context and listener. The service is started without an action extra.
        if (this.context == null) {
            this.context = application;
            Intent intent = new Intent(context, DownloadService.class);
            context.startService(intent);

            dataWatcher = new DataWatcher() {

                @Override
                public void notifyUpdate(DownloadEntry entry) {
                    // A null listener is allowed; updates are then ignored.
                    if (listener != null) {
                        listener.onPhrikeUpdate(entry);
                    }
                }
            };
            DataChanger.getInstance().addObserver(dataWatcher);
            DataChanger.getInstance().setPhrikeListener(listener);
        } else {
            try {
                throw new PhrikeException("you have already registered before");
            } catch (PhrikeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 继续
     *
     * @param entry
     */
    public void resume(DownloadEntry entry) {
        if (!checkIfExecutable()) {
            return;
        }
        checkRegister();

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_entry", entry);
        intent.putExtra("key_download_action", 3);
        context.startService(intent);

    }

    /**
     * 设置apk下载目录
     *
     * @param downloadFolderPath
     */
    public void setDownloadFolderPath(String downloadFolderPath) {
        checkRegister();

        this.downloadFolderPath = downloadFolderPath;
    }

    /**
     * 反注册
     */
    public void unRegister() {
        // Clears state only if a watcher is registered. Afterwards context is null, so calls that
        // checkRegister throw until register is called again.
        if (dataWatcher != null) {
            DataChanger.getInstance().deleteObserver(dataWatcher);
            DataChanger.getInstance().setPhrikeListener(null);
            dataWatcher = null;
            context = null;
        }
    }

    /**
     * 删除指定DownloadEntry对应的下载任务
     *
     * @param downloadEntry 待删除的 DownloadEntry
     */
    public void delete(@NonNull DownloadEntry downloadEntry) {
        checkRegister();

        // Not throttled, so deletes are always sent; action code 9.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_entry", downloadEntry);
        intent.putExtra("key_download_action", 9);
        context.startService(intent);

    }

    /**
     * 暂停指定DownloadEntry对应的任务
     *
     * @param downloadEntry 待暂停 DownloadEntry
     */
    public void pause(DownloadEntry downloadEntry) {
        // Throttled like the other task operations; action code 2.
        if (!checkIfExecutable()) {
            return;
        }
        checkRegister();

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_entry", downloadEntry);
        intent.putExtra("key_download_action", 2);

        context.startService(intent);

    }
}
