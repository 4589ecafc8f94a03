/*
 * Lets the user drag out a circle and keeps each finished circle with its paint in the
 * GenericShape history. touchStart fixes the center at the first touch, and touchMove sets the
 * radius to the finger's distance from that center. touchUp stores the circle. Drawing applies the
 * shape's transformation to a copy, and getDrawablePrimitive maps a circle into another size and
 * rotation.
 */
package lu.teltevia.oditoo.edit_image.helper.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.Serializable;

import lu.teltevia.oditoo.edit_image.helper.GeneralHelper;
import lu.teltevia.oditoo.edit_image.helper.IShapePainter;
import lu.teltevia.oditoo.edit_image.helper.ImageLoaderHelper;
import lu.teltevia.oditoo.edit_image.helper.RotationType;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPaint;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPair;
import lu.teltevia.oditoo.edit_image.helper.shapes.shape_data.CircleData;

/**
 * type of shape. It represents a circle
 *
 *
 * @see GenericShape
 */
public class Circle extends GenericShape<CircleData> implements IShapePainter, Serializable
{
    private static final long serialVersionUID = 3847367693678020360L;

    /**
     * get a new circle transformed by a matrix
     * @param data circle to transform
     * @param transformation transformation to apply to the shape
     * @return the transformed shape
     */
    private CircleData createTransformed(CircleData data, Matrix transformation)
    {
        // With no transformation the stored circle itself is returned; otherwise transform writes
        // its result into a new CircleData.
        if (transformation == null)
            return data;

        CircleData transformedCircle = new CircleData();

        data.transform(transformation, transformedCircle);

        return transformedCircle;
    }

    @Override
    protected void drawPrimitive(Canvas canvas, CircleData data, SPaint paint, Matrix transformation)
    {
        CircleData transformed = createTransformed(data, transformation);
        canvas.drawCircle(transformed.getCenterX(), transformed.getCenterY(), transformed.getRadius(), paint.getPaint());
    }

    @Override
    public void touchStart(float x, float y)
    {
        super.touchStart(new CircleData());

        CircleData object = super.getPrimitive();

        object.setCenterX(x);
        object.setCenterY(y);
        // Starts with a radius of 0.01, so the circle has a non-zero size even on a tap with no
        // move.
        object.setRadius(GenericShape.PERCENTAGE_BY_DEFAULT);

        super.updateLastTouch(x, y);
        super.invalidateView();
    }

    @Override
    public void touchMove(float x, float y)
    {
        CircleData object = super.getPrimitive();

        if (object != null)
        {
            // The center stays fixed; with the center at (100,100) and the finger at (103,104),
            // the radius becomes 5.
            object.setRadius((float) GeneralHelper.distance(x, y, object.getCenterX(), object.getCenterY()));
            updateLastTouch(x, y);
            super.invalidateView();
        }
    }

    @Override
    public void touchUp()
    {
        // No null check is needed here, because saveInHistoric stores only when both a primitive
        // and a paint are set.
        super.saveInHistoric();
    }

    /**
     * The new radius is found by mapping both the center and the point one radius to its right,
     * then measuring the distance between them, so scaling and rotation in the mapping carry into
     * the radius. For example, center (10,20) with radius 5 uses the point (15,20); if the mapping
     * doubles distances, the radius becomes 10.
     */
    @Override
    protected CircleData getDrawablePrimitive(CircleData shapeData, int width, int height, RotationType angle)
    {
        //get the new center coordinates in the image view
        SPair<Float, Float> centerCoordinate = ImageLoaderHelper.getDrawableCoordinate(shapeData.getCenterX(), shapeData.getCenterY(), angle, width, height);

        //get coordinate on the circle
        SPair<Float, Float> circleCoordinate =
                ImageLoaderHelper.getDrawableCoordinate(shapeData.getCenterX() + shapeData.getRadius(), shapeData.getCenterY(), angle, width, height);

        //get real new radius
        float newRadius = (float)GeneralHelper.distance(circleCoordinate.first, circleCoordinate.second,
                centerCoordinate.first, centerCoordinate.second);

        CircleData data = new CircleData();
        data.setCenterX(centerCoordinate.first);
        data.setCenterY(centerCoordinate.second);
        data.setRadius(newRadius);

        return data;
    }

    @Override
    protected GenericShape newInstance()
    {
        return new Circle();
    }


    @Override
    public IShapePainter getDrawableShape(int requestedWidth, int requestedHeight, RotationType angle)
    {
        // Passing this as the fallback means a circle shape with nothing drawn is returned as it
        // is.
        return super.getDrawableShape(requestedWidth, requestedHeight, angle, this);
    }
}
