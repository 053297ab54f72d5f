/*
 * Parses play-during as a list. Each term of the chain is parsed by the inherited text-value
 * parser, which works against the four-keyword table from getNamedValues, and the results are
 * wrapped in order in a ShapeList.
 */
package css.property;

import app.cache.codec.StringCache;
import app.collections2.ResizableArray;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import app.css.StyleSheetContext;
import css.color.TextValueParser;
import css.parser.Term;

public class PlayDuringProperty extends TextValueParser
{

    public static StringCache<BaseElement> values = null;

    static
    {
        PlayDuringProperty.values = new StringCache<BaseElement>();
        PlayDuringProperty.values.put("mix", CssConstants.mixKeyword);
        PlayDuringProperty.values.put("repeat", CssConstants.repeatKeyword);
        PlayDuringProperty.values.put("auto", CssConstants.autoKeyword);
        PlayDuringProperty.values.put("none", CssConstants.noneKeyword);
    }

    @Override
    public BaseElement parse(Term value, final StyleSheetContext styleContext)
    {
        final ResizableArray<BaseElement> result = new ResizableArray<BaseElement>();
        // The do-while parses the first term before testing for null, so the method expects at
        // least one term. A chain of three terms yields a ShapeList of three elements.
        do {
            final BaseElement val = super.parse(value, styleContext);
            result.appendItem(val);
            value = value.getNext();
        } while (value != null);
        return new ShapeList(result);
    }

    @Override
    public String getName()
    {
        return "play-during";
    }

    @Override
    public int getKind()
    {
        return 214;
    }

    @Override
    public StringCache<BaseElement> getNamedValues()
    {
        return PlayDuringProperty.values;
    }
}
