/*
 * Shape node that owns a theme and answers format requests from it, or else from its parent chain.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;

public abstract class ThemedShape extends HolderNode implements FormatSource
{
	public ArcPath theme = new ArcPath(this);
	public ShapeHolder3 themeCache;

	public ThemedShape(ParentProvider parent)
	{
		super(parent);
	}

	@Override
	public final boolean isVisible()
	{
		// Counts as visible once any one of the three schemes has been set.
		return this.theme.colorScheme != null || this.theme.fontScheme != null || this.theme.formatScheme != null;
	}

	@Override
	public final ItemContainer2 getColor()
	{
		return this.theme;
	}

	@Override
	public final void setColor(ItemContainer2 value)
	{
		// getTable identifies the owning presentation, so a theme from another presentation is
		// rejected, as is null.
		if (value == null || value.getTable() != this.theme.getTable())
			throw new ArgumentException("Assined theme must be from the same presentation and must not be null.");
		else
			this.theme = (ArcPath) value;
	}

	@Override
	public final ShapeStyleSet getFormat()
	{
		return this.theme.getFormat();
	}

	@Override
	public final void setFormat(StyleProvider2 value)
	{
		// Creates the schemes on first use so that copyFrom has a target.
		if (this.theme.colorScheme == null)
			this.theme.initSchemes();
		this.theme.colorScheme.copyFrom((ThemeColorScheme) value.getStyle());
		this.holder.setDirty(((ColorSchemeHost) value).themeState.dirty);
		if (this.holder.dirty)
			this.holder.assignFrom(((ColorSchemeHost) value).themeState);
	}

	public abstract ShapeHolder3 getParent2();

	@Override
	public ColorScheme createHolder()
	{
		// Uses this node's own holder only when it is dirty; otherwise it defers to the parent's
		// format holder, and with no parent it falls back to EMPTY_HOLDER.
		return (ColorScheme) ((this.holder.dirty) ? this.holder
				: ((this.getParent2() != null)
						? ((HolderNode) AbstractCompositeShape.extractFormat(this.getParent2())).createHolder()
						: HolderNode.EMPTY_HOLDER));
	}

	public final ShapeHolder3 getDrawingTheme()
	{
		// A null result is not cached, so the lookup runs again on the next call.
		if (this.themeCache == null)
		{
			// the lookup hands its result back in holder[0]
			ShapeHolder3[] holder = { this.themeCache };
			MathUtil.resolveInto(ShapeHolder3.class, this.getParent(), holder);
			this.themeCache = holder[0];
		}
		return this.themeCache;
	}
}
