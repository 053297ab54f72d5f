/*
 * A declaration block tied to a layer. It is seeded from a StyleData holding values indexed by
 * property id, plus a flags array whose bit 0 marks important. Each declaration set on the block
 * is mirrored into the StyleData found through the layer's font lookup, and the block's own values
 * are marked dirty. Named sub-blocks are resolved through the owner, using this layer as scope.
 */
package app.css;

import f.g.b.yf0.api.Layer;
import app.text.model.BaseElement;
import app.text.model.FontLookup;

public class SheetScope extends DeclarationBlock {

    public StyleData values;

    public Layer cssContext;

    public SheetScope(final StyleData cloned, final Layer scope, final StyleSheetContext context) {
        super(context);
        this.values = cloned;
        // The layer must be assigned before the loop, because the overridden setDeclaration it
        // calls reads cssContext.
        this.cssContext = scope;
        int count = context.getRuleCount();
        for (int i = 0; i < count; i++) {
            final BaseElement ruleValue = cloned.elements[i];
            if (ruleValue != null) {
                // Only ids below the context's rule count are copied. Null slots are skipped, and
                // bit 0 of the flags becomes the important argument.
                this.setDeclaration(i, ruleValue, (cloned.flags[i] & 1) != 0);
            }
        }
        this.cssContext = scope;
    }

    @Override
    public DeclarationBlock parseBlock(final String name) {
        return (DeclarationBlock) this.owner.resolveValue(name, this.cssContext);
    }

    @Override
    public void setDeclaration(final int id, final BaseElement value, final boolean important) {
        super.setDeclaration(id, value, important);
        this.values.markDirty(id, false);
        // The layer is cast to FontLookup, so a layer of another type fails here. When the lookup
        // returns null, no mirroring happens.
        StyleData rule = ((FontLookup) this.cssContext).findFont(null);
        if (rule != null) {
            rule.elements[id] = value;
            if (important) {
                rule.flags[id] |= 1;
            } else {
                // A mask of -2 clears only bit 0. For example, flags 3 become 2 when the value is
                // not important, and the other bits are kept.
                rule.flags[id] &= -2;
            }
            rule.markDirty(id, false);
        }
    }

}
