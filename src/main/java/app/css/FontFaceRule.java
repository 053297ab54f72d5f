/*
 * Represents a font-face rule whose declarations live in a PageDescriptor block. That block also
 * serves as the node's string resolver, and getName wraps its CSS text in @font-face.
 */
package app.css;

import app.text.StringUtils;
import app.text.model.NamedNode;
import app.text.model.ResolverNode;
import app.text.model.StringResolver;

import com.aspose.slides.exceptions.NotImplementedException;

public class FontFaceRule extends AbstractRule implements ResolverNode {
    public DeclarationBlock block;

    public FontFaceRule(StyleSheet sheet, NamedNode parent) {
        super(sheet, parent, (short)5);
        // The block is created for this rule. The same instance is returned by getResolver and
        // rendered by getName, so changes made through the resolver appear in the rendered text.
        this.block = new PageDescriptor(this);
    }

    @Override
    public String getName() {
        return StringUtils.format("@font-face {{ {0} }}", this.block.toCssText());
    }

    @Override
    public final StringResolver getResolver() {
        return this.block;
    }

    @Override
    public void setName(String value) {
        // Renaming is refused; the rendered name is derived only from the block.
        throw new NotImplementedException();
    }
}
