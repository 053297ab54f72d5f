package css.value;

import app.text.model.SizedElement;

/**
 * An inset() value: the distances of the top, right, bottom and left edges from the box's edges.
 */
public class InsetRectValue extends RectValue {
    public InsetRectValue(SizedElement top, SizedElement right, SizedElement bottom, SizedElement left) {
        super(top, right, bottom, left);
    }

    @Override
    public String describe() {
        return "inset(" + top.describe() + " " + right.describe() + " " + bottom.describe() + " " + left.describe() + ")";
    }
}
