package lu.teltevia.oditoo.edit_image.helper.shapes.shape_data;

import java.io.Serializable;

/**
 * Coordinates of one brush action: (x1, y1) is the point of a line or move, or the control point
 * of a quad whose end is (x2, y2).
 */
public class BrushActionData implements Serializable
{
    private static final long serialVersionUID = 1L;

    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    BrushActionData(float x1, float y1, float x2, float y2)
    {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
