package unnamed;

import android.content.Intent;

import androidx.activity.ComponentActivity;

/** androidx.activity's contract: the intent that asks for a result and how that result is read. */
public abstract class ActivityResultContract<I, O> {

    public abstract Intent createIntent(ComponentActivity context, I input);

    public abstract O parseResult(Intent intent, int resultCode);

    // A result known without starting anything, or null.
    public abstract SynchronousResult<O> getSynchronousResult(ComponentActivity context, I input);
}
