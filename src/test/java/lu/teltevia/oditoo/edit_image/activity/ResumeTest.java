/*
 * Checks what the editor does with shapes left from an earlier session. openWithUnsavedEdits
 * writes one rectangle to the picture's temporary shapes file and opens the editor. It then waits
 * for those shapes to appear as previous history and answers the two-button dialog; the first two
 * tests check whether the shapes became current history. The third test instead burns a rectangle
 * into the picture with applyShapes, so the editor finds saved history, and then checks both the
 * screen and the file written by a later confirm.
 */
package lu.teltevia.oditoo.edit_image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.Button;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import lu.teltevia.oditoo.edit_image.helper.IShapePainter;
import lu.teltevia.oditoo.edit_image.helper.ImageLoaderHelper;
import lu.teltevia.oditoo.edit_image.helper.ShapeLoaderHelper;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPointF;

public class ResumeTest extends EditorTestSupport {

    /**
     * The tests below rely on buttonIndex 0 putting the shapes back and 1 dropping them.
     */
    private void openWithUnsavedEdits(int buttonIndex) throws Exception {
        String path = picture("pic.png", 60, 80, Color.BLUE);
        List<IShapePainter> unsaved = new ArrayList<>(List.of(rectangle(0.2f, 0.3f, 0.6f, 0.7f)));
        ShapeLoaderHelper.saveShapes(unsaved, ShapeLoaderHelper.getShapesTempPath(path));
        open(path, null);
        waitUntil(() -> model().getPreviousHistory() != null);
        List<Button> buttons = dialogButtons();
        // Unlike the back-press dialog in SaveTest, this dialog offers exactly two choices.
        assertEquals(2, buttons.size());
        buttons.get(buttonIndex).performClick();
        waitUntil(() -> dialog() == null);
    }

    @Test
    public void confirmPutsUnsavedShapesBack() throws Exception {
        openWithUnsavedEdits(0);
        assertTrue(model().hasHistory());
        // Either answer clears previous history, so only hasHistory tells the two tests apart.
        assertNull(model().getPreviousHistory());
    }

    @Test
    public void closeDropsUnsavedShapes() throws Exception {
        openWithUnsavedEdits(1);
        assertFalse(model().hasHistory());
        assertNull(model().getPreviousHistory());
    }

    @Test
    public void savedShapesShowOverOriginalAndSaveAgainDrawsBoth() throws Exception {
        String path = picture("pic.png", 60, 80, Color.BLUE);
        SPointF canvas = new SPointF();
        canvas.set(60, 80);
        List<IShapePainter> saved = new ArrayList<>(List.of(rectangle(0.2f, 0.3f, 0.6f, 0.7f)));
        assertTrue(ImageLoaderHelper.applyShapes(path, canvas, saved));
        open(path, null);
        waitUntil(() -> model().getSavedHistory() != null);

        Bitmap screen = Bitmap.createBitmap(paintView().getWidth(), paintView().getHeight(), Bitmap.Config.ARGB_8888);
        paintView().draw(new Canvas(screen));
        // In picture pixels, (12, 40) lies on the rectangle's left edge at mid-height and (24, 40)
        // lies inside it. mapPoints turns both into screen positions, so red at the first and blue
        // at the second means the outline is drawn without a fill.
        float[] edge = {0.2f * 60, 0.5f * 80, 0.4f * 60, 0.5f * 80};
        paintView().getImageMatrix().mapPoints(edge);
        assertTrue(isRed(screen.getPixel((int) edge[0], (int) edge[1])));
        assertEquals(Color.BLUE, screen.getPixel((int) edge[2], (int) edge[3]));

        drag(0.7f, 0.1f, 0.9f, 0.2f);
        pressBack().get(0).performClick();
        waitUntil(() -> activity().isFinishing());
        assertTrue(isRed(pixel(path, 0.2f, 0.5f)));
        assertTrue(isRed(pixel(path, 0.7f, 0.15f)));
        // The second rectangle reaches only the saved picture; at the same spot the pic_ori.png
        // copy still holds the untouched blue.
        assertEquals(Color.BLUE, pixel(folder.getRoot() + "/pic_ori.png", 0.7f, 0.15f));
    }
}
