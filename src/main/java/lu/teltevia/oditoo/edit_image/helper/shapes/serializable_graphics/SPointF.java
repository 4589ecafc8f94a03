/*
 * Mutable float point; x and y start at 0, set writes both at once, and plain float fields need no
 * custom serialization.
 */
package lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics;

import java.io.Serializable;

/**
 * Serializable point with float coordinates.
 */
public class SPointF implements Serializable
{
    private static final long serialVersionUID = 1L;

    public float x;
    public float y;

    public void set(float x, float y)
    {
        this.x = x;
        this.y = y;
    }
}
