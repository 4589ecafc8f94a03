/*
 * Maps taps on shape tool items to model edits: a click picks the shape found from the view's id,
 * and a long click cycles the color. Each edit is then reported to the change handler, which must
 * be set whenever the model is.
 */
package lu.teltevia.oditoo.edit_image.fragment.event_handler;

import android.view.View;

import lu.teltevia.oditoo.edit_image.helper.EditImageModel;
import lu.teltevia.oditoo.edit_image.helper.ShapeEnum;

/**
 * Handles several way interactions with a shape tool item.
 */
public class EditImageShapeItemEventHandler
        extends EditImageGenericEventHandler<EditImageModel>
        implements View.OnClickListener, View.OnLongClickListener {

    @Override
    public void onClick(View view) {
        ShapeEnum se = ShapeEnum.findShapeByItemId(view.getId());

        if (getModel() != null) {
            getModel().setCurrentShape(se);
            getModelChangedHandler().notifyModelChanges();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        EditImageModel model = getModel();

        // When the item is unselected or no color is set, returning false leaves the long click
        // unconsumed.
        if (view.isSelected() && model != null && model.getCurrentColor() != null) {
            getModel().setCurrentColor(getModel().getCurrentColor().getNext());
            getModelChangedHandler().notifyModelChanges();
            return true;
        }
        return false;
    }
}
