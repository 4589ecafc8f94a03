package lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics;

import android.graphics.Paint;

import java.io.Serializable;

/**
 * Serializable description of a paint. The android Paint is not Serializable, so it is left out
 * of the serialized form and rebuilt from the stored values.
 */
public class SPaint implements Serializable
{
    private static final long serialVersionUID = 1L;

    private float strokeWidth;
    private int color;
    private Paint.Style style;
    private transient Paint paint;

    public void setStrokeWidth(float strokeWidth)
    {
        this.strokeWidth = strokeWidth;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public void setStyle(Paint.Style style)
    {
        this.style = style;
    }

    /**
     * @return the android paint these values describe
     */
    public Paint getPaint()
    {
        if (paint == null)
            paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        if (style != null)
            paint.setStyle(style);
        return paint;
    }
}
