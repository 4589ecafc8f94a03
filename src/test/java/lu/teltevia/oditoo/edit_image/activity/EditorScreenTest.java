/*
 * Checks what the editor screen shows after opening: the close button, an icon for every tool and
 * for undo, and the picture itself. It also checks French texts when asked for, and the tool
 * highlight and colour after clicks. shownColor reads pixel (10, 10) of the bitmap the paint view
 * displays.
 */
package lu.teltevia.oditoo.edit_image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;

import lu.teltevia.oditoo.R;
import lu.teltevia.oditoo.edit_image.helper.ColorEnum;
import lu.teltevia.oditoo.edit_image.helper.ShapeEnum;

public class EditorScreenTest extends EditorTestSupport {

    private int shownColor() {
        Bitmap shown = ((BitmapDrawable) paintView().getDrawable()).getBitmap();
        // OR with 0xFF000000 forces alpha to 255. An opaque blue 0xFF0000FF stays as it is, so the
        // comparison with Color.BLUE ignores the displayed bitmap's alpha.
        return shown.getPixel(10, 10) | 0xFF000000;
    }

    @Test
    public void editorShowsPictureWithMenuAndCloseButton() throws Exception {
        EditImageActivity activity = open(picture("pic.png", 60, 80, Color.BLUE), null);
        assertNotNull(activity.findViewById(R.id.activity_edit_image_close_button));
        for (ShapeEnum shape : ShapeEnum.values()) {
            assertNotNull(activity.findViewById(shape.getItemImageId()));
        }
        assertNotNull(activity.findViewById(R.id.activity_edit_image_undo_button_img));
        assertEquals(Color.BLUE, shownColor());
        // Clearing the canvas with a null bitmap, as image views allow, leaves it empty.
        paintView().setImageBitmap(null);
        assertNull(((BitmapDrawable) paintView().getDrawable()).getBitmap());
    }

    @Test
    public void editorShowsUntouchedOriginalWhenOneExists() throws Exception {
        String path = picture("pic.png", 60, 80, Color.BLUE);
        // A file named like the picture with _ori before the extension is shown instead of the
        // picture, so the screen shows green rather than blue.
        picture("pic_ori.png", 60, 80, Color.GREEN);
        open(path, null);
        assertEquals(Color.GREEN, shownColor());
    }

    @Test
    public void langExtraGivesFrenchTexts() throws Exception {
        EditImageActivity activity = open(picture("pic.png", 60, 80, Color.BLUE), "fr");
        assertEquals("Fermer", ((Button) activity.findViewById(R.id.activity_edit_image_close_button)).getText().toString());
        // Resolving Confirm through the activity shows the language applies to the activity's
        // resources, not only to its laid-out views.
        assertEquals("Confirmer", activity.getString(R.string.Confirm));
    }

    @Test
    public void clickSelectsToolAndLongClickKeepsRed() throws Exception {
        EditImageActivity activity = open(picture("pic.png", 60, 80, Color.BLUE), null);
        activity.findViewById(R.id.activity_edit_image_brush_button).performClick();
        assertEquals(ShapeEnum.BRUSH, model().getCurrentShape());
        assertTrue(activity.findViewById(R.id.activity_edit_image_brush_button).isSelected());
        assertFalse(activity.findViewById(R.id.activity_edit_image_rectangle_button).isSelected());
        ImageView icon = activity.findViewById(R.id.activity_edit_image_brush_button_img);
        // The selected tool's icon gets a gray MULTIPLY filter, compared by value with a newly
        // built filter.
        assertEquals(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY), icon.getDrawable().getColorFilter());
        // performLongClick returns true only when a handler consumed the long click, and the
        // current colour is still RED afterwards.
        assertTrue(activity.findViewById(R.id.activity_edit_image_brush_button).performLongClick());
        assertEquals(ColorEnum.RED, model().getCurrentColor());
    }
}
