package lu.teltevia.oditoo.edit_image.helper;

import java.io.Serializable;
import java.util.List;

/**
 * Model that associate and link the review and the fragments of the {@link EditImageActivity}.
 */
public class EditImageModel implements Serializable{
    /**
     * serial Id
     */
    private static final long serialVersionUID = 4977457287051677186L;

    /**
     * The current shape the user had selected
     */
    private ShapeEnum currentShape;

    /**
     * The drawable shape that has been saved to the database, thus it's complete drawing.
     */
    private List<IShapePainter> savedHistory;

    /**
     * The current changes.
     */
    private List<IShapePainter> history;

    /**
     * The previous history designed as not fully done yet.
     */
    private List<IShapePainter> previousHistory;

    /**
     * The path of the image it displays
     */
    private String path;

    /**
     * The language of the application
     */
    private String lang;

    /**
     * Whether the model is being saved
     */
    private Boolean saving;

    /**
     * The current choiced color in the available colors for editing.
     */
    private ColorEnum currentColor;

    public ShapeEnum getCurrentShape() {
        return currentShape;
    }

    public void setCurrentShape(ShapeEnum currentShape) {
        this.currentShape = currentShape;
    }

    public List<IShapePainter> getSavedHistory() {
        return savedHistory;
    }

    public void setSavedHistory(List<IShapePainter> savedHistory) {
        this.savedHistory = savedHistory;
    }

    public List<IShapePainter> getHistory() {
        return history;
    }

    public void setHistory(List<IShapePainter> history) {
        this.history = history;
    }

    public void setPreviousHistory(List<IShapePainter> previousHistory) {
        this.previousHistory = previousHistory;
    }

    public List<IShapePainter> getPreviousHistory() {
        return previousHistory;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public ColorEnum getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(ColorEnum currentColor) {
        this.currentColor = currentColor;
    }

    /**
     * @return if the model hase changes that may have not been recorded yet.
     */
    public boolean hasHistory() {
        // Null or empty history means nothing to save; otherwise any shape with its own history
        // counts.
        if (CollectionHelper.isEmpty(history))
            return false;
        for (IShapePainter ps : history)
            if (ps.hasHistory())
                return true;
        return false;
    }

    /**
     * Undo the changes
     */
    public void undo() {
        if (CollectionHelper.isNotEmpty(history)) {
            // Walks from the newest shape backwards and undoes only the first one that still has
            // history, so one call removes one step. Null or empty history does nothing.
            for (int it = history.size(); it > 0;) {
                IShapePainter ps = history.get(--it);
                if (ps.hasHistory()) {
                    ps.undo();
                    break;
                }
            }
        }
    }

    /**
     * Boxed, so this returns null until setSaving is called.
     */
    public Boolean getSaving() {
        return saving;
    }

    public void setSaving(boolean saving) {
        this.saving = saving;
    }

    /**
     * Null or empty lists are skipped.
     */
    private void setShapesHandler(IShapesHandler shapesHandler, List<IShapePainter> shapes) {
        if (CollectionHelper.isNotEmpty(shapes)) {
            for (IShapePainter shape : shapes) {
                shape.setShapesHandler(shapesHandler);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void setShapesHandler(IShapesHandler shapesHandler) {
        // savedHistory is left out; only the current and previous lists get the handler.
        this.setShapesHandler(shapesHandler, this.history);
        this.setShapesHandler(shapesHandler, this.previousHistory);
    }

    private IShapesHandler getShapesHandler(List<IShapePainter> shapes) {
        if (CollectionHelper.isEmpty(shapes))
            return null;
        else
            for (IShapePainter shape : shapes) {
                // Returns the first handler found; shapes without one are skipped.
                if (shape.getShapesHandler() != null)
                    return shape.getShapesHandler();
            }
        return null;
    }

    public IShapesHandler getShapesHandler() {
        IShapesHandler shapesHandler = this.getShapesHandler(this.history);
        // Prefers the current history and falls back to previousHistory; null when neither holds a
        // shape with a handler.
        return shapesHandler != null ? shapesHandler : this.getShapesHandler(this.previousHistory);
    }
}
