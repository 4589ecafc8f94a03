package lu.teltevia.oditoo.edit_image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;

import lu.teltevia.oditoo.R;

public class ShowPictureTest extends EditorTestSupport {

    @Test
    public void editorShowsPictureWithMenuAndCloseButton() throws Exception {
        String path = picture("pic.png", 60, 80, Color.BLUE);
        EditImageActivity activity = open(path, null);
        assertNotNull(activity.findViewById(R.id.activity_edit_image_close_button));
        assertNotNull(activity.findViewById(R.id.activity_edit_image_undo_button));
        Bitmap shown = ((BitmapDrawable) paintView().getDrawable()).getBitmap();
        assertEquals(Color.BLUE, shown.getPixel(10, 10) | 0xFF000000);
    }
}
