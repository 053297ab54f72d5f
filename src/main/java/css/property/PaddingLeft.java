/*
 * Parses padding-left through the superclass and rejects a negative result.
 */
package css.property;

import app.css.StyleSheetContext;
import app.registry.ObjectConverter;
import app.text.model.BaseElement;
import css.color.NoneValueParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Block;
import css.value.Length;
import css.value.NumericValue;

public class PaddingLeft extends NoneValueParser {

    public PaddingLeft() {
    }

    @Override
    public BaseElement parse(Term value, StyleSheetContext context) {
        // The check below runs only when the result is a Block that is also a NumericValue or a
        // Length. Any other result, such as a keyword, is returned unchanged. A measure below zero
        // raises invalidPropertyValue with the element's description, so -1px fails while 0
        // passes.
        BaseElement res = super.parse(value, context);
        Block elem = ObjectConverter.castOrNull(res, Block.class);

        // negative padding is rejected
        if (elem != null) if (ObjectConverter.isInstanceOfType(elem, NumericValue.class) || ObjectConverter.isInstanceOfType(elem, Length.class)) if (elem.measure(elem.scale) < 0.00000F) throw ErrorFactory.invalidPropertyValue(elem.describe());

        return res;
    }

    @Override
    public String getName() {
        return "padding-left";
    }

    @Override
    public int getKind() {
        return 200;
    }

}
