package com.dalsaria.msg.push.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.dalsaria.msg.push.dal.db.model.AppBean;
import com.dalsaria.msg.push.dialog.RightMessageDialog;
import com.dalsaria.msg.push.manager.DBMessageManager;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.statistic.StatisticManager;
import com.dalsaria.msg.push.util.DBPushLogUtil;
import com.dalsaria.msg.push.util.Utils;
import com.dangbeidbpush.downloader.ApkDownloader;
import com.dangbeidbpush.downloader.DownloadEntry;

import java.io.File;

/**
 * What a message leads to: the right-side dialog, the jump into the recommended app, and the
 * download and install of that app.
 */
public class MessageHelper {

    private static final String TAG = MessageHelper.class.getSimpleName();
    private static final MessageHelper instance = new MessageHelper();

    public static MessageHelper getInstance() {
        return instance;
    }

    /**
     * Shows the message on the right edge; a click closes it and goes to the listener, or, without
     * one, jumps into the app.
     */
    public void showAgreementJumpDialog(final Context context, final MessageBean bean, final RightMessageDialog.OnMessageClickListener listener) {
        final RightMessageDialog dialog = RightMessageDialog.getInstance(context, bean.isTop());
        dialog.setMsg(bean.getText()).setTag(bean).setOnMessageClickListener(new RightMessageDialog.OnMessageClickListener() {
            @Override
            public void onMessageClick(Object tag) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onMessageClick(tag);
                } else {
                    agreementJump(context, (MessageBean) tag);
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens the first installed app of the bean's packname list. jumpurl is the action to start
     * (empty: the app's launcher) with "?key=value&..." extras, where "true"/"false" are booleans
     * and "int$N" whole numbers.
     */
    public void agreementJump(Context context, MessageBean bean) {
        for (String packName : bean.getPackageName().split(",")) {
            if (!Utils.isAvilible(context, new String[]{packName})) {
                continue;
            }
            String jumpUrl = bean.getJumpUrl() == null ? "" : bean.getJumpUrl();
            int query = jumpUrl.indexOf('?');
            String action = query < 0 ? jumpUrl : jumpUrl.substring(0, query);
            Intent intent = TextUtils.isEmpty(action) ? context.getPackageManager().getLaunchIntentForPackage(packName)
                    : new Intent(action).setPackage(packName);
            if (intent == null) {
                return;
            }
            if (query >= 0) {
                for (String pair : jumpUrl.substring(query + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq <= 0) {
                        continue;
                    }
                    String key = pair.substring(0, eq);
                    String value = Uri.decode(pair.substring(eq + 1));
                    if (Utils.isBoolean(value)) {
                        intent.putExtra(key, Boolean.parseBoolean(value));
                    } else if (Utils.isInt(value)) {
                        intent.putExtra(key, Integer.parseInt(value.substring(4)));
                    } else {
                        intent.putExtra(key, value);
                    }
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                StatisticManager.getInstance().post_run_success(context, packName, String.valueOf(bean.getId()), context.getPackageName());
            } catch (Exception e) {
                DBPushLogUtil.e(TAG, e);
            }
            return;
        }
    }

    /**
     * Downloads the message's app and installs it, silently where the system lets the app
     * (pm install), otherwise through the system installer; its install is reported by
     * DBAppReceiver.
     */
    public void downloadFile(Context context, long id, DownloadEntry entry, final boolean silent) {
        final Context appContext = context.getApplicationContext();
        AppBean app = new AppBean();
        app.setId(String.valueOf(id));
        app.setPackageNames(entry.packName);
        DBMessageManager.getInstance().getList().add(app);
        ApkDownloader.download(appContext, entry, new ApkDownloader.Callback() {
            @Override
            public void onCompleted(File file) {
                try {
                    install(appContext, file, silent);
                } catch (Exception e) {
                    DBPushLogUtil.e(TAG, e);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                DBPushLogUtil.e(TAG, e);
            }
        });
    }

    private void install(Context context, File file, boolean silent) {
        if (silent) {
            try {
                if (Runtime.getRuntime().exec(new String[]{"pm", "install", "-r", file.getAbsolutePath()}).waitFor() == 0) {
                    return;
                }
            } catch (Exception e) {
                DBPushLogUtil.e(TAG, "silent install failed: " + e);
            }
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".dbpush.files", file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
