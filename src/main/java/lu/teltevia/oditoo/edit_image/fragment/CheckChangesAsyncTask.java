/*
 * Loads two shape lists for an image path off the main thread: the saved shapes and the temporary
 * shapes. It then reports them to the editing activity, where saved shapes become its saved
 * history and temporary shapes make it show the resume dialog. setPath and the static setActivity
 * must be called before execute, and all instances share one weak reference to the activity.
 */
package lu.teltevia.oditoo.edit_image.fragment;

import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import lu.teltevia.oditoo.edit_image.activity.EditImageActivity;
import lu.teltevia.oditoo.edit_image.helper.CollectionHelper;
import lu.teltevia.oditoo.edit_image.helper.IShapePainter;
import lu.teltevia.oditoo.edit_image.helper.ShapeLoaderHelper;

public class CheckChangesAsyncTask extends AsyncTask<Void, Integer, Boolean> {

    private String path;
    private List<IShapePainter> shapes;
    private List<IShapePainter> tempShapes;
    private static WeakReference<EditImageActivity> wActivity;

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        shapes = ShapeLoaderHelper.loadShapes(ShapeLoaderHelper.getShapesPath(path));
        tempShapes = ShapeLoaderHelper.loadShapes(ShapeLoaderHelper.getShapesTempPath(path));

        // True when either list has entries; false makes onPostExecute do nothing.
        return CollectionHelper.isNotEmpty(shapes) || CollectionHelper.isNotEmpty(tempShapes);
    }

    @Override
    protected void onPostExecute(Boolean succeeded) {
        if (succeeded) {
            try {
                // If the activity has been released, get() returns null; the resulting exception
                // is caught below and only logged.
                EditImageActivity activity = wActivity.get();
                if(CollectionHelper.isNotEmpty(shapes)) {
                    activity.setSavedHistory(shapes);
                }

                if (CollectionHelper.isNotEmpty(tempShapes)) {
                    // Runs after the saved history has been handed over, so both calls happen in
                    // that order when both lists are non-empty.
                    activity.showResumeDialog(tempShapes);
                }
            } catch (Exception e) {
                Log.d("CheckChangesAsyncTask", "Checking existing changes:" + e.getMessage());
            }
        }
    }

    public static void setActivity(EditImageActivity activity){
        wActivity = new WeakReference<>(activity);
    }

}
