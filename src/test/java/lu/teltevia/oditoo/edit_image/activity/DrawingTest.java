package lu.teltevia.oditoo.edit_image.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;

import lu.teltevia.oditoo.edit_image.helper.CollectionHelper;
import lu.teltevia.oditoo.edit_image.helper.IShapePainter;
import lu.teltevia.oditoo.edit_image.helper.RotationType;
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
        assertTrue(isRed(drawn.getPixel(20, 50)));
        assertTrue(isRed(drawn.getPixel(40, 70)));
        assertTrue(drawn.getPixel(40, 50) == 0);
    }
}
