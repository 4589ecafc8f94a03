package lu.teltevia.oditoo.edit_image.fragment.event_handler;

import lu.teltevia.oditoo.edit_image.activity.IGenericModelChangedHandler;

/**
 * Generic event handler that handles the model declaration.
 * @param <T> The type of model to handle
 */
public abstract class EditImageGenericEventHandler<T> {
    /**
     * Handler that know how to handle notifications about modification of the model.
     */
    private IGenericModelChangedHandler modelChangedHandler;

    /**
     * @return the known object that know how to handle notifications about modification of the model.
     */
    IGenericModelChangedHandler getModelChangedHandler() {
        // Subclasses call this without a null check once a model is set, so the change handler
        // must be assigned before or together with the model.
        return modelChangedHandler;
    }

    /**
     * @param modelChangedHandler the object that know how to handle notifications about modification of the model
     *                            to be assigned.
     */
    public void setModelChangedHandler(IGenericModelChangedHandler modelChangedHandler) {
        this.modelChangedHandler = modelChangedHandler;
    }

    /**
     * The EditImageModel shared between the different elements.
     */

    private T model;

    /**
     * @return the known EditImageModel shared between the different elements.
     */
    T getModel() {
        return model;
    }

    /**
     * @param model the EditImageModel shared between the different elements to assign.
     */
    public void setModel(T model) {
        // Until a model is set, the subclasses ignore clicks.
        this.model = model;
    }
}
