/*
 * Records a brush stroke as a list of path actions rather than as an android Path, which Java
 * serialization cannot write, so the stroke can be saved and rebuilt later. reset, moveTo, lineTo
 * and quadTo each append one entry. getPath replays the whole list in order onto a new Path.
 */
package lu.teltevia.oditoo.edit_image.helper.shapes.shape_data;

import android.graphics.Matrix;
import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPair;

/**
 * A brush stroke kept as the list of its path actions, so it can be serialized and replayed.
 */
public class BrushData implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Entries are replayed in insertion order. getHistory hands out this live list, so a caller's
     * changes show up in later getPath calls.
     */
    private final List<SPair<BrushAction, BrushActionData>> history = new ArrayList<>();

    public List<SPair<BrushAction, BrushActionData>> getHistory()
    {
        return history;
    }

    /**
     * Coordinates an action does not use are stored as 0.
     */
    private void record(BrushAction action, float x1, float y1, float x2, float y2)
    {
        history.add(new SPair<>(action, new BrushActionData(x1, y1, x2, y2)));
    }

    public void reset()
    {
        record(BrushAction.RESET, 0, 0, 0, 0);
    }

    public void moveTo(float x, float y)
    {
        record(BrushAction.MOVE_TO, x, y, 0, 0);
    }

    public void lineTo(float x, float y)
    {
        record(BrushAction.LINE, x, y, 0, 0);
    }

    public void quadTo(float x1, float y1, float x2, float y2)
    {
        record(BrushAction.QUAD_TO, x1, y1, x2, y2);
    }

    /**
     * @param transformation applied to the path when not null
     * @return the path the recorded actions draw
     */
    public Path getPath(Matrix transformation)
    {
        Path path = new Path();
        for (SPair<BrushAction, BrushActionData> action : history)
        {
            BrushActionData data = action.second;
            switch (action.first)
            {
                // A RESET entry wipes everything replayed before it, so only the actions after the
                // last RESET reach the returned path.
                case RESET:
                    path.reset();
                    break;
                case LINE:
                    path.lineTo(data.x1, data.y1);
                    break;
                case MOVE_TO:
                    path.moveTo(data.x1, data.y1);
                    break;
                case QUAD_TO:
                    path.quadTo(data.x1, data.y1, data.x2, data.y2);
                    break;
            }
        }
        // The matrix is applied after the whole replay, so the stored coordinates stay unmapped
        // and each call can map them differently.
        if (transformation != null)
            path.transform(transformation);
        return path;
    }
}
