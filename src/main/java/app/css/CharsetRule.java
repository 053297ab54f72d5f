/*
 * Holds the character-set value of a charset rule and renders it as an @charset declaration. The
 * value can be set through setText, but any attempt to rename the node is refused.
 */
package app.css;

import app.text.StringUtils;
import app.text.model.MutableNode;
import app.text.model.NamedNode;

import com.aspose.slides.exceptions.NotImplementedException;

public class CharsetRule extends AbstractRule implements MutableNode {
    public String charset;

    @Override
    public String getName() {
        return StringUtils.format("@charset \"{0}\";", this.charset);
    }

    public CharsetRule(StyleSheet sheet, NamedNode parent) {
        super(sheet, parent, (short) 2);
        this.charset = StringUtils.EMPTY;
    }

    @Override
    public final void setText(String value) {
        // setText stores the value as given. getName re-formats it on each call, so the new text
        // shows up on the next read.
        this.charset = value;
    }

    @Override
    public void setName(String value) {
        throw new NotImplementedException();
    }
}
