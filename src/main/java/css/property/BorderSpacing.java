/*
 * Parses border-spacing into a ShapeList of exactly two values. Each term in the chain is parsed
 * by the superclass and rejected if it is a negative numeric or length block. A single value is
 * duplicated, two are kept, and three or more raise an invalid-value error naming the third.
 */
package css.property;

import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import app.registry.ObjectConverter;
import app.text.model.BaseElement;
import app.text.model.ShapeList;
import css.color.NoneValueParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Block;
import css.value.Length;
import css.value.NumericValue;

public class BorderSpacing extends NoneValueParser {

    public BorderSpacing() {
    }

    @Override
    public BaseElement parse(Term steps, StyleSheetContext next) {
        ResizableArray boxes = new ResizableArray();

        // The do-while parses the first term before any null test, so steps must be non-null on
        // entry.
        do {

            BaseElement res = super.parse(steps, next);
            Block elem = ObjectConverter.castOrNull(res, Block.class);

            // negative spacing is rejected
            if (elem != null) if (ObjectConverter.isInstanceOfType(elem, NumericValue.class) || ObjectConverter.isInstanceOfType(elem, Length.class)) if (elem.measure(elem.scale) < 0.00000F) throw ErrorFactory.invalidPropertyValue(elem.describe());

            boxes.appendItem(res);
            // The loop advances along the getNext chain, so every term in the value is parsed, not
            // just the first.
            steps = steps.getNext();

        } while (steps != null);

        // Worked cases: 2px becomes [2px, 2px], 2px 4px stays as written, and 1px 2px 3px fails on
        // the 3px element.
        switch (boxes.size) {

            case 1: {
                boxes.appendItem(boxes.getAt(0));
                break;
            }

            case 2: {
                break;
            }

            default:
                throw ErrorFactory.invalidPropertyValue(((BaseElement) boxes.getAt(2)).describe());

        };

        return new ShapeList(boxes);
    }

    @Override
    public String getName() {
        return "border-spacing";
    }

    @Override
    public int getKind() {
        return 56;
    }

}
