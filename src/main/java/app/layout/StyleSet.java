/*
 * Seven optional style parts plus a visible flag with value equality: computeHash feeds every
 * field to the HashBuilder, equals compares those hashes before checking each field null-safely,
 * and hashCode is the builder's hash. EMPTY is one shared instance with no owner.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class StyleSet extends HashBuilder {
	public static StyleSet EMPTY = new StyleSet(null);
	public ShapeStyle2 background;
	public FillStyleBase font;
	public GraphicState margin;
	public CloneableEffect padding;
	public ShapeTransform alignment;
	public DrawState outline;
	public EffectProperties shadow;
	public boolean visible;
	public StyleSet(PropertyMaps owner) {
		super(owner);
	}
	@Override
	public void computeHash() {
		this.addObject(this.background);
		this.addObject(this.font);
		this.addObject(this.margin);
		this.addObject(this.padding);
		this.addObject(this.alignment);
		this.addObject(this.outline);
		this.addObject(this.shadow);
		this.addBoolean(this.visible);
	}
	@Override
	public boolean equals(Object obj) {
		if( obj == this ) return true;
		// Unequal hashes reject at once; equal hashes still need the field checks, since different
		// sets can share a hash.
		if( !isHashEqual( obj ) ) return false;
		
		StyleSet other = (StyleSet)obj;
		return ChartXmlWriter.equalsOrBothNull(
				this.background, other.background) &&
				ChartXmlWriter.equalsOrBothNull(
						this.font, other.font) &&
				ChartXmlWriter.equalsOrBothNull(
						this.margin, other.margin) &&
				ChartXmlWriter.equalsOrBothNull(
						this.padding, other.padding) &&
				ChartXmlWriter.equalsOrBothNull(
						this.alignment, other.alignment) &&
				ChartXmlWriter.equalsOrBothNull(
						this.outline, other.outline) &&
				ChartXmlWriter.equalsOrBothNull(
						this.shadow, other.shadow) &&
				this.visible==other.visible;
	}
	@Override
	public int hashCode() {
		return (super.hashCode());
	}
	/**
	 * Only the first five parts count, so a set with just outline, shadow or visible true returns
	 * false.
	 */
	public boolean hasAnySet() {
		return this.background != null ||
				this.font != null ||
				this.margin != null ||
				this.padding != null ||
				this.alignment != null;
	}
}
