/*
 * Records a freehand stroke from touch events and draws it as a smoothed path. touchStart opens a
 * fresh BrushData with a move to the first point. Each touchMove appends a quadratic curve built
 * from the previous touch, which is kept in lastTouch. touchUp ends the stroke with a line and
 * moves it into the GenericShape history. getDrawablePrimitive rebuilds a stroke for another size
 * and rotation by replaying its recorded actions with every point mapped.
 */
package lu.teltevia.oditoo.edit_image.helper.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.Serializable;

import lu.teltevia.oditoo.edit_image.helper.IShapePainter;
import lu.teltevia.oditoo.edit_image.helper.ImageLoaderHelper;
import lu.teltevia.oditoo.edit_image.helper.RotationType;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPaint;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPair;
import lu.teltevia.oditoo.edit_image.helper.shapes.shape_data.BrushAction;
import lu.teltevia.oditoo.edit_image.helper.shapes.shape_data.BrushActionData;
import lu.teltevia.oditoo.edit_image.helper.shapes.shape_data.BrushData;

/**
 * type of shape. It represents a free hand sketch made with a brush
 *
 *
 * @see GenericShape
 */
public class Brush extends GenericShape<BrushData> implements IShapePainter, Serializable
{
    private static final long serialVersionUID = 5995712450248313853L;

    @Override
    protected void drawPrimitive(Canvas canvas, BrushData primitive, SPaint paint, Matrix transformation)
    {
        canvas.drawPath(primitive.getPath(transformation), paint.getPaint());
    }

    @Override
    public void touchStart(float x, float y)
    {
        // The superclass call makes a new stroke paint in the current color and sets this empty
        // BrushData as the current primitive, replacing any stroke that was not yet saved.
        super.touchStart(new BrushData());

        BrushData data = super.getPrimitive();

        data.reset();
        data.moveTo(x, y);

        super.updateLastTouch(x, y);
    }

    @Override
    public void touchMove(float x, float y)
    {
        BrushData object = super.getPrimitive();

        if (object != null)
        {
            // The previous touch is the control point and the midpoint to the new touch is the end
            // point, which smooths the line; from (10,10) to (20,30) the curve ends at (15,20).
            object.quadTo(lastTouch.x, lastTouch.y, (lastTouch.x + x) / 2, (lastTouch.y + y) / 2);
            super.invalidateView();
            updateLastTouch(x, y);
        }
    }

    @Override
    public void touchUp()
    {
        BrushData object = super.getPrimitive();

        if (object != null)
        {
            // Each curve stops at a midpoint, so this line covers the last half segment and makes
            // the stroke reach the final touch point.
            object.lineTo(lastTouch.x, lastTouch.y);
            // Stores the stroke with its paint and clears the current primitive, so later moves
            // are ignored until the next touchStart.
            super.saveInHistoric();
        }
    }

    @Override
    protected GenericShape newInstance()
    {
        return new Brush();
    }

    @Override
    protected BrushData getDrawablePrimitive(BrushData shapeData, int width, int height, RotationType angle)
    {
        BrushData data = new BrushData();

        // Actions are replayed in their recorded order; RESET has no coordinates to map, and an
        // action outside these cases adds nothing to the path.
        for (SPair<BrushAction, BrushActionData> brush : shapeData.getHistory())
        {
            BrushActionData coordinatesData = brush.second;

            switch (brush.first)
            {
                case RESET:
                    data.reset();
                    break;
                case LINE:
                {
                    SPair<Float, Float> pair = ImageLoaderHelper.getDrawableCoordinate(coordinatesData.x1, coordinatesData.y1, angle, width, height);
                    data.lineTo(pair.first, pair.second);
                    break;
                }
                case MOVE_TO:
                {
                    SPair<Float, Float> pair = ImageLoaderHelper.getDrawableCoordinate(coordinatesData.x1, coordinatesData.y1, angle, width, height);
                    data.moveTo(pair.first, pair.second);
                    break;
                }
                case QUAD_TO:
                {
                    SPair<Float, Float> coordinate1 = ImageLoaderHelper.getDrawableCoordinate(coordinatesData.x1, coordinatesData.y1, angle, width, height);
                    SPair<Float, Float> coordinate2 = ImageLoaderHelper.getDrawableCoordinate(coordinatesData.x2, coordinatesData.y2, angle, width, height);
                    data.quadTo(coordinate1.first, coordinate1.second, coordinate2.first, coordinate2.second);
                    break;
                }
            }
        }

        return data;
    }

    @Override
    public IShapePainter getDrawableShape(int width, int height, RotationType angle)
    {
        // Passing this as the fallback means a brush with no strokes is returned as it is rather
        // than as a mapped copy.
        return super.getDrawableShape(width, height, angle, this);
    }
}
