/*
 * Holds the file suffixes and the path splitting used to name backup and temporary copies.
 */
package lu.teltevia.oditoo.edit_image.helper;

import android.text.TextUtils;

import androidx.core.util.Pair;

public class LoaderHelper {
    static final String ORIGINAL_SUFFIX = "_ori";
    static final String TEMP_SUFFIX = "_temp";
    private static final char DOT = '.';
    /** a simple way to be sure the "." obtained belongs really to a dot of a extension **/
    private static final int EXT_MAX_SIZE = 5;

    static Pair<String, String> splitExtension(final String path) {
        if (TextUtils.isEmpty(path))
            return null;
        int index = path.lastIndexOf(DOT);
        // The dot must lie within the last four characters. For "photo.jpg" (length 9), the dot at
        // 5 > 4 gives ("photo", ".jpg"). For "photo.jpeg" (length 10), 5 > 5 fails.
        if (index >= 0 && index > path.length() - EXT_MAX_SIZE) {
            String name = path.substring(0, index);
            String extension = path.substring(index);
            return new Pair<>(name, extension);
        } else {
            // Without an accepted extension, the whole path comes back with a null second element.
            return new Pair<>(path, null);
        }
    }
}
