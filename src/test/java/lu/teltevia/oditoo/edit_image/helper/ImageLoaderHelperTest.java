/*
 * Checks two parts of ImageLoaderHelper. applyShapes must save a JPEG whose EXIF tag says it is
 * turned as an upright picture with the rectangle drawn in place. getPercentage and
 * getDrawableCoordinate must undo each other for every RotationType. saveTurned builds the turned
 * file, applies one rectangle and decodes the result, and the first test samples fixed pixels of
 * that result for two orientations.
 */
package lu.teltevia.oditoo.edit_image.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import lu.teltevia.oditoo.edit_image.activity.EditorTestSupport;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPair;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPointF;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The raw picture is 40 x 80, blue on top and green below; its EXIF tag says how to turn it
     * upright, and the rectangle is given on the upright picture.
     */
    private Bitmap saveTurned(int orientation) throws Exception {
        // A 40 x 80 picture turned by 90 or 270 degrees is 80 x 40 upright, which is why the
        // canvas below is set to 80 x 40.
        Bitmap raw = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        raw.eraseColor(Color.GREEN);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                raw.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(folder.getRoot(), "turned" + orientation + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            raw.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // Only the tag changes while the pixel data stays as written, so the upright view exists
        // only through this tag.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();

        SPointF canvas = new SPointF();
        canvas.set(80, 40);
        // On the 80 x 40 upright picture this rectangle spans x 8 to 72 and y 8 to 32.
        List<IShapePainter> shapes = new ArrayList<>(List.of(EditorTestSupport.rectangle(0.1f, 0.2f, 0.9f, 0.8f)));
        assertTrue(ImageLoaderHelper.applyShapes(file.getPath(), canvas, shapes));
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * JPEG compression shifts colours, so blue is matched by range rather than by exact value.
     */
    private static boolean isBlue(int color) {
        return Color.blue(color) > 200 && Color.red(color) < 60;
    }

    @Test
    public void exifTurnedPicturesAreSavedUprightWithShapesInPlace() throws Exception {
        int[] orientations = {ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270};
        for (int orientation : orientations) {
            Bitmap saved = saveTurned(orientation);
            // the doubled 80 x 160 picture, turned upright
            assertEquals(160, saved.getWidth());
            assertEquals(80, saved.getHeight());
            // Turning 90 degrees clockwise moves the raw picture's blue top half to the right
            // side, and 270 moves it to the left. x 156 and x 4 sample near each side at
            // mid-height.
            boolean blueOnRight = orientation == ExifInterface.ORIENTATION_ROTATE_90;
            assertEquals(blueOnRight, isBlue(saved.getPixel(156, 40)));
            assertEquals(!blueOnRight, isBlue(saved.getPixel(4, 40)));
            // On the 160 x 80 result, the rectangle's sides sit at x 0.1 * 160 = 16 and 0.9 * 160
            // = 144, and its top at y 0.2 * 80 = 16.
            assertTrue(EditorTestSupport.isRed(saved.getPixel(16, 40)));
            assertTrue(EditorTestSupport.isRed(saved.getPixel(144, 40)));
            assertTrue(EditorTestSupport.isRed(saved.getPixel(80, 16)));
        }
    }

    @Test
    public void percentagesAndDrawableCoordinatesRoundTripForEveryRotation() {
        // Each rotation maps the point (50, 20) on a 200 x 100 drawable to percentages and back.
        // The rotation name labels any failed assertion, and 0.001 allows for float rounding.
        for (RotationType rotation : RotationType.values()) {
            SPair<Float, Float> percentage = ImageLoaderHelper.getPercentage(new SPair<>(50f, 20f), rotation, 200, 100);
            SPair<Float, Float> back = ImageLoaderHelper.getDrawableCoordinate(percentage.first, percentage.second, rotation, 200, 100);
            assertEquals(rotation.name(), 50f, back.first, 0.001f);
            assertEquals(rotation.name(), 20f, back.second, 0.001f);
        }
    }
}
