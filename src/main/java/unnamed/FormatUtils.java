package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lt.dalvovo.kuresi.R;

// Display formats of the car list: times and input colours.
public final class FormatUtils {

    private static final int[] STATE_COLORS = {R.color.input1, R.color.input2, R.color.input3, R.color.input4};

    // Unix seconds as local date and time.
    public static String formatTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(seconds * 1000L));
    }

    // Colour of input flag i (0..3) when on; -1 gives the "off" colour.
    public static int stateColor(Context context, int i) {
        return context.getResources().getColor(i < 0 ? R.color.input_off : STATE_COLORS[i]);
    }
}
