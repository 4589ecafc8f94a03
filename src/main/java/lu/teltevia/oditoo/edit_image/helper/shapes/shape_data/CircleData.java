package lu.teltevia.oditoo.edit_image.helper.shapes.shape_data;

import android.graphics.Matrix;

import java.io.Serializable;

import lu.teltevia.oditoo.edit_image.helper.GeneralHelper;

/**
 * A circle given by its centre and radius.
 */
public class CircleData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private float centerX;
    private float centerY;
    private float radius;

    public float getCenterX()
    {
        return centerX;
    }

    public void setCenterX(float centerX)
    {
        this.centerX = centerX;
    }

    public float getCenterY()
    {
        return centerY;
    }

    public void setCenterY(float centerY)
    {
        this.centerY = centerY;
    }

    public float getRadius()
    {
        return radius;
    }

    public void setRadius(float radius)
    {
        this.radius = radius;
    }

    /**
     * Writes into result this circle mapped by the matrix: the centre is mapped, and the radius is
     * the distance from the mapped centre to the mapped point one radius to its right.
     */
    public void transform(Matrix transformation, CircleData result)
    {
        float[] points = {centerX, centerY, centerX + radius, centerY};
        transformation.mapPoints(points);
        result.setCenterX(points[0]);
        result.setCenterY(points[1]);
        result.setRadius((float) GeneralHelper.distance(points[0], points[1], points[2], points[3]));
    }
}
