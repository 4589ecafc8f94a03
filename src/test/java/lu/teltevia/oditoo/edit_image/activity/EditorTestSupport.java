package lu.teltevia.oditoo.edit_image.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lu.teltevia.oditoo.R;
import lu.teltevia.oditoo.edit_image.helper.ColorEnum;
import lu.teltevia.oditoo.edit_image.helper.EditImageModel;
import lu.teltevia.oditoo.edit_image.helper.PaintView;
import lu.teltevia.oditoo.edit_image.helper.shapes.Rectangle;

/**
 * Opens the editor on pictures the tests write themselves and drives it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestSupport {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected ActivityController<EditImageActivity> controller;

    /**
     * Writes a picture of one colour; the extension chooses PNG or JPEG.
     */
    protected String picture(String name, int width, int height, int color) throws Exception {
        File file = new File(folder.getRoot(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    protected EditImageActivity open(String path, String lang) {
        return open(new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra(EditImageActivity.PATH_KEY, path)
                .putExtra(EditImageActivity.LANG_KEY, lang));
    }

    /**
     * Starts the editor as Android would for this intent and waits until the picture is shown.
     */
    protected EditImageActivity open(Intent intent) {
        controller = Robolectric.buildActivity(EditImageActivity.class, intent).setup();
        waitUntil(() -> paintView().getDrawable() != null);
        return controller.get();
    }

    protected EditImageActivity activity() {
        return controller.get();
    }

    protected EditImageModel model() {
        return activity().getModel();
    }

    protected PaintView paintView() {
        return activity().findViewById(R.id.image_wrapper);
    }

    /**
     * Runs the main looper until the condition holds, while background tasks go on.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Drags a finger over the canvas between two points given as fractions of the picture.
     */
    protected void drag(float x1, float y1, float x2, float y2) {
        float[] points = {x1, y1, (x1 + x2) / 2, (y1 + y2) / 2, x2, y2};
        PaintView view = paintView();
        for (int i = 0; i < points.length; i += 2) {
            points[i] *= view.getDrawable().getIntrinsicWidth();
            points[i + 1] *= view.getDrawable().getIntrinsicHeight();
        }
        view.getImageMatrix().mapPoints(points);
        touch(view, MotionEvent.ACTION_DOWN, points[0], points[1]);
        touch(view, MotionEvent.ACTION_MOVE, points[2], points[3]);
        touch(view, MotionEvent.ACTION_MOVE, points[4], points[5]);
        touch(view, MotionEvent.ACTION_UP, points[4], points[5]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    protected static int pixel(String path, float xPercentage, float yPercentage) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap.getPixel((int) (xPercentage * bitmap.getWidth()), (int) (yPercentage * bitmap.getHeight()));
    }

    /** Mostly red: thin strokes are blended with the picture below. */
    public static boolean isRed(int color) {
        return Color.red(color) > 150 && Color.red(color) > 2 * Color.blue(color) && Color.green(color) < 60;
    }

    /** The editor's dialog fragment on screen, or null. */
    protected DialogFragment dialog() {
        return (DialogFragment) activity().getSupportFragmentManager().findFragmentByTag("GenericDialogFragmentTag");
    }

    /** The buttons of the dialog fragment on screen, in order. */
    protected List<Button> dialogButtons() {
        List<Button> buttons = new ArrayList<>();
        collectButtons(dialog().getDialog().getWindow().getDecorView(), buttons);
        return buttons;
    }

    private static void collectButtons(View view, List<Button> buttons) {
        if (view instanceof Button && view.getTag() != null) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }

    /** Presses back with edits and gives the buttons of the save dialog it opens. */
    protected List<Button> pressBack() {
        activity().onBackPressed();
        waitUntil(() -> dialog() != null);
        return dialogButtons();
    }

    /** A red rectangle drawn as touches would draw it, in picture fractions. */
    public static Rectangle rectangle(float x1, float y1, float x2, float y2) {
        Rectangle rectangle = new Rectangle();
        rectangle.setColor(ColorEnum.RED.getCode());
        rectangle.touchStart(x1, y1);
        rectangle.touchMove(x2, y2);
        rectangle.touchUp();
        return rectangle;
    }
}
