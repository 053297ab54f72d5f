/*
 * A media rule that holds nested rules and a list of media conditions. getName joins each
 * condition's query string with ", " and formats it together with the nested rule list into @media
 * text. Renaming is refused.
 */
package app.css;

import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.text.model.NamedNode;

import com.aspose.slides.exceptions.NotImplementedException;

public class MediaRule extends AbstractRule implements NamedNode {
    public RuleList mediaRules;
    public SelectorList mediaQueries;

    @Override
    public String getName() {
        Object[] args = new Object[2];
        SelectorList queries = this.mediaQueries;
        String mediaText;
        // The loop bound comes from selectorStrings, but the entries are read from selectorRules.
        // Rendering therefore needs selectorRules to have at least as many entries as
        // selectorStrings; with two of each, the result is "q0, q1".
        if (queries.selectorStrings.size == 0L) {
            mediaText = StringUtils.EMPTY;
        } else {
            TextBuilder builder = new TextBuilder(null);
            builder.appendString(queries.selectorRules.getAt(0).toQueryString());
            for (int i = 1; (long) i < queries.selectorStrings.size; i++) {
                builder.appendString(", ");
                builder.appendString(queries.selectorRules.getAt(i).toQueryString());
            }
            mediaText = builder.toString();
        }
        args[0] = mediaText;
        // The nested rule list is passed as an object and rendered through its own string
        // conversion when formatted.
        args[1] = this.mediaRules;
        return StringUtils.format("@media {0} {{ {1} }}", args);
    }

    public MediaRule(StyleSheet sheet, NamedNode parent) {
        super(sheet, parent, (short)4);
        this.mediaRules = new RuleList(sheet);
        this.mediaQueries = new SelectorList();
    }

    @Override
    public void setName(String value) {
        throw new NotImplementedException();
    }
}
