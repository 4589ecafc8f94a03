/*
 * Hosts the drawing canvas, a PaintView, and pushes the editing model into it. Each setModel call
 * picks the painter the current shape will draw with, sets that painter's color, and hands the
 * saved and live histories to the view before asking it to redraw. The painter is either the last
 * one in the history, when the shape accepts it, or a new one appended to the history. The view is
 * registered as the model's shapes handler in setModel and onResume and cleared in onStop;
 * onResume also loads the model's image when the view shows none.
 */
package lu.teltevia.oditoo.edit_image.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import lu.teltevia.oditoo.R;
import lu.teltevia.oditoo.edit_image.helper.CollectionHelper;
import lu.teltevia.oditoo.edit_image.helper.EditImageModel;
import lu.teltevia.oditoo.edit_image.helper.IShapePainter;
import lu.teltevia.oditoo.edit_image.helper.IShapesHandler;
import lu.teltevia.oditoo.edit_image.helper.ImageLoaderHelper;
import lu.teltevia.oditoo.edit_image.helper.PaintView;

public class EditImageCanvasFragment extends GenericModelFragment<EditImageModel> {

    private PaintView imageWrapper;

    private void setupViews(View view) {

        imageWrapper = view.findViewById(R.id.image_wrapper);

    }

    /**
     * Tries the last painter first. If the shape refuses it and that painter has no history, the
     * empty painter is removed and the one before it is tried. Example: history [A, B], B empty
     * and not reusable, drops B; A is reused if the shape accepts it, otherwise a new painter is
     * appended, giving [A, new]. At most one empty painter is dropped per call.
     */
    private IShapePainter createOrReusePainter(EditImageModel model, List<IShapePainter> history) {

        IShapePainter painter = CollectionHelper.getLast(history);
        boolean useFromHistory = model.getCurrentShape().canReusePainter(painter);

        // could not find a shape to reuse, create a new one
        if (!useFromHistory) {
            if ((painter != null) && !painter.hasHistory()) { // if shape without content, drop it
                CollectionHelper.removeLast(history);
                painter = CollectionHelper.getLast(history); // get one before

                // reuse?
                useFromHistory = model.getCurrentShape().canReusePainter(painter);
            }
        }

        if (!useFromHistory) {
            painter = model.getCurrentShape().createPainter();
            history.add(painter);
        }

        return painter;
    }

    @Override
    public void setModel(EditImageModel model) {
        super.setModel(model);


        if (model != null) {

            // whether drawing is allowed
            boolean drawingAllowed = true;
            // With no current shape, the canvas switches to dragging instead of drawing and no
            // painter is created or colored.
            if (model.getCurrentShape() == null) {
                drawingAllowed = false;
            }


            /**
             * SHAPES HISTORY
             */

            // create / reuse painter
            List<IShapePainter> history = model.getHistory();
            if (model.getCurrentShape() != null) {
                IShapePainter painter = createOrReusePainter(model, history);
                painter.setColor(model.getCurrentColor().getCode());
            }

            // drawing mode
            imageWrapper.setDragging(!drawingAllowed);


            // Registered on every model change, so the newly set model gets the view as its
            // handler.
            setShapesHandler(imageWrapper);

            imageWrapper.setSavedHistory(model.getSavedHistory());
            imageWrapper.setHistory(history);

            // Schedules a redraw so the new painter, color and histories show on screen.
            imageWrapper.invalidate();

        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate view
        View view = inflater.inflate(R.layout.fragment_canvas, container, false);
        // imageWrapper is assigned only here, so setModel with a non-null model must come after
        // the view is created.
        setupViews(view);

        return view;
    }

    private void setShapesHandler(IShapesHandler handler) {
        EditImageModel model = getModel();
        if (model != null) {
            model.setShapesHandler(handler);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setShapesHandler(imageWrapper);

        EditImageModel model = getModel();
        // Loads only when nothing is displayed yet, so resuming with an image already shown does
        // not load it again.
        if ((imageWrapper.getDrawable() == null) && (model != null) && (model.getPath() != null)) {
            ImageLoaderHelper.loadImageInView(getModel().getPath(), imageWrapper, true, null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the handler so the model stops referring to the view while the fragment is
        // stopped.
        setShapesHandler(null);
    }
}
