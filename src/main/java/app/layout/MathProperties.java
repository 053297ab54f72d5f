/*
 * Holds a mutable set of numeric and flag settings whose defaults are fixed in the constructor,
 * with guarded setters for label, alignment and kind and a clone-based copy.
 */
package app.layout;

import app.codec2.StringUtil;

public final class MathProperties implements Cloneable
{
    public int alignment;
    public int lineSpacing;
    public boolean enabled;
    public int rightIndent;
    public int spacingAfter;
    public int columnCount;
    public String label;
    public int outlineLevel;
    public int leftIndent;
    public int kind;
    public int priority;
    public int tabStop;
    public boolean visible;
    public boolean keepTogether;
    public int groupLevel;
    public int order;
    
    /**
     * Fields not set here start at 0 or false, so columnCount begins at 0 while outlineLevel
     * begins at 1.
     */
    public MathProperties() {
        this.priority = 0;
        this.order = 0;
        this.outlineLevel = 1;
        this.enabled = true;
        this.kind = 0;
        this.label = "";
        this.alignment = 1;
        this.spacingAfter = 1440;
    }
    
    public final void setLabel(final String label) {
        // A label that StringUtil.hasText rejects leaves the previous label in place instead of
        // clearing it.
        if (StringUtil.hasText(label)) {
            this.label = label;
        }
    }
    
    public final MathProperties copy() {
        // clone copies every field; all are primitives or immutable Strings, so the copy shares
        // nothing mutable with the original.
        try {
            return (MathProperties)this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
    
    public final void setAlignment(final int alignment) {
        // -1 is the only rejected value; assigning the public field directly skips this check.
        if (alignment == -1) {
            throw new IllegalArgumentException("This enum value is not allowed.");
        }
        this.alignment = alignment;
    }
    
    public final void setKind(final int kind) {
        if (kind == -1) {
            throw new IllegalArgumentException("This enum value is not allowed.");
        }
        this.kind = kind;
    }
}
