/*
 * An image view that shows a bitmap turned to match the screen orientation, paints layers of
 * shapes over it, and feeds touches to the newest shape. On each touch, onTouchEvent reads the
 * current image matrix, maps the event into image coordinates and checks that they fall inside the
 * drawable. It then turns them into percentages using the stored rotation and passes down, move or
 * up to the last shape of history. onDraw joins savedHistory and history, fits each shape to the
 * drawable's intrinsic size and rotation, and draws them through the image matrix. The history
 * lists are set from outside, isDragging blocks shape input, and setImageBitmap stores the
 * rotation that drawing and touch mapping both use.
 */
package lu.teltevia.oditoo.edit_image.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

import lu.teltevia.oditoo.edit_image.helper.image_matrix.DecodeTransformationMatrix;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPair;

public class PaintView extends AppCompatImageView implements IShapesHandler {

    /**
     * Measured in the same percentage units as the shape coordinates; a move must change x or y by
     * at least this much to reach the shape.
     */
    private final float TOUCH_TOLERANCE = 0.01f;
    /**
     * Matrix.getValues fills exactly nine floats, the 3x3 matrix in row order.
     */
    private final int IMAGE_TRANSFORMATION_MATRIX_SIZE = 9;
    /**
     * Passed unchanged as the stroke zoom to every drawShapes call.
     */
    private final float STROKE_ZOOM = 1;
    /**
     * Refreshed from the image matrix at the start of every touch, before any coordinate is
     * mapped.
     */
    private DecodeTransformationMatrix decodeMatrix;

    //Actions
    private List<IShapePainter> history;
    /**
     * Drawn together with history, but never handed touches, since only the last element of
     * history receives input.
     */
    private List<IShapePainter> savedHistory;
    /**
     * While true, touches inside the image are still consumed but no shape is started or moved.
     */
    private boolean isDragging;

    //Drawables
    private float[] drawableMatrixValues;
    /**
     * Last point given to a shape, in percentages, used to measure the next move against
     * TOUCH_TOLERANCE.
     */
    private PointF lastTouch;
    /**
     * Null until setImageBitmap is first called; read both when fitting shapes for drawing and
     * when converting touches.
     */
    private RotationType imageRotation;

    public PaintView(Context context) {
        super(context);
        initPaintView();
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaintView();
    }

    /**
     * Shared by both constructors so the matrix buffer, decoder and touch point exist before the
     * first touch.
     */
    private void initPaintView() {
        lastTouch = new PointF();
        drawableMatrixValues = new float[IMAGE_TRANSFORMATION_MATRIX_SIZE];
        decodeMatrix = new DecodeTransformationMatrix();
    }

    /**
     * Returns the input itself when CollectionHelper reports it empty. Otherwise it builds a new
     * list of each shape's getDrawableShape result for this size and the stored rotation, without
     * changing the input list.
     */
    private List<IShapePainter> createDrawableHistory(List<IShapePainter> imgHistory, int drawableWidth, int drawableHeight) {
        if (CollectionHelper.isEmpty(imgHistory)) {
            return imgHistory;
        }
        List<IShapePainter> drawableHistory = new ArrayList<>();
        for (IShapePainter shape : imgHistory) {
            IShapePainter current = shape.getDrawableShape(drawableWidth, drawableHeight, getImageRotation());
            drawableHistory.add(current);
        }
        return drawableHistory;
    }

    /**
     * With no saved shapes this returns the history reference itself; otherwise it returns a new
     * list with the saved shapes first and the current ones after them.
     */
    List<IShapePainter> getCompleteHistory() {
        if (CollectionHelper.isEmpty(savedHistory)) {
            return history;
        } else {
            List<IShapePainter> newList = new ArrayList<IShapePainter>(savedHistory);
            newList.addAll(history);
            return newList;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The base class draws the bitmap first, so the shapes land on top of it.
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        List<IShapePainter> completeHistory = getCompleteHistory();
        if (drawable != null) {
            List<IShapePainter> drawableHistory = createDrawableHistory(completeHistory, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageLoaderHelper.drawShapes(canvas, drawableHistory, STROKE_ZOOM, getImageMatrix());
        } else {
            // With no drawable there is no size to fit to, so the shapes are drawn as stored.
            ImageLoaderHelper.drawShapes(canvas, completeHistory, STROKE_ZOOM, getImageMatrix());
        }
    }

    @Override
    public void setHistory(List<IShapePainter> history) {
        // The list is kept by reference; its last element is the shape that receives touches.
        this.history = history;
    }

    public void setSavedHistory(List<IShapePainter> savedHistory) {
        this.savedHistory = savedHistory;
    }

    /**
     * The touch point is kept in the same picture percentages as the shapes get.
     */
    private void updateLastTouch(float x, float y) {
        lastTouch.set(x, y);
    }

    /**
     * Recording the start point makes the first move compare against where the touch began.
     */
    private void drawShapeStart(IShapePainter shape, float x, float y) {
        shape.touchStart(x, y);
        updateLastTouch(x, y);
    }

    /**
     * Small moves are not passed to the shape; the last touch point stays where the shape was last
     * moved, so slow steps add up until they pass the tolerance.
     */
    private void drawShapeMove(IShapePainter shape, float x, float y) {
        float dx = Math.abs(x - lastTouch.x);
        float dy = Math.abs(y - lastTouch.y);
        if (lastTouch != null && (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)) {
            shape.touchMove(x, y);
            updateLastTouch(x, y);
        }
    }

    /**
     * lastTouch is not reset here; the next ACTION_DOWN overwrites it.
     */
    private void drawShapeUp(IShapePainter shape) {
        shape.touchUp();
    }

    /**
     * The image matrix changes with layout and scaling, so it is read fresh for each event rather
     * than cached.
     */
    private void updateMatrixValues() {
        getImageMatrix()
                .getValues(drawableMatrixValues);
        decodeMatrix.updateAccessors(drawableMatrixValues);
    }

    private void onDrawShape(SPair<Float, Float> imageCoordinates, IShapePainter shape, int motionEventAction) {
        float xPercentage = imageCoordinates.first;
        float yPercentage = imageCoordinates.second;
        // Other actions, such as ACTION_CANCEL or pointer actions, match no case and leave the
        // shape unchanged.
        switch (motionEventAction) {
            case MotionEvent.ACTION_DOWN:
                drawShapeStart(shape, xPercentage, yPercentage);
                break;
            case MotionEvent.ACTION_MOVE:
                drawShapeMove(shape, xPercentage, yPercentage);
                break;
            case MotionEvent.ACTION_UP:
                drawShapeUp(shape);
                break;
        }
    }

    /**
     * Returning true for an ACTION_DOWN inside the image makes Android deliver the following MOVE
     * and UP events here. Touches outside return false so other views can handle them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateMatrixValues();
        SPair<Float, Float> imageCoordinates = decodeMatrix.toImageCoordinates(event);
        Drawable drawable = getDrawable();
        if (shouldHandleEvent(imageCoordinates)) {
            IShapePainter shape = CollectionHelper.getLast(history);
            if (!isDragging && shape != null) {
                // A shape with no drawable has no size to convert against, so the event is
                // declined.
                if (drawable == null) {
                    return false;
                }
                SPair<Float, Float> coordinates = ImageLoaderHelper.getPercentage(imageCoordinates, getImageRotation(), drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                onDrawShape(coordinates, shape, event.getAction());
            }
            // Consumed even while dragging or with no shape, so the gesture stays with this view.
            return true;
        }

        return false;
    }


    /**
     * Bounds are inclusive. On a 1000x800 drawable, (1000, 300) is accepted and (-1, 10) is
     * rejected. With no drawable, only non-negative coordinates are required.
     */
    private boolean shouldHandleEvent(SPair<Float, Float> coordinates) {
        Drawable drawable = getDrawable();
        boolean insideDrawableDimension = true;
        if (drawable != null) {
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            boolean insideDrawableWidth = drawableWidth >= coordinates.first;
            boolean insideDrawableHeight = drawableHeight >= coordinates.second;
            insideDrawableDimension = insideDrawableWidth && insideDrawableHeight;
        }
        boolean insideCoordinates = coordinates.first >= 0F && coordinates.second >= 0D;
        return insideCoordinates && insideDrawableDimension ;
    }

    public void setDragging(boolean dragging) {
        isDragging = dragging;
    }

    /**
     * Compares device orientation with the bitmap's shape, and treats a square bitmap as
     * landscape. With the device in portrait, a 1200x800 bitmap gives CLOCKWISE_ROTATION (90).
     * With the device in landscape, an 800x1200 bitmap gives ANTI_CLOCKWISE_ROTATION (-90). An
     * undefined orientation gives no rotation.
     */
    private RotationType getRotation(int width, int height) {
        int orientation = getContext().getResources().getConfiguration().orientation;
        int imageOrientation;
        if (width >= height) {
            imageOrientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            imageOrientation = Configuration.ORIENTATION_PORTRAIT;
        }

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return imageOrientation == Configuration.ORIENTATION_PORTRAIT ? RotationType.WITHOUT_ROTATION : RotationType.CLOCKWISE_ROTATION;
            case Configuration.ORIENTATION_LANDSCAPE:
                return imageOrientation == Configuration.ORIENTATION_LANDSCAPE ? RotationType.WITHOUT_ROTATION : RotationType.ANTI_CLOCKWISE_ROTATION;
            default:
                return RotationType.WITHOUT_ROTATION;
        }
    }

    private RotationType getImageRotation(Bitmap bitmap) {
        return getRotation(bitmap.getWidth(), bitmap.getHeight());
    }

    public RotationType getImageRotation() {
        return imageRotation;
    }

    /**
     * The rotation is stored before the bitmap is set, and the shapes are later fitted with this
     * same value. Clearing the view with a null bitmap needs no rotation.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        imageRotation = bitmap == null ? RotationType.WITHOUT_ROTATION : getImageRotation(bitmap);
        if (imageRotation == RotationType.WITHOUT_ROTATION) {
            super.setImageBitmap(bitmap);
        } else {
            // The rotation is about the origin, and createBitmap builds a new bitmap whose width
            // and height are swapped. The last argument turns on filtering while the pixels are
            // resampled.
            Matrix matrix = new Matrix();
            matrix.postRotate(imageRotation.getAngle());
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            super.setImageBitmap(newBitmap);
        }
    }
}
