/*
 * Renders every drawn shape onto the image at the model's path in the background, then tells the
 * editing activity whether it worked. onPreExecute marks the model as saving and onPostExecute
 * clears that flag before calling the activity. setModel, setCanvas and the static setActivity
 * must be called before execute. On success the activity gets the SUCCESSFULLY_EDITED result and
 * is closed; otherwise its problemSaving method is called.
 */
package lu.teltevia.oditoo.edit_image.fragment;

import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import lu.teltevia.oditoo.edit_image.activity.EditImageActivity;
import lu.teltevia.oditoo.edit_image.helper.CollectionHelper;
import lu.teltevia.oditoo.edit_image.helper.EditImageModel;
import lu.teltevia.oditoo.edit_image.helper.IShapePainter;
import lu.teltevia.oditoo.edit_image.helper.ImageLoaderHelper;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPointF;

public class SaveMediaAsyncTask extends AsyncTask<Void, Integer, Boolean> {

    private EditImageModel model;
    private SPointF canvas;
    /**
     * Static, so every task reports to whichever activity was set last.
     */
    private static WeakReference<EditImageActivity> wActivity;

    public static void setActivity(EditImageActivity activity){
        wActivity = new WeakReference<>(activity);
    }

    public void setModel(EditImageModel model) {
        this.model = model;
    }

    public void setCanvas(SPointF canvas) {
        this.canvas = canvas;
    }

    private void setSaving(boolean value) {
        if (model != null) {
            model.setSaving(value);
        }
    }

    @Override
    protected void onPreExecute() {
        setSaving(true);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // concat with 'saved' history, if any
        List<IShapePainter> toDraw;
        // With saved history present, the current history is appended to the model's saved list in
        // place, and that list is drawn. Example: saved [A, B] and history [C] draw A, B, C, and
        // the saved list then holds all three.
        if (CollectionHelper.isEmpty(model.getSavedHistory())) {
            toDraw = model.getHistory();
        } else {
            model.getSavedHistory().addAll(model.getHistory());
            toDraw = model.getSavedHistory();
        }
        return ImageLoaderHelper.applyShapes(model.getPath(), canvas, toDraw);
    }

    @Override
    protected void onPostExecute(Boolean succeeded) {
        // The saving flag is cleared before the activity is called, even if that call then fails;
        // a released activity or a null result causes an exception that is only logged.
        setSaving(false);
        try {
            EditImageActivity activity = wActivity.get();
            if (succeeded) {
                activity.setResult(EditImageActivity.SUCCESSFULLY_EDITED);
                activity.forceBackPressed();
            } else {
                activity.problemSaving();
            }
        } catch (Exception e) {
            Log.d("SaveMediaAsyncTask", e.getMessage());
        }
    }
}
