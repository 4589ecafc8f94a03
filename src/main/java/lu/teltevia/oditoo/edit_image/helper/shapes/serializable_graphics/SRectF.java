/*
 * Serializable copy of a RectF's four edges. The RectF constructor copies an existing rectangle,
 * and set overwrites every edge at once. getRectangleF builds a fresh RectF on each call, so a
 * caller can change it without touching this object.
 */
package lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics;

import android.graphics.RectF;

import java.io.Serializable;

/**
 * Serializable rectangle with float coordinates.
 */
public class SRectF implements Serializable
{
    private static final long serialVersionUID = 1L;

    public float left;
    public float top;
    public float right;
    public float bottom;

    public SRectF()
    {
    }

    public SRectF(RectF rect)
    {
        set(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void set(float left, float top, float right, float bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public RectF getRectangleF()
    {
        return new RectF(left, top, right, bottom);
    }
}
