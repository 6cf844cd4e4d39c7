/*
 * Runs the nested Screen test through JUnit and exits with 0 on success or 1 after printing each
 * failure's stack trace. The output path travels in a system property because the test class is
 * loaded again under Robolectric. Screen draws the decor view of the launched activity into an
 * ARGB bitmap in native graphics mode, then walks the same view tree to list its visible texts.
 */
package lt.dalvovo.kuresi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the device does: the stub fleet server, then the launcher activity of the manifest
 * in Robolectric; writes a PNG of the screen it shows (first argument) and prints the screen's texts.
 */
public class AppLauncher {
    public static void main(String[] args) {
        // a property, not a field: Robolectric loads the test class again in its own class loader
        System.setProperty("kuresi.screen", args.length > 0 ? args[0] : "screen.png");
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void show() throws Exception {
            TestFleet.start();
            Context app = RuntimeEnvironment.getApplication();
            // Reports no active network, as AppTestBase also does before each test.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher's class name is only known from the manifest, so the class is loaded by
            // reflection and checked to be an Activity.
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            // Runs pending main-looper work so the screen has settled before it is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; native graphics mode makes draw
            // render real pixels into it.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            // Made absolute so getParentFile is not null for a bare name such as screen.png.
            File out = new File(System.getProperty("kuresi.screen")).getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screen: " + cls.getSimpleName() + " (" + out + ")");
            print(root);
            TestFleet.stop();
        }

        /**
         * Depth-first walk that prints a TextView's text or, when the text is empty, its hint, and
         * marks EditTexts with "[field]".
         */
        private static void print(View v) {
            // A view that is not VISIBLE hides its children too, so the whole subtree is skipped.
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
                if (text != null && text.length() > 0)
                    System.out.println((v instanceof EditText ? "  [field] " : "  ") + text);
            }
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
