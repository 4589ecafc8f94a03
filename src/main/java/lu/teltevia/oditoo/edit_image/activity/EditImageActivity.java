/*
 * Hosts the image editor. It builds an EditImageModel from the intent extras, shares that single
 * model with the canvas and menu fragments, and drives async tasks that check for a saved session,
 * save or delete the shape history, and export the edited media. On a fresh start,
 * CheckChangesAsyncTask can call back into showResumeDialog or setSavedHistory. Menu edits come
 * back through notifyModelChanges, which pushes the model into every fragment again. onStop saves
 * any history unless forceBackPressed is exiting. Back with history opens a save dialog; back
 * without history returns NOT_EDITED.
 */
package lu.teltevia.oditoo.edit_image.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lu.teltevia.oditoo.R;
import lu.teltevia.oditoo.edit_image.fragment.CheckChangesAsyncTask;
import lu.teltevia.oditoo.edit_image.fragment.EditImageCanvasFragment;
import lu.teltevia.oditoo.edit_image.fragment.EditImageMenuFragment;
import lu.teltevia.oditoo.edit_image.fragment.GenericModelFragment;
import lu.teltevia.oditoo.edit_image.fragment.ResumeEditDialogFragment;
import lu.teltevia.oditoo.edit_image.fragment.SaveChangesAsyncTask;
import lu.teltevia.oditoo.edit_image.fragment.SaveMediaAsyncTask;
import lu.teltevia.oditoo.edit_image.fragment.SaveMediaDialogFragment;
import lu.teltevia.oditoo.edit_image.helper.CollectionHelper;
import lu.teltevia.oditoo.edit_image.helper.ColorEnum;
import lu.teltevia.oditoo.edit_image.helper.EditImageModel;
import lu.teltevia.oditoo.edit_image.helper.IShapePainter;
import lu.teltevia.oditoo.edit_image.helper.ShapeEnum;
import lu.teltevia.oditoo.edit_image.helper.SweetAlertHelper;
import lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics.SPointF;

public class EditImageActivity extends GenericModelActivity<EditImageModel> implements IGenericModelChangedHandler {
    public static final String PATH_KEY = "path";
    public static final String LANG_KEY = "lang";
    public static final int NOT_EDITED = Activity.RESULT_CANCELED;
    public static final int SUCCESSFULLY_EDITED = Activity.RESULT_FIRST_USER;
    public static final int IMAGE_WAS_CHANGED = 200;

    /**
     * List of fragment implementing the generic model
     */
    private List<GenericModelFragment<EditImageModel>> fragments;
    /**
     * Strong reference to the fragment that displays the canvas
     */
    private EditImageCanvasFragment canvasFragment;
    /**
     * Set by forceBackPressed so the onStop that follows the exit does not save the history; reset
     * to false in onResume.
     */
    private boolean forcingExit;
    private ProgressDialog progressDialog;
    private SweetAlertDialog warningDialog;

    /**
     * Must run after setContentView, because the fragments are found by id in the inflated layout.
     * The canvas is added before the menu, and setModelInFragments visits them in that order.
     */
    private void bindViews() {
        fragments = new ArrayList<>();
        EditImageCanvasFragment canvas = (EditImageCanvasFragment) getSupportFragmentManager().findFragmentById(R.id.canvas);
        EditImageMenuFragment menu = (EditImageMenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu);
        fragments.add(canvas);
        fragments.add(menu);
        canvasFragment = canvas;
        closeButton = findViewById(R.id.activity_edit_image_close_button);
    }

    private EditImageModel createModel() {
        EditImageModel model = new EditImageModel();
        // Both extras are optional; a missing one leaves that field of the model at its default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String path = getIntent().getStringExtra(PATH_KEY);
            if (path != null)
                model.setPath(path);
            String lang = getIntent().getStringExtra(LANG_KEY);
            if (lang != null)
                model.setLang(lang);

        }
        // A new session starts with red rectangles and an empty history. Saved and previous
        // histories stay null until the check task or the resume dialog fills them.
        model.setCurrentShape(ShapeEnum.RECTANGLE);
        model.setCurrentColor(ColorEnum.RED);
        model.setSaving(false);
        model.setSavedHistory(null);
        model.setHistory(new ArrayList<>());
        model.setPreviousHistory(null);
        return model;
    }

    private View closeButton;

    private void setCloseListener() {
        // The close button may be missing from the layout, in which case no listener is attached.
        if (closeButton != null) {
            EditImageCloseButtonListener listener = new EditImageCloseButtonListener(this);
            closeButton.setOnClickListener(listener);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh start. After recreation the model is restored in
        // onRestoreInstanceState, which runs after onCreate, so on that path the model is still
        // null here.
        if (savedInstanceState == null) {
            setModel(createModel());
            CheckChangesAsyncTask task = new CheckChangesAsyncTask();
            // The task reports back through this static reference to the activity.
            CheckChangesAsyncTask.setActivity(this);
            task.setPath(getModel().getPath());
            task.execute();

            // The language code, for example "fr", becomes both the default locale and the
            // resources locale, so strings loaded afterwards use it, including the layout inflated
            // below.
            if (getModel().getLang() != null) {
                Locale locale = new Locale(getModel().getLang());
                Locale.setDefault(locale);
                Resources resources = getResources();
                Configuration configuration = resources.getConfiguration();
                configuration.setLocale(locale);
                resources.updateConfiguration(configuration,null);
            }
        }
        setContentView(R.layout.activity_edit_image);
        bindViews();
        setCloseListener();
    }

    /**
     * Pushes the same model instance into each fragment. Only the menu gets the change handler, so
     * menu edits come back through notifyModelChanges and refresh the canvas too.
     */
    private void setModelInFragments() {
        if (CollectionHelper.isNotEmpty(fragments)) {
            for (GenericModelFragment<EditImageModel> fragment : fragments) {
                fragment.setModel(getModel());
                if (fragment instanceof EditImageMenuFragment) {
                    EditImageMenuFragment menuFragment = (EditImageMenuFragment) fragment;
                    menuFragment.setModelChangedHandler(this);
                }
            }
        }
    }

    @Override
    public void notifyModelChanges() {
        setModelInFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the save task's static activity reference at this instance, which may be a new
        // one after recreation.
        SaveMediaAsyncTask.setActivity(this);
        setModelInFragments();
        // Shows the progress dialog again if a save that started before recreation is still
        // flagged as running.
        if (getModel().getSaving()) {
            showProgressDialog();
        }
        forcingExit = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed so the dialog does not outlive the visible activity.
        hideProgressDialog();
        EditImageModel model = getModel();
        // Unsaved history is written when the editor leaves the foreground, so a later launch for
        // the same path can offer to resume it.
        if (model != null && model.hasHistory() && !forcingExit) {
            callSaveChanges(SaveChangesAsyncTask.Mode.SAVE);
        }
        if (warningDialog != null) {
            warningDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.Alert_Save_Title);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // do not allow to exit if the system is saving the image
        if (getModel().getSaving()) {
            return;
        }
        EditImageModel model = getModel();
        // Edits exist, so SaveMediaDialogFragment asks the user what to do instead of leaving
        // right away.
        if (model != null && model.hasHistory()) {
            SaveMediaDialogFragment.newInstance().show(getSupportFragmentManager());
        } else {
            // RESULT_CANCELED, which BridgeModule passes to JavaScript as false.
            setResult(NOT_EDITED);
            forceBackPressed();
        }
    }

    /**
     * The task gets the path and the current history; the mode chooses the operation.
     */
    private void callSaveChanges(SaveChangesAsyncTask.Mode mode) {
        SaveChangesAsyncTask task = new SaveChangesAsyncTask();
        task.setPath(getModel().getPath());
        task.setMode(mode);
        task.setShapes(getModel().getHistory());
        task.execute();
    }

    /**
     * Queues DELETE and then sets the flag, so the onStop that follows does not also queue SAVE.
     * It calls super directly to skip the saving and history checks in onBackPressed.
     */
    public void forceBackPressed() {
        callSaveChanges(SaveChangesAsyncTask.Mode.DELETE);
        forcingExit = true;
        super.onBackPressed();
    }

    /**
     * Reads the canvas fragment's laid-out view; before layout its width and height are 0.
     */
    private SPointF getPreviewSize() {
        SPointF result = new SPointF();
        View view = canvasFragment.getView();
        result.set(view.getWidth(), view.getHeight());
        return result;
    }

    /**
     * Shows the progress dialog before the task starts. The task reaches this activity through the
     * reference set in onResume.
     */
    public void saveMedia() {
        EditImageModel model = getModel();
        SaveMediaAsyncTask task = new SaveMediaAsyncTask();
        showProgressDialog();
        task.setModel(model);
        task.setCanvas(getPreviewSize());
        task.execute();
    }

    /**
     * Holds the found history as previousHistory until the dialog leads to resumeSession or
     * ignorePreviousSession.
     */
    public void showResumeDialog(List<IShapePainter> savedHistory) {
        EditImageModel model = getModel();
        model.setPreviousHistory(savedHistory);
        ResumeEditDialogFragment.newInstance().show(getSupportFragmentManager());
    }

    public void setSavedHistory(List<IShapePainter> savedHistory) {
        EditImageModel model = getModel();
        if (model != null) {
            model.setSavedHistory(savedHistory);
            notifyModelChanges();
        }
    }

    /**
     * Makes the previous history the live one; for example, three stored shapes become the
     * editable history. Then it refreshes the fragments.
     */
    public void resumeSession() {
        EditImageModel model = getModel();
        if (model != null) {
            model.setHistory(model.getPreviousHistory());
            model.setPreviousHistory(null);
            notifyModelChanges();
        }
    }

    /**
     * The live history is unchanged here, so the fragments are not notified.
     */
    public void ignorePreviousSession() {
        EditImageModel model = getModel();
        if (model != null) {
            model.setPreviousHistory(null);
        }
    }

    /**
     * Kept in warningDialog so that onStop can dismiss it. Confirming only cancels the alert.
     */
    public void problemSaving() {
        hideProgressDialog();
        warningDialog = SweetAlertHelper.errorAlert(this,
                R.string.Storage_Error_Title,
                R.string.Storage_Error_Message,
                false,
                SweetAlertDialog::cancel,
                null);
        warningDialog.setConfirmText(getString(R.string.Ok));
        warningDialog.show();
    }

}
