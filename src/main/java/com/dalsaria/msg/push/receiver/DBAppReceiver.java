/*
 * Reacts to package install and removal broadcasts. On install, it first runs any saved agreement
 * jump whose package list contains the new package. It then finds the first AppBean from
 * DBMessageManager with the same package, posts install statistics for it and removes it from the
 * list. Removal posts the uninstall statistic and removes the matching entry in the same way. The
 * replaced action leads to no further work.
 */
package com.dalsaria.msg.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.msg.push.helper.MessageHelper;
import com.dalsaria.msg.push.manager.DBMessageManager;
import com.dalsaria.msg.push.notify.AppFileObservable;
import com.dalsaria.msg.push.dal.db.model.AppBean;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.statistic.StatisticManager;
import com.dalsaria.msg.push.util.DBPushLogUtil;
import com.dalsaria.msg.push.util.SpUtil;

import java.util.List;

public class DBAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getPackageManager();

        // Observers are told on every broadcast this receiver gets, before the action is checked.
        AppFileObservable.getInstance().notifyObserver("收到系统安装,更新或卸载广播");

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // A data URI such as "package:com.x.y" yields "com.x.y".
            String packName = intent.getData().getSchemeSpecificPart();
            // Runs on every install, whether or not the package is in the tracked list.
            checkAgreementJump(context, packName);
            List<AppBean> list = DBMessageManager.getInstance().getList();
            for (AppBean app : list) {
                DBPushLogUtil.d("test",getClass().getName()+"----------------install_success: " + app.getPackageNames());
                if (app.getPackageNames().equals(packName)) {
                    StatisticManager.getInstance().post_install_success(context, packName, app.getId(), context.getPackageName());
                    StatisticManager.getInstance().postMessageRunInfo(context, app.getId(), "1-8");
                    DBPushLogUtil.d("test",getClass().getName()+"----------------install_success: " + app.getPackageNames()+"确实含有 "+context.getPackageName());
                    // Removing inside the for-each loop is followed at once by break, so the
                    // iterator is never advanced again and the loop cannot throw
                    // ConcurrentModificationException. Only the first match is handled.
                    list.remove(app);
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {

                    }
                    break;
                }
            }
        }

        // The actions are distinct, so at most one of these blocks runs per broadcast.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String packName = intent.getData().getSchemeSpecificPart();
            DBPushLogUtil.d("test",getClass().getName()+"-----aaaaa-----------uninstall_success: " + packName);
            List<AppBean> list = DBMessageManager.getInstance().getList();
            for (AppBean app : list) {
                if (app.getPackageNames().equals(packName)) {
                    StatisticManager.getInstance().post_uninstall_success(context, packName, app.getId(), context.getPackageName());

                    Log.d("test",getClass().getName()+"----------------uninstall_success: " + app.getPackageNames()+"确实含有 "+context.getPackageName());
                    // The same break-after-remove pattern keeps the iteration safe here too.
                    list.remove(app);

                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {

                    }
                    break;
                }
            }
        }

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            intent.getData().getSchemeSpecificPart();
        }

    }

    /**
     * Reads the bean that AgreementJumpReceiver saved and returns early when there is none, when
     * it does not parse, or when its package list is empty. For packname "a.b,c.d" and an
     * installed "c.d", the jump runs and the saved key is cleared. There is no break after a
     * match, so a name listed twice runs the jump twice.
     */
    private void checkAgreementJump(Context context, String packName) {
        if(packName != null){
            SharedPreferences sp = SpUtil.getSp(context);
            String jsonStr = sp.getString("agreement_jump_bean", "");
            MessageBean bean = null;
            if(!TextUtils.isEmpty(jsonStr)){
                bean = MessageBean.toMessageBean(jsonStr);
            }
            if(bean == null || TextUtils.isEmpty(bean.getPackageName())){
                return;
            }
            String[] fromJson = bean.getPackageName().split(",");
            for (String str : fromJson) {
                if(packName.equals(str)){
                    MessageHelper.getInstance().agreementJump(context, bean);
                    SpUtil.getSpE(context).remove("agreement_jump_bean").commit();
                }
            }
        }
    }

}
