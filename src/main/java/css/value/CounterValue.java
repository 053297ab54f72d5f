package css.value;

import app.text.model.SizedElement;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * A counter() value (scale 23): the counter's name and its list style (may be null).
 */
public class CounterValue extends SizedElement {
    public final Keyword name;
    public final Keyword style;

    public CounterValue(Keyword name, Keyword style) {
        super((short) 23);
        this.name = name;
        this.style = style;
    }

    @Override
    public float measure(short unit) {
        throw new InvalidOperationException("A counter has no numeric value.");
    }

    @Override
    public String label() {
        return name.text;
    }

    @Override
    public String describe() {
        return "counter(" + name.text + (style == null ? "" : ", " + style.text) + ")";
    }
}
