package css.value;

import app.collections2.LookupMap;
import app.text.model.SizedElement;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * An identifier value (scale 21), or an attr() reference (scale 22). of() hands out one shared
 * object for each text, so shared keywords may be compared by reference.
 */
public class Keyword extends SizedElement {
    private static final LookupMap<String, Keyword> shared = new LookupMap<String, Keyword>();

    public final String text;

    public Keyword(String text) {
        this(text, (short) 21);
    }

    public Keyword(String text, short scale) {
        super(scale);
        this.text = text;
    }

    public static Keyword of(String text) {
        synchronized (shared) {
            Keyword[] found = { null };
            if (!shared.tryGetValue(text, found)) {
                found[0] = new Keyword(text);
                shared.put(text, found[0]);
            }
            return found[0];
        }
    }

    /**
     * An identifier has no number.
     */
    @Override
    public float measure(short unit) {
        throw new InvalidOperationException("A keyword has no numeric value.");
    }

    @Override
    public String label() {
        return text;
    }

    @Override
    public String describe() {
        return scale == 22 ? "attr(" + text + ")" : text;
    }
}
