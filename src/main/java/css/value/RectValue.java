package css.value;

import app.text.model.SizedElement;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * A rect() value (scale 24): its top, right, bottom and left edges.
 */
public class RectValue extends SizedElement {
    public final SizedElement top;
    public final SizedElement right;
    public final SizedElement bottom;
    public final SizedElement left;

    public RectValue(SizedElement top, SizedElement right, SizedElement bottom, SizedElement left) {
        super((short) 24);
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    @Override
    public float measure(short unit) {
        throw new InvalidOperationException("A rectangle has no single numeric value.");
    }

    @Override
    public String label() {
        return describe();
    }

    @Override
    public String describe() {
        return "rect(" + top.describe() + ", " + right.describe() + ", " + bottom.describe() + ", " + left.describe() + ")";
    }
}
