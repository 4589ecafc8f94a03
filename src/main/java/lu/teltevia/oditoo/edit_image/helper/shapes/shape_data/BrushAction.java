package lu.teltevia.oditoo.edit_image.helper.shapes.shape_data;

/**
 * Path operations a brush stroke is recorded with.
 */
public enum BrushAction
{
    RESET,
    LINE,
    MOVE_TO,
    QUAD_TO
}
