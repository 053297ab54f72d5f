package app.css;

import app.text.model.BaseElement;

/**
 * The property values of one style, indexed like the context's rules, with per-property flags: bit 0 marks
 * an important value, bit 1 a value changed since it was last read.
 */
public class StyleData {
    public BaseElement[] elements;
    public int[] flags;

    public StyleData(StyleSheetContext context) {
        this.elements = new BaseElement[context.getRuleCount()];
        this.flags = new int[this.elements.length];
    }

    /** Sets (clean false) or clears (clean true) the changed bit of the property id. */
    public void markDirty(int id, boolean clean) {
        if (clean) {
            this.flags[id] &= ~2;
        } else {
            this.flags[id] |= 2;
        }
    }
}
