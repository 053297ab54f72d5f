/*
 * Base of the value parsers. Subclasses supply a name, a kind and parse. They share the four-slot
 * expansion in buildArgs and three helpers that build errors for callers to throw.
 */
package css.color;

import app.collections2.IndexedItemList;
import app.collections2.ResizableArray;
import app.text.model.BaseElement;
import css.parser.ErrorFactory;
import css.parser.Term;
import app.registry.ObjectConverter;
import app.css.StyleSheetContext;
import app.text.StringUtils;
import app.text.SystemArray;
import com.aspose.slides.internal.throw_.int_;

public abstract class ValueParser {
    public abstract String getName();

    public abstract int getKind();

    public abstract BaseElement parse(Term term, StyleSheetContext context);

    // Expands one, two or three values to four slots.
    public <T> IndexedItemList<T> buildArgs(IndexedItemList<T> args, Class<T> clazz) {
        // Creates a length-4 array whose element type is clazz and copies args into its front.
        // args must be a ResizableArray for the cast below.
        Object[] values = (Object[])SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(clazz), 4));
        ResizableArray list = (ResizableArray)args;
        list.copyTo(values, 0);
        // Example: [a, b] becomes [a, b, a, b] and [a, b, c] becomes [a, b, c, b]. A list of four
        // is copied unchanged, and an empty one leaves four nulls.
        switch (list.size) {
            case 1:
                values[1] = values[2] = values[3] = args.getAt(0);
                break;
            case 2:
                values[2] = args.getAt(0);
                values[3] = args.getAt(1);
                break;
            case 3:
                values[3] = args.getAt(1);
                break;
        }
        return SystemArray.asGenericList((T[]) values);
    }

    public final int_ unexpectedToken(Term term) {
        return ErrorFactory.invalidPropertyValue(term.toString());
    }

    /**
     * These return the error instead of throwing it, so call sites write throw
     * malformedFunction(...).
     */
    public final int_ malformedFunction(String name) {
        return new int_(StringUtils.format("Malformed function '{0}'.", name));
    }

    public final int_ invalidIdentifier(String name) {
        return new int_(StringUtils.format("Invalid identifier '{0}'.", name));
    }
}
