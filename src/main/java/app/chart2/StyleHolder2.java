/*
 * Holds font and visibility settings that can be compared against a Hyperlink2 and that lazily
 * resolve a TableOwner from their source. Both constructors apply the reset defaults, and DEFAULT
 * is one such instance built when the class loads.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.StringUtils;

public class StyleHolder2 implements VersionedNode
{
	public static final StyleHolder2 DEFAULT;
    
    public String fontName;
    public String fontStyle;
    public boolean visible;
    public boolean locked;
    public boolean hidden;
    public int depth;
    public String tag;
    public boolean dirty;
    public TableOwner cachedValue;
    public Hyperlink2 source;

    @Override
    public boolean equals(final Object o) {
        // Only a Hyperlink2 is compared field by field, leaving out tag and dirty; any other
        // object falls back to Object identity.
        final Hyperlink2 other = ObjectConverter.castOrNull(o, Hyperlink2.class);
        return other == null ? super.equals(o) : StringUtils.equalsNullSafe(this.fontName, other.getDescription()) && StringUtils.equalsNullSafe(this.fontStyle, other.getLabel()) && this.visible == other.isEnabled() && this.locked == other.isHidden() && this.hidden == other.isFilled() && this.depth == other.getHeight();
    }
    
    public StyleHolder2() {
        this.reset();
    }
    
    public StyleHolder2(final Hyperlink2 source) {
        this.reset();
        this.source = source;
    }
    
    @Override
	public final TableOwner getSheet() {
        // Only a non-null result is cached, so a null resolution is retried on the next call.
        if (this.cachedValue == null) {
            // The resolved value is handed back through a one-element holder.
            final TableOwner[] holder = new TableOwner[] { this.cachedValue };
            MathUtil.resolveInto(TableOwner.class, this.source, holder);
            this.cachedValue = holder[0];
        }
        return this.cachedValue;
    }
    
    /**
     * source and cachedValue are left unchanged.
     */
    public final void reset() {
        this.fontName = null;
        this.fontStyle = null;
        this.visible = true;
        this.locked = false;
        this.hidden = false;
        this.depth = 0;
        this.tag = null;
        this.dirty = false;
    }
    
    @Override
	public final long getVersion() {
        return 1L;
    }
    
    static {
        DEFAULT = new StyleHolder2();
    }

	@Override
	public ParentProvider getParent() {
		// Null when there is no source; otherwise the source's parent.
		return this.source == null ? null : this.source.getParent();
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
