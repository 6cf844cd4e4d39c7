// Stand-in for the image/file picker library's callback (the picker library is not served).
package unnamed;

import java.util.ArrayList;

public interface FilePickerCallback {
    void onFilesPicked(ArrayList files);
}
