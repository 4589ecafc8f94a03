/*
 * Lets the user drag out a rectangle anchored at the first touch and keeps each finished one with
 * its paint in the GenericShape history. touchStart sets the anchor corner and touchMove moves the
 * opposite corner to the finger. touchUp stores the rectangle. Drawing maps a copy through the
 * shape's transformation, and getDrawablePrimitive maps the two stored corners into another size
 * and rotation.
 */
package lu.teltevia.oditoo.edit_image.helper.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.io.Serializable;

import lu.teltevia.oditoo.edit_image.helper.IShapePainter;
import lu.teltevia.oditoo.edit_image.helper.ImageLoaderHelper;
import lu.teltevia.oditoo.edit_image.helper.RotationType;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPaint;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPair;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SRectF;

/**
 * type of shape. It represents a rectangle
 *
 *
 * @see GenericShape
 */
public class Rectangle extends GenericShape<SRectF> implements IShapePainter, Serializable
{
    private static final long serialVersionUID = -5093289046100045441L;

    /**
     * get a new rectangle transformed by a matrix
     * @param data rectangle to transform
     * @param transformation transformation to apply to the shape
     * @return the transformed shape
     */
    private SRectF createTransformed(SRectF data, Matrix transformation)
    {
        // With no transformation the stored rectangle itself is returned; otherwise mapRect writes
        // the bounds of the four mapped corners into a fresh RectF, so the result stays
        // axis-aligned even under rotation.
        if (transformation == null)
            return data;

        RectF newCoordinate = new RectF();

        transformation.mapRect(newCoordinate, data.getRectangleF());

        return new SRectF(newCoordinate);
    }

    @Override
    protected void drawPrimitive(Canvas canvas, SRectF rect, SPaint paint, Matrix transformation)
    {
        RectF data = createTransformed(rect, transformation).getRectangleF();
        canvas.drawRect(data, paint.getPaint());
    }

    @Override
    public void touchStart(float x, float y)
    {
        super.touchStart(new SRectF());

        // The 0.01 offsets keep the two corners from coinciding before any move.
        super.getPrimitive().set(
                x,
                y,
                x - GenericShape.PERCENTAGE_BY_DEFAULT,
                y + GenericShape.PERCENTAGE_BY_DEFAULT);

        super.updateLastTouch(x, y);
        super.invalidateView();
    }

    @Override
    public void touchMove(float x, float y)
    {
        SRectF object = super.getPrimitive();

        if (object != null)
        {
            // Left and top stay at the first touch; dragging up or left makes right less than left
            // or bottom less than top, and the values are stored unsorted.
            object.set(object.left, object.top, x, y);
            updateLastTouch(x, y);
            super.invalidateView();
        }
    }

    @Override
    public void touchUp()
    {
        super.saveInHistoric();
    }

    @Override
    protected GenericShape newInstance()
    {
        return new Rectangle();
    }

    /**
     * Only two opposite corners are mapped, and they are stored as left/top and right/bottom in
     * whatever order the mapping yields.
     */
    @Override
    protected SRectF getDrawablePrimitive(SRectF shapeData, int width, int height, RotationType angle)
    {
        //get the top left and the bottom right
        SPair<Float, Float> coordinateTopLeft = ImageLoaderHelper.getDrawableCoordinate(shapeData.left, shapeData.top, angle, width, height);

        SPair<Float, Float> coordinateBottomRight = ImageLoaderHelper.getDrawableCoordinate(shapeData.right, shapeData.bottom, angle, width, height);

        SRectF newRectangle = new SRectF();

        newRectangle.set(coordinateTopLeft.first, coordinateTopLeft.second, coordinateBottomRight.first, coordinateBottomRight.second);

        return newRectangle;
    }

    @Override
    public IShapePainter getDrawableShape(int requestedWidth, int requestedHeight, RotationType angle)
    {
        // Passing this as the fallback means a rectangle shape with nothing drawn is returned as
        // it is.
        return super.getDrawableShape(requestedWidth, requestedHeight, angle, this);
    }
}
