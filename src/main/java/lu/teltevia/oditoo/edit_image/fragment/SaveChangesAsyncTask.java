/*
 * Writes or removes, in the background, the temporary shapes file derived from an image path,
 * depending on the mode. setMode and setPath must be called before execute, and setShapes as well
 * when saving. The result is the outcome of the save or delete, or null when there are no shapes
 * to save or the deletion threw.
 */
package lu.teltevia.oditoo.edit_image.fragment;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.util.List;

import lu.teltevia.oditoo.edit_image.helper.CollectionHelper;
import lu.teltevia.oditoo.edit_image.helper.IShapePainter;
import lu.teltevia.oditoo.edit_image.helper.ShapeLoaderHelper;

public class SaveChangesAsyncTask extends AsyncTask<Void, Integer, Boolean> {

    private Mode mode;
    private List<IShapePainter> shapes;
    private String path;

    public void setShapes(List<IShapePainter> shapes) {
        this.shapes = shapes;
    }

    /**
     * Null rather than false when there are no shapes; in that case no file is written.
     */
    private Boolean saveFile() {
        if (CollectionHelper.isNotEmpty(shapes)) {
            String shapesPath = ShapeLoaderHelper.getShapesTempPath(path);
            return ShapeLoaderHelper.saveShapes(shapes, shapesPath);
        }
        return null;
    }

    private Boolean deleteFile() {
        try {
            String shapesPath = ShapeLoaderHelper.getShapesTempPath(path);
            File file = new File(shapesPath);
            // A missing file counts as deleted, so DELETE yields true when there is nothing to
            // remove.
            return file.exists() ? file.delete() : true;
        } catch (Exception e) {
            Log.d("SaveChangesAsyncTask", "Problem deleting temp changes desc:" + e.getMessage());
        }
        return null;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // The mode must be set: switching on a null enum throws NullPointerException.
        switch (mode) {
            case SAVE : return saveFile();
            case DELETE: return deleteFile();
            default: return false;
        }

    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public enum Mode {
        SAVE,
        DELETE
    }

    public void setPath(String path) {
        this.path = path;
    }
}
