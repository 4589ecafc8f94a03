/*
 * Immutable two-value holder; it can only be serialized when both held values are serializable or
 * null.
 */
package lu.teltevia.oditoo.edit_image.helper.shapes.serializable_graphics;

import java.io.Serializable;

/**
 * Serializable pair of two values.
 */
public class SPair<F, S> implements Serializable
{
    private static final long serialVersionUID = 1L;

    public final F first;
    public final S second;

    public SPair(F first, S second)
    {
        this.first = first;
        this.second = second;
    }
}
