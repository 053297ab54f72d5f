/*
 * A style rule that combines a selector list with a declaration block. getName renders both as
 * CSS, and getValue gives only the selector text. setName parses declaration text and merges the
 * result into the existing block instead of replacing it.
 */
package app.css;

import app.text.StringUtils;
import app.text.model.NamedNode;
import app.text.model.ResolvedNode;
import app.text.model.StringResolver;

public class StyleRule extends AbstractRule implements ResolvedNode {
    /**
     * Initialised at the field declaration, so the block exists before the constructor body builds
     * the selector list.
     */
    public DeclarationBlock block = new PageDescriptor(this);
    public ElementList selectors;

    @Override
    public String getName() {
        return StringUtils.format("{0} {{ {1} }}", this.selectors.toString(), this.block);
    }

    @Override
    public final String getValue() {
        return this.selectors.toString();
    }

    public StyleRule(StyleSheet sheet, NamedNode parent) {
        super(sheet, parent, (short) 1);
        this.selectors = new ElementList(this);
    }

    @Override
    public final StringResolver getResolver() {
        return this.block;
    }

    @Override
    public void setName(String value) {
        DeclarationBlock target = this.block;
        if (target == null) {
            throw null;
        }
        else if (!StringUtils.isNullOrEmpty(value)) {
            DeclarationBlock result = target.parseBlock(value);
            if (result.declarations.size != 0) {
                for (int i = 0; i < result.declarations.size; ++i) {
                    target.setDeclaration(result.declarations.getAt(i).nameIndex, result.declarations.getAt(i).value, result.declarations.getAt(i).important);
                }

            }
        }
    }
}
