/*
 * TextView helpers; setOptionalText also hides the view when the text is null or empty and shows
 * it otherwise.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

// Small TextView helpers.
public final class ViewUtils {

    public static void setText(TextView tv, CharSequence text) {
        tv.setText(text);
    }

    public static void setOptionalText(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
