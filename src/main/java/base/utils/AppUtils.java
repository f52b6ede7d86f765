package base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the system to uninstall an app (its uninstall screen).
 */
public class AppUtils {

    public static void uninstall(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
