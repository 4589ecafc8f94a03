package lu.teltevia.oditoo.edit_image.helper;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Create custom drawing object that can be easily drawn and saved.
 */
public interface IShapePainter {
    /**
     * @param color with which the shapes will be drawn in the canvas
     */
    void setColor(int color);

    /**
     * @param width to calculate the percentage to apply
     * @param height to calculate the percentage to apply
     * @param angle of the final image
     * @return the shape adapted to the current drawing
     */
    IShapePainter getDrawableShape(int width, int height, RotationType angle);

    /**
     * @param currentX the current point of abcissa the use touch on the screen of the activity
     * @param currentY the current point of ordinate the use touch on the screen of the activity
     */
    void touchStart(float currentX, float currentY);

    /**
     * @param currentX the current point of abcissa the use touch on the screen of the activity
     * @param currentY the current point of ordinate the use touch on the screen of the activity
     */
    void touchMove(float currentX, float currentY);

    /**
     * To trigger when the user stops to touch the screen
     */
    void touchUp();

    /**
     * To draw the current shape on the ImageView
     *
     * @param canvas on which the drawing is done.
     */
    void onDraw(Canvas canvas);

    /**
     * To apply transformations done into the ImageView.
     * @param matrix transformation to be applied on the ImageView
     */
    void setTransformation(Matrix matrix);

    /**
     * To apply zoom transformation to the width of the lines when drawing it to the ImageView.
     * @param strokeWidthZoom zoom to be applied to the width of lines
     */
    void setStrokeWidthZoom(float strokeWidthZoom);

    /**
     * @return the handler of the shapes
     */
    @SuppressWarnings("unused")
    IShapesHandler getShapesHandler();

    /**
     * @param shapesHandler the handler of the shapes to assign
     */
    void setShapesHandler(IShapesHandler shapesHandler);

    /**
     * @return if a history of the drawing is available, or not.
     */
    boolean hasHistory();

    /**
     * Notify the drawing to remove last path drawn
     */
    void undo();

    /**
     * @return a copy of the current object.
     */
    IShapePainter clone();
}
