package css.value;

import app.text.model.SizedElement;
import com.aspose.slides.exceptions.InvalidOperationException;
import css.parser.Term;

/**
 * A url() value (scale 20).
 */
public class UrlSource extends SizedElement {
    public final String url;

    public UrlSource(Term term) {
        super((short) 20);
        this.url = term.getStringValue();
    }

    @Override
    public float measure(short unit) {
        throw new InvalidOperationException("A url has no numeric value.");
    }

    @Override
    public String label() {
        return url;
    }

    @Override
    public String describe() {
        return "url(" + url + ")";
    }
}
