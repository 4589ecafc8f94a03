package lu.teltevia.oditoo.edit_image.helper;

import java.util.List;

/**
 * Receives the drawn shapes and redraws them.
 */
public interface IShapesHandler {
    /**
     * EditImageModel.setShapesHandler attaches one implementation to every painter of history and
     * previousHistory.
     */
    void invalidate();
    void setHistory(List<IShapePainter> painters);
}
