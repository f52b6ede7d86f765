package base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast of the store.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
