package lu.teltevia.oditoo.edit_image.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.util.Pair;

import com.google.common.io.Files;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import lu.teltevia.oditoo.MainApplication;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPair;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPointF;

/**
 * List the action available to edit, load and define images from a path to intent
 */
public class ImageLoaderHelper extends LoaderHelper {

    /**
     * prefix required to get the cached path of the local file into it.
     */
    public static final String CACHE_MEDIA_IMAGE_FILE_PREFIX = "file://";

    /**
     * @param path of a picture to get the path of the original saved path
     * @return the path of the picture before it had been tempered
     */
    private static String getOriginalPath(final String path) {
        // Built from the name, ORIGINAL_SUFFIX and the extension, in that order; null only for a
        // null or empty path.
        Pair<String, String> split = splitExtension(path);
        if (split == null)
            return null;
        return GeneralHelper.join(split.first, ORIGINAL_SUFFIX, split.second);
    }

    /**
     * Get a path to a Picture
     *
     * @param original if the original picture is rather to be obtained from the cache.
     * @param path     of the pictures to get
     * @return the original or edited path to the picture
     */
    private static String getImagePath(final String path, final boolean original) {
        // Falls back to the given path when no backup file exists, so unedited pictures still
        // load.
        String cachePath = path;

        /* To display the original image without question **/
        if (original) {
            String pathOriginal = getOriginalPath(path);
            if (new File(pathOriginal).exists())
                cachePath = pathOriginal;
        }

        return cachePath;
    }

    /**
     * @param path   of the cached picture to load
     * @param target where the picture is to be loaded
     * @param tryOriginal if the original picture is to be loaded when it exists
     * @param listener if there is a listener to associate to the ImageLoader
     */
    public static void loadImageInView(final String path, final ImageView target, final boolean tryOriginal, final ImageLoadingListener listener) {
        // Null or empty paths load nothing and the listener is not called.
        if (path != null && !TextUtils.isEmpty(path)) {
            String cachePath;

            cachePath = getImagePath(path, tryOriginal);

            ImageLoader imageLoader = MainApplication.getImageLoader();
            String uri = CACHE_MEDIA_IMAGE_FILE_PREFIX + cachePath;

            DisplayImageOptions options = MainApplication.getOptions();

            imageLoader.displayImage(uri, target, options, listener);
        }
    }

    /**
     * @param path of the picture to be removed from the cache
     */
    private static void removeFromCache(final String path) {
        // Clears disk and memory entries so the next load reads the edited file; failures are only
        // logged.
        try {
            String uri = CACHE_MEDIA_IMAGE_FILE_PREFIX + path;
            ImageLoader imageLoader = MainApplication.getImageLoader();

            DiskCacheUtils.removeFromCache(uri, imageLoader.getDiskCache());
            MemoryCacheUtils.removeFromCache(uri, imageLoader.getMemoryCache());
        } catch (Exception ex) {
            Log.d("ImageLoaderHelper", "Problem refreshing the cache of images" + path);
        }
    }

    /**
     * @param bitmap to be saved
     * @param path where the bitmap is to be saved
     * @param format is the format in which the bitmap is to be saved
     * @return the bitmap it has saved to the phone
     */
    @SuppressWarnings({"PMD.CloseResource", "PMD.AvoidPrintStackTrace", "resource"})
    private static Bitmap saveImage(Bitmap bitmap, String path, Bitmap.CompressFormat format) {

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Quality 100; the PNG format ignores the quality value.
            bitmap.compress(format, 100, out);
            out.flush();

            return bitmap;
        }
        catch (Exception ex) {
            Log.d("ImageLoaderHelper", ex.getMessage());
        }
        finally {
            // The stream is closed on every path; a close failure is only logged and does not
            // change the result.
            try {
                if (out != null)
                    out.close();
            } catch (IOException ex) {
                Log.d("ImageLoaderHelper", ex.getMessage());
            }
        }

        // Null when opening, compressing or flushing failed.
        return null;
    }

    /************
     * BITMAP UI
     ***********/
    private static final String JPEG_MIME_TYPE = "image/jpeg";
    private static final String PNG_MIME_TYPE = "image/png";

    /**
     * @param mimeType to translates into compress format
     * @return the to which the mime type is associated
     */
    private static Bitmap.CompressFormat mimeTypeToCompressFormat(String mimeType) {
        // Any MIME type other than JPEG is saved as PNG; a null type would throw in the switch, so
        // callers check it first.
        Bitmap.CompressFormat compressFormat;
        switch (mimeType) {
            case JPEG_MIME_TYPE:
                compressFormat = Bitmap.CompressFormat.JPEG;
                break;
            case PNG_MIME_TYPE:
                compressFormat = Bitmap.CompressFormat.PNG;
                break;
            default:
                compressFormat = Bitmap.CompressFormat.PNG;
                break;
        }
        return compressFormat;
    }

    private static void setShapes(List<IShapePainter> shapes, float strokeWidthZoom, Matrix matrix) {
        if (!CollectionHelper.isEmpty(shapes)) {
            for (IShapePainter shape : shapes) {
                shape.setStrokeWidthZoom(strokeWidthZoom);
                shape.setTransformation(matrix);
            }
        }
    }

    private static void drawShapes(Canvas canvas, List<IShapePainter> shapes) {
        if (!CollectionHelper.isEmpty(shapes)) {
            for (IShapePainter shape : shapes)
                shape.onDraw(canvas);
        }
    }

    /**
     * To draw the shapes to the canvas
     *
     * @param canvas for painting onto
     * @param shapes the shapes to be drawn onto the canvas
     * @param strokeWidthZoom the thickness of the line to paint into the canvas
     * @param matrix its coordinates transformation on the canvas
     */
    public static void drawShapes(Canvas canvas, List<IShapePainter> shapes, float strokeWidthZoom, Matrix matrix) {
        // Transform and stroke zoom are set only for this draw and then reset to 0 and null, so
        // the shape objects do not keep this target's scale when drawn elsewhere.
        ImageLoaderHelper.setShapes(shapes, strokeWidthZoom, matrix);
        ImageLoaderHelper.drawShapes(canvas, shapes);
        ImageLoaderHelper.setShapes(shapes, 0, null);
    }

    private static void drawShapes(Bitmap bitmap, List<IShapePainter> shapes, float strokeWidthZoom, Matrix matrix) {
        Canvas canvas = new Canvas(bitmap);
        drawShapes(canvas, shapes, strokeWidthZoom, matrix);
    }

    /**
     * @param bitmap to get the transformation matrix from
     * @return the bitmap transformation matric
     */
    private static Matrix matrixScaleToOriginalImage(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        Matrix operationMatrix = new Matrix();

        // Maps unit coordinates to pixels: with a 1000x800 bitmap, the point (0.5, 0.25) lands on
        // (500, 200).
        operationMatrix.postScale(bitmap.getWidth(), bitmap.getHeight());
        return operationMatrix;
    }

    /**
     * @param canvasSize of the canvas on which is painted
     * @param bitmap for which the size is to get the scale
     * @return the original bitmap scale
     */
    private static float strokeWidthZoomToOriginalImage(SPointF canvasSize, Bitmap bitmap) {
        // Ratio of bitmap width to the editing canvas width: a 2000 px bitmap edited on a 1000 px
        // canvas draws strokes twice as thick. A zero canvas width gives an infinite factor.
        return bitmap.getWidth() / canvasSize.x;
    }

    /**
     * Widths up to this value are doubled before drawing: 500x400 becomes 1000x800, while 601 px
     * wide is copied at its size.
     */
    private static final int SCALE_IMAGE_THRESHOLD = 600;

    /**
     * To get a mutable copy of the image, scaled up when it is small.
     *
     * @param original size of the bitmap
     * @return bigger bitmap , still mutable
     */
    private static Bitmap createMutableBitmap(Bitmap original) {
        /* May sometimes be to low quality image that has to be scaled up */
        if (original.getWidth() > SCALE_IMAGE_THRESHOLD)
            return original.copy(original.getConfig(), true);
        else
            return Bitmap.createScaledBitmap(original, original.getWidth() * 2, original.getHeight() * 2, true);
    }

    /**
     * Save a path duplicate to not lose the original image and apply all paths to it.
     *
     * @param fileUrl        the file to which it must apply the changes, a backup file must not exist with the suffix ORIGINAL_SUFFIX
     * @param canvasSize     the size of the canvas used to edit the image (just used to calculate a scale factor)
     * @param shapes         a list of shape to apply to the edited image
     * @return if the changes to the specified path had been saved
     */
    @SuppressWarnings({"PMD.EmptyIfStmt", "PMD.AvoidPrintStackTrace", "UnnecessaryReturnKeyword"})
    public static boolean applyShapes(final String fileUrl, SPointF canvasSize, List<IShapePainter> shapes) {
        if (fileUrl == null || TextUtils.isEmpty(fileUrl))
            return false;

        String shapesFileUrl = ShapeLoaderHelper.getShapesPath(fileUrl);
        /* if there is no shape, we restore the original and remove the shapes file **/
        if (CollectionHelper.isEmpty(shapes)) {
            // No shapes: rename the backup over the file, then delete the shapes file. Without a
            // backup nothing is restored and false is returned.
            if (ImageLoaderHelper.deleteCopy(fileUrl) && shapesFileUrl != null)
                return ShapeLoaderHelper.deleteShapesFile(shapesFileUrl);
            return false;
        }
        /* we make an original copy to keep the original if there are shapes **/
        String copyPath = ImageLoaderHelper.createCopy(fileUrl);
        // Without a backup the file is left untouched.
        if (TextUtils.isEmpty(copyPath))
            return false;

        /* To save the shapes */
        if (ShapeLoaderHelper.saveShapes(shapes, shapesFileUrl)) {

            /* Save the updated bitmap **/
            Bitmap bitmap = applyShapes(copyPath, fileUrl, canvasSize, shapes);
            // If the redraw failed, the backup is renamed back over the file; the shapes file
            // written just before is kept.
            if (bitmap == null) {
                ImageLoaderHelper.deleteCopy(fileUrl);
                return false;
            } else {
                // Otherwise the image loader could serve the pre-edit picture from its caches.
                removeFromCache(fileUrl);
            }
        }
        else {
            // The backup is put back, but the edits were not saved.
            ImageLoaderHelper.deleteCopy(fileUrl);
            return false;
        }

        return true;
    }

    private static boolean deleteCopy(final String path) {
        if (TextUtils.isEmpty(path))
            return false;
        // Restores the original by renaming the backup over path; false when no backup exists or
        // the rename fails.
        String originalPath = getOriginalPath(path);
        File copy = new File(originalPath);
        if (copy.exists()) {
            return copy.renameTo(new File(path));
        }
        return false;
    }

    /**
     * @param path for which the copy is to be made
     * @return the path of the copy or null if the copy was not made
     */
    @SuppressWarnings({"PMD.AvoidPrintStackTrace", "PMD.AvoidInstantiatingObjectsInLoops"})
    private static String createCopy(final String path) {
        if (TextUtils.isEmpty(path))
            return null;
        String originalPath = getOriginalPath(path);
        File copy = new File(originalPath);
        // An existing backup is kept as is, so repeated edits never overwrite the untouched
        // original.
        if (copy.exists())
            return originalPath;

        File source = new File(path);
        // A missing source or a failed copy gives null, which the caller treats as failure.
        if(source.exists()) {
            try {
                Files.copy(source, copy);
                return originalPath;
            } catch (IOException e) {
                /* Copy was not possible. */
                Log.d("ImageLoaderHelper", "Impossible copy file " + path + "desc: " + e.getMessage());
            }
        }
        return null;
    }

    private static Bitmap applyShapes(String initialFilePath, String destFileUrl, SPointF canvasSize, List<IShapePainter> shapes) {
        if (TextUtils.isEmpty(initialFilePath))
            return null;
        // If EXIF cannot be read the orientation stays undefined and the image is not rotated.
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        try {
            ExifInterface exif = new ExifInterface(initialFilePath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        /* Save the image in the correct size */
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the backup, not the edited file, so shapes are always painted on the untouched
        // picture; outMimeType picks the output format.
        Bitmap finalBmp = BitmapFactory.decodeFile(initialFilePath, options);
        if (finalBmp == null || TextUtils.isEmpty(options.outMimeType))
            return null;

        Bitmap.CompressFormat compressFormat = mimeTypeToCompressFormat(options.outMimeType);

        // Decoded bitmaps are immutable and a Canvas only draws on mutable ones.
        finalBmp = createMutableBitmap(finalBmp);
        /* Transform the image to compensate rotation from the orientation given back by EXIF **/
        switch (orientation) {
            // Rotates or flips the pixels to match the EXIF tag; transpose and transverse tags
            // fall through unchanged.
            case ExifInterface.ORIENTATION_ROTATE_90:
                finalBmp = GeneralHelper.rotate(finalBmp, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                finalBmp = GeneralHelper.rotate(finalBmp, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                finalBmp = GeneralHelper.rotate(finalBmp, 270);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                finalBmp = GeneralHelper.flip(finalBmp, false, true);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                finalBmp = GeneralHelper.flip(finalBmp, true, false);
                break;
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_UNDEFINED:
                break;
        }
        // The matrix and the stroke factor are taken from the upright bitmap, which the shapes'
        // percentages refer to.
        Matrix matrix = ImageLoaderHelper.matrixScaleToOriginalImage(finalBmp);
        /* To translate the size of the canvas into size adapted to the original one */
        float strokeWidthFactor = ImageLoaderHelper.strokeWidthZoomToOriginalImage(canvasSize, finalBmp);
        // Shapes are drawn after the rotation, on the upright image.
        ImageLoaderHelper.drawShapes(finalBmp, shapes, strokeWidthFactor, matrix);
        // Writes to destFileUrl in the source's format; null when writing failed.
        finalBmp = saveImage(finalBmp, destFileUrl, compressFormat);

        return finalBmp;
    }

    /*******
     * COORDINATES TRANSLATIONS
     ******/

    /**
     * To calculate the translation percentages of a drawable coordinate in clockwise drawing orientation
     *
     * @param drawableCoordinate is the point with coordinates in drawable object
     * @param width   displayed drawable image
     * @param height  displayed drawable image
     * @return the coordinates equivalent in percentage
     */
    private static SPair<Float, Float> getPercentageClockwise(SPair<Float, Float> drawableCoordinate, int width, int height) {
        // Inverse of getDrawableClockwise, with axes swapped: width 200, height 100, point (50,
        // 20) gives (0.2, 0.75).
        Float y = drawableCoordinate.second;
        Float x = width - drawableCoordinate.first;

        y = y / height;
        x = x / width;

        return new SPair<>(y, x);
    }

    /**
     * To get the percentage of the drawable coordinate in conterclockwise drawing orientation
     *
     * @param drawableCoordinate the position of an event in the drawable
     * @param width              of the drawable in pixels
     * @param height             of the drawable in pixels
     * @return the coordinate corresponding percentage in the drawable
     */
    private static SPair<Float, Float> getPercentageCClockwise(SPair<Float, Float> drawableCoordinate, int width, int height) {
        // Inverse of getDrawableCClockwise: width 200, height 100, point (50, 20) gives (0.8,
        // 0.25).
        Float y = height - drawableCoordinate.second;
        Float x = drawableCoordinate.first;

        y = y / height;
        x = x / width;

        return new SPair<>(y, x);
    }

    /**
     * To calculate the percentages of the drawable coordinates without rotation
     *
     * @param drawableCoordinate is the point with coordinates in drawable object
     * @param width   displayed drawable image
     * @param height  displayed drawable image
     * @return the coordinates equivalent in percentage
     */
    private static SPair<Float, Float> getPercentageNoRotation(SPair<Float, Float> drawableCoordinate, int width, int height) {
        Float x = drawableCoordinate.first;
        Float y = drawableCoordinate.second;

        // Fractions from 0 to 1, not 0 to 100; a zero width or height gives an infinite or NaN
        // value instead of an exception.
        x = x / width;
        y = y / height;

        return new SPair<>(x, y);
    }

    /**
     * To get the relative percentage of the coordinates in the given size
     *
     * @param drawableCoordinate a single coordinate to translate into percentage related to the given drawable image
     * @param angle  of the rotation ot apply
     * @param width  of the drawable translated size
     * @param height of the translated drawable size
     * @return the relative percentage in the given size drawable
     */
    public static SPair<Float, Float> getPercentage(final SPair<Float, Float> drawableCoordinate, final RotationType angle, final int width, final int height) {
        // Any other angle is treated as no rotation; a null angle throws NullPointerException.
        switch (angle) {
            case CLOCKWISE_ROTATION:
                return getPercentageClockwise(drawableCoordinate, width, height);
            case ANTI_CLOCKWISE_ROTATION:
                return getPercentageCClockwise(drawableCoordinate, width, height);
            default:
                return getPercentageNoRotation(drawableCoordinate, width, height);
        }
    }

    /************************
     * PERCENTAGES TRANSLATION
     **************************/

    /**
     * To calculate the drawable coordinates from a percentage of its coordinates in the canvas dimensions
     *
     * @param xTouch is the point in percentage in drawable object
     * @param yTouch is the point in percentage in drawable object
     * @param width    of the translated size
     * @param height   of the translated size
     * @return the drawable coordinates equivalent to the percentages given
     */
    private static SPair<Float, Float> getDrawableClockwise(float xTouch, float yTouch, int width, int height) {
        /** for ROTATION: (90) **/
        Float x = width - yTouch * width;
        Float y = xTouch * height;

        // Example: (0.2, 0.75) with width 200, height 100 gives (50, 20), undoing
        // getPercentageClockwise.
        return new SPair<>(x, y);
    }

    /**
     * @param xTouch is the percentage on abcissa to translate to drawable coordinates
     * @param yTouch is the percentage on ordinate to translate to drawable coordinates
     * @param width of the translated size
     * @param height of the translated size
     * @return the drawable coordinates in the reverse rotation they had been set
     */
    private static SPair<Float, Float> getDrawableCClockwise(float xTouch, float yTouch, int width, int height) {
        /** for ROTATION: (270) **/
        Float x = yTouch * width;
        Float y = height - xTouch * height;

        // Example: (0.8, 0.25) with width 200, height 100 gives (50, 20), undoing
        // getPercentageCClockwise.
        return new SPair<>(x, y);
    }

    /**
     * To calculate the drawable coordinates from a percentage of its coordinates in the canvas dimensions
     *
     * @param xTouch is the point in percentage in drawable object
     * @param yTouch is the point in percentage in drawable object
     * @param width    of the translated size
     * @param height   of the translated size
     * @return the drawable coordinates equivalent to the percentages given
     */
    private static SPair<Float, Float> getDrawableNoRotation(float xTouch, float yTouch, int width, int height) {
        /** for ROTATION: 0   **/
        Float x = xTouch * width;
        Float y = yTouch * height;

        return new SPair<>(x, y);
    }

    /**
     * To calculate the coordinates of the position in a bitmap with the set width and height from percentages
     *
     * @param xTouch       is the percentage on abcissa to translate to drawable coordinates
     * @param yTouch       is the percentage on ordinate to translate to drawable coordinates
     * @param angle of the rotation to apply on the coordinates
     * @param width of the translated size
     * @param height of the translated size
     * @return the drawable coordinates in the drawable coordinates system
     */
    public static SPair<Float, Float> getDrawableCoordinate(final float xTouch, final float yTouch, final RotationType angle, final int width, final int height) {
        // Needs the same angle, width and height as getPercentage for a point to come back
        // unchanged.
        switch (angle) {
            case CLOCKWISE_ROTATION:
                return getDrawableClockwise(xTouch, yTouch, width, height);
            case ANTI_CLOCKWISE_ROTATION:
                return getDrawableCClockwise(xTouch, yTouch, width, height);
            default:
                return getDrawableNoRotation(xTouch, yTouch, width, height);
        }
    }
}
