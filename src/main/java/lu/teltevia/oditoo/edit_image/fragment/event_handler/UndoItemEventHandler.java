/*
 * Wires an undo button to the shared model: each click undoes the last step of the newest shape
 * that still has history, then reports the change. Nothing happens until a model is set.
 */
package lu.teltevia.oditoo.edit_image.fragment.event_handler;

import android.view.View;

import lu.teltevia.oditoo.edit_image.helper.EditImageModel;

/**
 * Helps trigger an undo action from the model
 */
public class UndoItemEventHandler
        extends EditImageGenericEventHandler<EditImageModel>
        implements View.OnClickListener {


    public UndoItemEventHandler() {
    }

    @Override
    public void onClick(View view) {
        EditImageModel model = getModel();
        if (model != null) {
            model.undo();
            getModelChangedHandler().notifyModelChanges();
        }
    }
}
