/*
 * Models a page at-rule. It holds an optional size list and a block of margin declarations, and
 * both are created with this rule as their owner. getName renders the whole rule as text. getStyle
 * returns the margins block as the rule's style.
 */
package app.css;

import com.aspose.slides.exceptions.NotImplementedException;

import app.text.model.NamedNode;
import app.text.model.StringResolver;
import app.text.model.StyledNode;
import app.text.StringUtils;

public class PageRule extends AbstractRule implements StyledNode {

    public ElementList size = new ElementList(this);

    public PageDescriptor margins = new PageDescriptor(this);

    public PageRule(final StyleSheet context, final NamedNode parent) {
        // Type code 6 is the same code RuleFactory maps to this class.
        super(context, parent, (short) 6);
    }

    @Override
    public String getName() {
        String value = "@page";
        // The size list is written after "@page" only when it has items.
        if (this.size.items.size != 0)
            value = StringUtils.format("{0} {1}", value, this.size);
        return StringUtils.format("{0} {{{1}}}", value, this.margins);
    }

    @Override
    public void setName(final String value) {
        throw new NotImplementedException();
    }

    @Override
    public final StringResolver getStyle() {
        return this.margins;
    }
}
