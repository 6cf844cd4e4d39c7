package lt.dalvovo.kuresi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** Page tab button: its selected state picks the look from its state-list background and text colour. */
public class SelectableButton extends AppCompatButton {
    public SelectableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
