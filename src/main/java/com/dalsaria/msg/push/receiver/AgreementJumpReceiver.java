/*
 * Handles the agreement broadcast, whose "bean" extra is a serialized MessageBean, by asking
 * MessageHelper to show the agreement jump dialog. When the bean has a download string, clicking
 * the message either jumps right away, if the comma-separated packages pass Utils.isAvilible, or
 * saves the bean as JSON and starts a download. DBAppReceiver picks up the saved bean when a
 * matching package is installed. Afterwards the broadcast is aborted.
 */
package com.dalsaria.msg.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.msg.push.dialog.RightMessageDialog;
import com.dalsaria.msg.push.helper.MessageHelper;
import com.dalsaria.msg.push.provider.dal.db.model.MessageBean;
import com.dalsaria.msg.push.util.SpUtil;
import com.dalsaria.msg.push.util.Utils;

public class AgreementJumpReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.dalsaria.msg.push.agreement";

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            // A missing extra gives a null bean, and the NullPointerException on the next line is
            // caught below, which also skips abortBroadcast.
            final MessageBean bean = (MessageBean) intent.getSerializableExtra("bean");
            // An empty or null download string shows the dialog with no click listener, so no jump
            // or download can start from it.
            if (TextUtils.isEmpty(bean.getDownloadUrl())) {
                MessageHelper.getInstance().showAgreementJumpDialog(context, bean, null);
            } else {
                MessageHelper.getInstance().showAgreementJumpDialog(context, bean, new RightMessageDialog.OnMessageClickListener() {
                    @Override
                    public void onMessageClick(Object o) {
                        MessageBean bean = (MessageBean) o;
                        // The package name field may list several packages separated by commas,
                        // and all of them are passed to the check.
                        String[] fromJson = bean.getPackageName().split(",");
                        if (Utils.isAvilible(context, fromJson)) {
                            MessageHelper.getInstance().agreementJump(context, bean);
                        } else {
                            // remember the bean so the jump can run once the app is installed
                            SpUtil.getSpE(context).putString("agreement_jump_bean", bean.toJson()).commit();
                            // The download uses the application context, because the listener may
                            // run after this receiver's call has returned. The download string is
                            // known to be non-empty here, which getDownLoadEntry needs.
                            MessageHelper.getInstance().downloadFile(context.getApplicationContext(), bean.getId(), bean.getDownLoadEntry(), true);
                        }
                    }
                });

            }

            // In an ordered broadcast, this stops receivers of lower priority from getting the
            // agreement action.
            abortBroadcast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
