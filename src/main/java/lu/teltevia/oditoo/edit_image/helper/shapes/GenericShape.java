package lu.teltevia.oditoo.edit_image.helper.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lu.teltevia.oditoo.edit_image.helper.CollectionHelper;
import lu.teltevia.oditoo.edit_image.helper.IShapePainter;
import lu.teltevia.oditoo.edit_image.helper.IShapesHandler;
import lu.teltevia.oditoo.edit_image.helper.RotationType;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPaint;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPair;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPointF;

/**
 * super type for a shape
 *
 * @see Rectangle
 * @see Circle
 * @see Brush
 *
 */
abstract class GenericShape<T> implements Serializable
{
    private static final long serialVersionUID = -1008634245840280293L;

    /**
     * These are committed shapes, each with the paint it was drawn with. primitive and paint hold
     * the shape still being drawn, and both are null between gestures.
     */
    private final List<SPair<T, SPaint>> historic;
    private final int STROKE_WIDTH;
    private T primitive;

    private int color;
    private SPaint paint;
    private IShapesHandler shapesHandler;
    private float strokeWidthZoom;

    private Matrix transformation;

    final SPointF lastTouch;
    /**
     * 1/100 = 0.01, the initial size of a freshly touched shape.
     */
    static final float PERCENTAGE_BY_DEFAULT = 1f/100f;

    GenericShape()
    {
        // Base stroke width, multiplied by strokeWidthZoom when shapes are drawn.
        STROKE_WIDTH = 4;
        historic = new ArrayList<>();
        lastTouch = new SPointF();
        strokeWidthZoom = 1f;
    }

    /**
     * set the color for the shape to paint
     * @param color current color
     */
    public void setColor(int color)
    {
        this.color = color;
    }

    /**
     * get the shape handler which contains the shape
     * @return the view handler
     */
    public IShapesHandler getShapesHandler()
    {
        return shapesHandler;
    }

    public void setShapesHandler(IShapesHandler shapesHandler)
    {
        this.shapesHandler = shapesHandler;
    }


    /**
     * begin a touch
     * @param customData data which are set to the primitive object
     */
    void touchStart(T customData)
    {
        // A new paint per gesture means a later setColor affects only shapes started afterwards.
        paint = new SPaint();
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);

        this.primitive = customData;
    }

    /**
     * save the last touched coordinates
     * @param x x of the last touch
     * @param y y of the last touch
     */
    void updateLastTouch(float x, float y)
    {
        lastTouch.set(x, y);
    }

    /**
     * save in the historic this current object
     */
    void saveInHistoric()
    {
        // Both fields are cleared after saving, so a repeated touchUp adds nothing.
        if (primitive != null && paint != null)
        {
            SPair<T, SPaint> pair = new SPair<>(primitive, paint);
            historic.add(pair);
            primitive = null;
            paint = null;
        }
    }

    /**
     * check if the current historic is not empty
     * @return if the shape have still objects in the historic
     */
    public boolean hasHistory()
    {
        // A shape still being drawn counts as history.
        return CollectionHelper.isNotEmpty(historic) || primitive != null;
    }

    /**
     * remove the last saved object from the historic or the current object (the last one which were set)
     */
    public void undo()
    {
        // Only the last committed shape is removed while any exist. The in-progress shape is
        // dropped only once the list is empty.
        if (CollectionHelper.isNotEmpty(historic))
            CollectionHelper.removeLast(historic);
        else
            primitive = null;
    }

    T getPrimitive()
    {
        return primitive;
    }

    /**
     * set a transformation to the shape (matrix transformation). It allows each shape to have its own translation
     * @param transformation transformation to apply to the shape
     */
    public void setTransformation(Matrix transformation)
    {
        this.transformation = transformation;
    }

    /**
     * set a factor to resize all shapes
     * @param strokeWidthZoom factor to apply on each shape drawing
     */
    public void setStrokeWidthZoom(float strokeWidthZoom)
    {
        this.strokeWidthZoom = strokeWidthZoom;
    }

    /**
     * paint the historic with new canvas data. It will set zoom factor to each paint of the shape
     * @param canvas canvas to paint
     */
    public void onDraw(Canvas canvas)
    {
        if (CollectionHelper.isNotEmpty(historic))
        {
            for (SPair<T, SPaint> pair : historic)
            {
                // Stored paints are changed in place on every draw to follow the current zoom, and
                // so is the in-progress paint below.
                pair.second.setStrokeWidth(strokeWidthZoom * STROKE_WIDTH);
                drawPrimitive(canvas, pair.first, pair.second, transformation);
            }
        }

        if (primitive != null && paint != null)
        {
            paint.setStrokeWidth(strokeWidthZoom * STROKE_WIDTH);
            drawPrimitive(canvas, primitive, paint, transformation);
        }
    }


    /**
     * get the painter type with the real coordinate depending on the first background image
     *
     * @param requestedWidth real requested width
     * @param requestedHeight real requested height
     * @param angle actual rotation
     * @param defaultImage default image
     * @return a clone of the current object with updated coordinates
     */
    IShapePainter getDrawableShape(int requestedWidth, int requestedHeight, RotationType angle, IShapePainter defaultImage)
    {
        // With nothing drawn, the given default (the shape itself) is returned rather than a new
        // instance.
        T newPrimitive = getPrimitive();

        if (newPrimitive == null && CollectionHelper.isEmpty(historic))
            return defaultImage;

        GenericShape refreshedShape = newInstance();

        if (CollectionHelper.isNotEmpty(historic))
        {
            for (SPair<T, SPaint> pair : historic)
            {
                T retreiveObject = getDrawablePrimitive(pair.first, requestedWidth, requestedHeight, angle);
                // The SPaint is shared with this shape, not copied.
                SPair<T, SPaint> retreivePair = new SPair<>(retreiveObject, pair.second);

                refreshedShape.historic.add(retreivePair);
            }
        }

        if (newPrimitive != null)
        {
            refreshedShape.primitive = getDrawablePrimitive(newPrimitive, requestedWidth, requestedHeight, angle);
            // The in-progress paint is shared as well.
            refreshedShape.paint = paint;
        }

        return (IShapePainter) refreshedShape;
    }

    /**
     * invalidate the shape handler which will cause to call the onDraw object
     */
    void invalidateView()
    {
        // Without a handler, no redraw is requested.
        IShapesHandler shapesHandler = getShapesHandler();
        if (shapesHandler != null)
            shapesHandler.invalidate();
    }

    /**
     * get the recursive clone
     * @return a cloned shape
     */
    @Override
    public IShapePainter clone()
    {
        // The copy holds new pairs over the same primitives and paints. The in-progress shape,
        // handler, transformation and zoom are not copied. The result is null if the subclass is
        // not an IShapePainter.
        GenericShape cloned = newInstance();

        if (cloned instanceof IShapePainter)
        {
            if (CollectionHelper.isNotEmpty(historic))
            {
                for (SPair<T, SPaint> copy : historic)
                {
                    SPair<T, SPaint> newObject = new SPair<>(copy.first, copy.second);
                    cloned.historic.add(newObject);
                }
            }
            cloned.setColor(this.color);
            return (IShapePainter)cloned;
        }
        else
            return null;
    }


    /**
     * abstract method to paint the shape
     * @param canvas canvas to use in order to paint the shape
     * @param object object which contains coordinates
     * @param paint paint to use
     * @param transformation transformation to apply to draw shapes with a offset
     */
    abstract protected void drawPrimitive(Canvas canvas, T object, SPaint paint, Matrix transformation);

    /**
     * get a new instance of the actual shape object (used by Brush, Circle and Rectangle)
     * @return a repacted object (only used by the shape itself)
     */
    abstract protected GenericShape newInstance();


    /**
     * get the drawable coordinates references to the current image (getDrawableShape feature)
     *
     * @param primitive primitive to convert
     * @param requestedWidth real requested width
     * @param requestedHeight real requested height
     * @param angle actual rotation
     *
     * @return a object reference to the primitive type
     */
    abstract protected T getDrawablePrimitive(T primitive, int requestedWidth, int requestedHeight, RotationType angle);
}
