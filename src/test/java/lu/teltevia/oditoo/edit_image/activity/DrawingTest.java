/*
 * Drives the editor with simulated drags and checks what the model records. It covers where a
 * dragged rectangle lands, undo, the chosen tool after recreation, how switching tools keeps
 * painters, and whether each shape draws the same after saving and loading. render paints onto a
 * 100 x 100 bitmap, so drag fractions read directly as pixel positions.
 */
package lu.teltevia.oditoo.edit_image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;

import java.io.File;
import java.util.Collections;
import java.util.List;

import lu.teltevia.oditoo.R;
import lu.teltevia.oditoo.edit_image.helper.CollectionHelper;
import lu.teltevia.oditoo.edit_image.helper.IShapePainter;
import lu.teltevia.oditoo.edit_image.helper.RotationType;
import lu.teltevia.oditoo.edit_image.helper.ShapeEnum;
import lu.teltevia.oditoo.edit_image.helper.ShapeLoaderHelper;
import lu.teltevia.oditoo.edit_image.helper.shapes.Brush;
import lu.teltevia.oditoo.edit_image.helper.shapes.Rectangle;

public class DrawingTest extends EditorTestSupport {

    /** Draws a painter at 100 x 100 pixels, so pixel n lies at n percent of the picture. */
    static Bitmap render(IShapePainter painter) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        painter.getDrawableShape(100, 100, RotationType.WITHOUT_ROTATION).onDraw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void draggedRectangleIsRecordedInPicturePercentages() throws Exception {
        open(picture("pic.png", 60, 80, Color.BLUE), null);
        drag(0.2f, 0.3f, 0.6f, 0.7f);
        IShapePainter shape = CollectionHelper.getLast(model().getHistory());
        assertTrue(shape instanceof Rectangle && shape.hasHistory());
        Bitmap drawn = render(shape);
        // For the rectangle from (20, 30) to (60, 70), (20, 50) lies on its left edge and (40, 70)
        // on its bottom edge. Its centre (40, 50) stays fully transparent, so only the outline is
        // drawn.
        assertTrue(isRed(drawn.getPixel(20, 50)));
        assertTrue(isRed(drawn.getPixel(40, 70)));
        assertEquals(0, drawn.getPixel(40, 50));
    }

    @Test
    public void undoRemovesTheLastStep() throws Exception {
        EditImageActivity activity = open(picture("pic.png", 60, 80, Color.BLUE), null);
        drag(0.2f, 0.3f, 0.6f, 0.7f);
        drag(0.1f, 0.1f, 0.3f, 0.2f);
        // Both drags sit in one Rectangle painter. The first undo removes only the second
        // rectangle from it, and the second undo leaves the model with no history.
        activity.findViewById(R.id.activity_edit_image_undo_button).performClick();
        Bitmap drawn = render(CollectionHelper.getLast(model().getHistory()));
        assertTrue(isRed(drawn.getPixel(20, 50)));
        // (10, 15) lies on the left edge of the second rectangle, from (10, 10) to (30, 20), which
        // the undo removed.
        assertEquals(0, drawn.getPixel(10, 15));
        activity.findViewById(R.id.activity_edit_image_undo_button).performClick();
        assertFalse(model().hasHistory());
    }

    @Test
    public void toolAndShapesSurviveRecreation() throws Exception {
        EditImageActivity activity = open(picture("pic.png", 60, 80, Color.BLUE), null);
        activity.findViewById(R.id.activity_edit_image_circle_button).performClick();
        drag(0.5f, 0.5f, 0.7f, 0.5f);
        // recreate replaces the activity, so the checks below go through activity() to reach the
        // new instance instead of the old local.
        controller.recreate();
        assertEquals(ShapeEnum.CIRCLE, model().getCurrentShape());
        assertTrue(model().hasHistory());
        assertTrue(activity().findViewById(R.id.activity_edit_image_circle_button).isSelected());
    }

    /** Switching tools drops an untouched painter and keeps every drawn one. */
    @Test
    public void switchingToolsReusesOrReplacesPainters() throws Exception {
        EditImageActivity activity = open(picture("pic.png", 60, 80, Color.BLUE), null);
        drag(0.2f, 0.3f, 0.6f, 0.7f);
        drag(0.1f, 0.1f, 0.3f, 0.2f);
        // Two drags with the same tool give one history entry, because a single painter holds
        // both.
        assertEquals(1, model().getHistory().size());
        activity.findViewById(R.id.activity_edit_image_circle_button).performClick();
        activity.findViewById(R.id.activity_edit_image_brush_button).performClick();
        List<IShapePainter> history = model().getHistory();
        // The circle, clicked but never drawn, leaves no entry between the rectangle and the
        // brush.
        assertEquals(2, history.size());
        assertTrue(history.get(0) instanceof Rectangle && history.get(1) instanceof Brush);
    }

    @Test
    public void eachShapeDrawsTheSameAfterItsFileIsLoaded() throws Exception {
        EditImageActivity activity = open(picture("pic.png", 60, 80, Color.BLUE), null);
        File file = new File(folder.getRoot(), "shapes.bin");
        // Each tool draws the same drag. Its painter alone is then saved to one file, overwritten
        // on every pass, and loaded back.
        for (ShapeEnum tool : ShapeEnum.values()) {
            activity.findViewById(tool.getItemId()).performClick();
            drag(0.2f, 0.3f, 0.6f, 0.7f);
            IShapePainter drawn = CollectionHelper.getLast(model().getHistory());
            assertTrue(ShapeLoaderHelper.saveShapes(Collections.singletonList(drawn), file.getPath()));
            IShapePainter loaded = ShapeLoaderHelper.loadShapes(file.getPath()).get(0);
            Bitmap expected = render(drawn);
            // Requiring paint at (20, 30) or (60, 70), the drag's end points, keeps an empty
            // render from passing the sameAs comparison trivially.
            assertTrue(tool.name(), expected.getPixel(20, 30) != 0 || expected.getPixel(60, 70) != 0);
            assertTrue(tool.name(), expected.sameAs(render(loaded)));
        }
    }
}
