package lu.teltevia.oditoo.edit_image.helper.image_matrix;

import android.view.MotionEvent;

import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPair;

/**
 * utility class to get from a matrix data to get values needed to get back to image coordinates
 *
 */
public class DecodeTransformationMatrix
{
    private float offsetX;
    private float offsetY;
    private float scaleX;
    private float scaleY;

    /**
     * set the new matrix values to get the offset and the scale values
     *
     * @param matrix the matrix use to tranform the view to the image
     */
    public void updateAccessors(float[] matrix)
    {
        // These are indices in the 9-value layout of android.graphics.Matrix.getValues(): 0 is x
        // scale, 2 is x translation, 4 is y scale and 5 is y translation. Skew and perspective
        // entries are ignored, so only scale plus translate matrices decode correctly.
        this.offsetX = matrix[2];
        this.offsetY = matrix[5];

        this.scaleX = matrix[0];
        this.scaleY = matrix[4];
    }

    /**
     * get image coordinates from ImageView coordinates
     * @param x x value from the image view
     * @param y y value from the image view
     * @return image coordinates
     */
    private SPair<Float, Float> toImageCoordinates(float x, float y)
    {

        // This inverts view = image * scale + offset. With offset 10 and scale 2, view x 30 gives
        // image x 10. A zero scale yields infinity or NaN.
        float tempX = (x - this.offsetX) / this.scaleX;
        float tempY = (y - this.offsetY) / this.scaleY;

        return new SPair<>(tempX, tempY);
    }

    /**
     * get image coordinates from the motion event coordinates ( from the ImageView coordinates )
     * @param motionEvent motion event
     * @return image coordinates
     */
    public SPair<Float, Float> toImageCoordinates(MotionEvent motionEvent)
    {
        return toImageCoordinates(motionEvent.getX(), motionEvent.getY());
    }
}
