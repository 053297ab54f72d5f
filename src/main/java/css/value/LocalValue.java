package css.value;

import app.text.model.SizedElement;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * A string value (scale 19).
 */
public class LocalValue extends SizedElement {
    public final String value;

    public LocalValue(String value) {
        super((short) 19);
        this.value = value;
    }

    @Override
    public float measure(short unit) {
        throw new InvalidOperationException("A string has no numeric value.");
    }

    @Override
    public String label() {
        return value;
    }

    @Override
    public String describe() {
        return "\"" + value + "\"";
    }
}
