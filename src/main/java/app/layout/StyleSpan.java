package app.layout;

/**
 * The run-format holder of a span (Span.getFontInfo): its own run style, built on demand from
 * baseStyle, and its line properties, which read as defaultStyle until they are made.
 */
public final class StyleSpan {
	public static LineProperties defaultStyle = new LineProperties((PropertyMaps) null);
	public final int index;
	public RunStyle baseStyle;
	public boolean anchored;
	public boolean stretch;
	/** Drawn in front of the text when 0 or more, behind it when negative. */
	public int zOrder;
	public boolean vertical;
	private RunStyle style;
	private LineProperties lineProperties;

	public StyleSpan(int index) {
		this.index = index;
	}

	/** Made on first use, starting from the flags of baseStyle when there is one. */
	public final RunStyle getStyle() {
		if (this.style == null) {
			this.style = new RunStyle();
			if (this.baseStyle != null) {
				this.style.flags = this.baseStyle.flags;
			}
		}
		return this.style;
	}

	/** Drops the own style and line properties; the next getStyle starts again from baseStyle. */
	public final void clear() {
		this.style = null;
		this.lineProperties = null;
	}

	public final boolean isVertical() {
		return this.vertical;
	}

	public final boolean isEmpty() {
		RunStyle current = this.style != null ? this.style : this.baseStyle;
		return current == null || !current.hasAnySet();
	}

	/** Made on first use, with no owner, so changing it changes only this span. */
	public final LineProperties getLineProperties() {
		if (this.lineProperties == null) {
			this.lineProperties = new LineProperties((PropertyMaps) null);
		}
		return this.lineProperties;
	}

	/** The line properties in force: the own ones, or defaultStyle while none are made. */
	public final LineProperties getProperties() {
		return this.lineProperties != null ? this.lineProperties : defaultStyle;
	}
}
