/*
 * Saves and loads the shapes drawn on an image as a Java-serialized list in a file beside the
 * image. Both path builders drop the image's extension and add a suffix plus ".bin":
 * ORIGINAL_SUFFIX for the kept file and TEMP_SUFFIX for the working one. saveShapes writes clones
 * of the given shapes, loadShapes reads the whole list back, and deleteShapesFile removes a file.
 * Every failure is logged and reported through the return value rather than thrown.
 */
package lu.teltevia.oditoo.edit_image.helper;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShapeLoaderHelper extends LoaderHelper {

    private static final String SHAPES_EXTENSION = ".bin";

    /**
     * Builds the path from the part before the extension, ORIGINAL_SUFFIX and ".bin". Returns null when
     * splitExtension returns null.
     */
    public static String getShapesPath(String path) {
        Pair<String, String> splitPair = splitExtension(path);
        if (splitPair == null) {
            return null;
        }
        return GeneralHelper.join(splitPair.first, ORIGINAL_SUFFIX, SHAPES_EXTENSION);
    }

    /**
     * Same as getShapesPath but with TEMP_SUFFIX, so the two shape files never share a name.
     */
    public static String getShapesTempPath(String path) {
        Pair<String, String> splitPair = splitExtension(path);
        if (splitPair == null) {
            return null;
        }
        return GeneralHelper.join(splitPair.first, TEMP_SUFFIX, SHAPES_EXTENSION);
    }

    /**
     * Returns null rather than an empty list for empty input; otherwise a new list with
     * painter.clone() of each element in the same order.
     */
    private static List<IShapePainter> cloneShapes(List<IShapePainter> originalHistory) {
        if (CollectionHelper.isEmpty(originalHistory)) {
            return null;
        }
        List<IShapePainter> newItems = new ArrayList<>();
        for (IShapePainter painter : originalHistory) {
            newItems.add(painter.clone());
        }
        return newItems;
    }

    /**
     * A null or empty list writes nothing and returns false, leaving any existing file untouched.
     * A failure while opening or writing is logged and gives false, and the finally block still
     * closes the stream. A failure during that close is only logged and does not change a true
     * result.
     */
    public static Boolean saveShapes(List<IShapePainter> shapes, String path) {
        List<IShapePainter> cloneShapes = cloneShapes(shapes);
        if (CollectionHelper.isEmpty(cloneShapes)) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(path);
            ObjectOutputStream oos = new ObjectOutputStream(outputStream);
            oos.writeObject(cloneShapes);
        } catch (Exception e) {
            Log.d(ShapeLoaderHelper.class.getSimpleName(), "Error saving shapes" + e.getMessage());
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.d(ShapeLoaderHelper.class.getSimpleName(), "Error saving shapes" + e.getMessage());
                }
            }
        }
        return true;
    }

    /**
     * Returns null for an empty path, a missing file, or any read or cast failure. The list's
     * element types are not checked while reading.
     */
    public static List<IShapePainter> loadShapes(String shapesPath) {
        if (TextUtils.isEmpty(shapesPath)) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            File file = new File(shapesPath);
            if (!file.exists()) {
                return null;
            }
            inputStream = new FileInputStream(file);
            ObjectInputStream in = new ObjectInputStream(inputStream);
            List<IShapePainter> readList = (List<IShapePainter>) in.readObject();
            inputStream.close();
            return readList;
        } catch (Exception e) {
            Log.d(ShapeLoaderHelper.class.getSimpleName(), "Error loading shapes:" + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.d(ShapeLoaderHelper.class.getSimpleName(), "Error loading shapes:" + e.getMessage());
                }
            }
        }
        return null;
    }


    /**
     * A missing file counts as success; otherwise the result is whatever File.delete reports.
     */
    public static boolean deleteShapesFile(String shapesPath) {
        File file = new File(shapesPath);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

}
