/*
 * Lays out and draws a math fraction from two child layout nodes, one for the numerator and one
 * for the denominator, which the constructor builds with the context's measure visitor. The
 * constructor also picks the text format that sets the font metrics and the bar colour. Layout
 * then runs in steps: onLayout lays out both children and sizes the bar region by fraction type,
 * applyMetrics takes this node's size from the union of the child bounds, and onPostLayout places
 * the children. onRender then draws the bar or slash at absolute coordinates. barLayout and gap
 * are written only in arrangeFraction, which onLayout calls, so placing and drawing depend on
 * onLayout having run first.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;

class FractionLayoutNode extends LayoutNode2 
{
	/**
	 * Supplies the measure visitor, the text frame whose first portion may set the format, and the
	 * target for drawing the bar.
	 */
	private final LayoutContext2 layoutContext;
	private final MathFraction fraction;
	private final LayoutNode2 numeratorNode;
	private final LayoutNode2 denominatorNode;

	/**
	 * Horizontal padding on each side of the slash; set only for fraction type 3 and left at 0 for
	 * other types.
	 */
	private float gap;
	/**
	 * Size of the region taken by the bar or slash between the two parts, recomputed by
	 * arrangeFraction on each layout.
	 */
	private app.drawing3.FloatSize barLayout = new app.drawing3.FloatSize();
	/**
	 * Built once from the effective font height; supplies bar spacing, thickness, slash size,
	 * ascent, descent and line gap.
	 */
	private FontMetrics metrics;
	private IPortionFormatEffectiveData effectiveFormat;

	FractionLayoutNode(LayoutContext2 layoutContext, MathFraction fraction) 
	{
		super(fraction);
        this.layoutContext = layoutContext;
		this.fraction = fraction;

		// The numerator is added first and the denominator second, so the union in applyMetrics
		// covers both.
		numeratorNode = ((MathElementBase) fraction.getNumerator()).acceptMeasureVisitor(layoutContext.getMeasureVisitor());
		addChild(numeratorNode);

		denominatorNode = ((MathElementBase) fraction.getDenominator()).acceptMeasureVisitor(layoutContext.getMeasureVisitor());
		addChild(denominatorNode);

		// Must run after both children are added, because it searches their descendants for a
		// formatted math text.
		loadEffectiveFormat();
	}

	/**
	 * Sets the node's offset relative to this fraction from the given values and a LayoutRect
	 * built from the node's size, then calls markDirty on it.
	 */
	private void positionNode(LayoutNode2 node, float offsetX, float offsetY) 
	{
		LayoutRect childRect = new LayoutRect(node.getWidth(), node.getHeight(), 0, 0);
		node.setOffsetX(offsetX + childRect.getX());
		node.setOffsetY(offsetY + childRect.getY());
		node.markDirty();
	}

	/**
	 * Builds the format in three layers: the default math portion format, then the first portion
	 * of the first paragraph in the text frame if there is one, then the format of the first
	 * descendant math text that has one.
	 */
	private void loadEffectiveFormat() 
	{
		effectiveFormat = MathStyleProvider.getDefaultPortionFormat().getEffective();
		// Each step is guarded, so an empty frame, a paragraph with no portions or a null portion
		// format keeps the default.
		if (layoutContext.getTextFrame().getParagraphs().getCount() > 0
				&& layoutContext.getTextFrame().getParagraphs().get_Item(0).getPortions().getCount() > 0
				&& layoutContext.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat() != null) {
			effectiveFormat = layoutContext.getTextFrame()
					.getParagraphs().get_Item(0)
					.getPortions().get_Item(0)
					.getPortionFormat().getEffective();
		}

		// Collects every MathTextLayout descendant whose math text has a non-null format; only the
		// first match is applied.
		List<MathTextLayout> formattedChildren = findDescendants(MathTextLayout.class,
				new com.aspose.slides.ms.System.MatchPredicate() {
					public boolean isNotEmpty(MathTextLayout c) {
						return hasFormat(c);
					}

					@Override
					public String getDelegateId() {
						return "Aspose.Slides.MathText.Rendering.FractionDrawingElement.IsNotEmptyFormat(Aspose.Slides.MathText.Rendering.MathTextDrawingElement)";
					}

					// The filter calls invoke with an untyped value, which is cast and passed to
					// isNotEmpty.
					@Override
					public boolean invoke(Object value) {
						return isNotEmpty((MathTextLayout) value);
					}
				});

		if (formattedChildren.size() != 0 ) {
			((PortionEffectiveFormat)effectiveFormat).applyPortionFormat((PortionFormat)formattedChildren.get_Item(0).getMathText().getFormat());
		}

		// Metrics depend only on the font height of the final format.
		metrics = new FontMetrics(effectiveFormat.getFontHeight());
	}

	private static boolean hasFormat(MathTextLayout c) {
		return  c.getMathText().getFormat() != null;
	}

	// fraction types: 1 and 4 stack the parts vertically, 2 is skewed, 3 places them side by side
	private void arrangeFraction(FloatSize availableSize) 
	{
		// Types 1 and 4 take a height of spacing above plus thickness plus spacing below, and the
		// width of the wider child, e.g. children 30 and 45 wide give a 45-wide bar. Type 3 with
		// slash width 10 gives gap 2 and a region 14 wide, as tall as the taller child. Any other
		// type leaves barLayout unchanged.
		switch (fraction.getFractionType()) 
		{
			case 1:
			case 4:
				barLayout.setHeight(metrics.getBarSpacingAbove() + metrics.getBarThickness() + metrics.getBarSpacingBelow());
				barLayout.setWidth(com.aspose.slides.ms.System.MathOps.max(numeratorNode.getWidth(), denominatorNode.getWidth()));
				break;
			case 2:

				barLayout.setWidth(metrics.getSlashWidth());
				barLayout.setHeight(metrics.getSlashHeight());
				break;
			case 3:
				gap = metrics.getSlashWidth() / 5;

				barLayout.setWidth(metrics.getSlashWidth() + gap * 2);
				barLayout.setHeight(com.aspose.slides.ms.System.MathOps.max(numeratorNode.getHeight(), denominatorNode.getHeight()));
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a pen with the bar thickness, round-free cap style 2 and solid black fill, then uses
	 * the effective format's solid colour instead when one exists.
	 */
	@Override
	protected void onRender() {
		LineFormat barPen = new LineFormat(null);
		barPen.setWidth(metrics.getBarThickness());
		barPen.setCapStyle((byte) 2);
		barPen.getFillFormat().setFillType((byte) 1);
		((ColorFormat) barPen.getFillFormat().getSolidFillColor()).setColorValue(app.drawing3.Color2.getBlack().toColor());

		// Both the fill format and its solid colour may be null; either one keeps the pen black.
		if (effectiveFormat.getFillFormat() != null) {
			if (((FillFormatEffective) effectiveFormat.getFillFormat()).getSolidColor() != null) {
				((ColorFormat) barPen.getFillFormat().getSolidFillColor()).setColorValue(((FillFormatEffective) effectiveFormat.getFillFormat()).getSolidColor().toColor());
			}
		}

		app.drawing3.FloatPoint startPoint;
		app.drawing3.FloatPoint endPoint;
		// Only types 1, 2 and 3 draw a line; type 4 reaches default, so nothing is drawn for it.
		switch (fraction.getFractionType()) {
			case 1:

				// Centres the pen inside the bar region below the numerator, e.g. numerator 20
				// high, region 6 and pen 2 give y = top + 20 + 3 - 1 = top + 22.
				float y = getAbsoluteY() + numeratorNode.getHeight() + barLayout.getHeight() / 2.0f - (float)barPen.getWidth() / 2.0f;
				startPoint = new app.drawing3.FloatPoint(getAbsoluteX(), y);
				endPoint = new app.drawing3.FloatPoint(getAbsoluteX() + barLayout.getWidth(), y);

				MathStyleProvider.drawLine(startPoint, endPoint,
						app.drawing3.Color2.getBlack().toColor(), barPen, layoutContext);

				break;
			case 2:
				// The slash starts right after the numerator and spans the slash width; y1 lies
				// one slash height below y2, so the line rises from left to right.
				float x1 = getAbsoluteX() + numeratorNode.getWidth();
				float x2 = x1 + barLayout.getWidth();

				float offset = barLayout.getHeight() / 2.0f;
				float y1 = getAbsoluteY() + numeratorNode.getHeight() + offset - metrics.getBarSpacingAbove() -metrics.getBarSpacingBelow();
				float y2 = getAbsoluteY() + numeratorNode.getHeight() - offset - metrics.getBarSpacingAbove() -metrics.getBarSpacingBelow();

				startPoint = new app.drawing3.FloatPoint(x1, y1);
				endPoint = new app.drawing3.FloatPoint(x2, y2);

				MathStyleProvider.drawLine(startPoint, endPoint,
						app.drawing3.Color2.getBlack().toColor(), barPen, layoutContext);
				break;
			case 3:
				// The slash is inset by gap on both sides; with font height 20 the margin is 3,
				// and the line runs from bottom left (y2) to top right (y1).
				x1 = getAbsoluteX() + numeratorNode.getWidth() + gap;
				x2 = x1 + barLayout.getWidth() - gap * 2;

				float barMargin = effectiveFormat.getFontHeight() * 0.15f;
				y1 = getAbsoluteY() + barMargin;
				y2 = getAbsoluteY() + barLayout.getHeight() - barMargin;

				startPoint = new app.drawing3.FloatPoint(x1, y2);
				endPoint = new app.drawing3.FloatPoint(x2, y1);

				MathStyleProvider.drawLine(startPoint, endPoint,
						app.drawing3.Color2.getBlack().toColor(), barPen, layoutContext);
				break;
			default:
				break;
		}
	}

	/**
	 * Children are laid out first so that arrangeFraction can read their widths and heights.
	 */
	@Override
	protected void onLayout(FloatSize availableSize) 
	{
		numeratorNode.layout(availableSize);
		denominatorNode.layout(availableSize);

		arrangeFraction(availableSize);
	}

	/**
	 * The size comes only from the child bounds, so the bar region counts only through where the
	 * children were placed.
	 */
	@Override
	protected void applyMetrics(FloatSize availableSize) 
	{
		app.drawing3.RectangleF bounds = new app.drawing3.RectangleF(Float.NaN, Float.NaN, 0, 0);
		// The rect starts empty, so the first child's bounds are copied in as they are and each
		// later child is unioned with them.
		for (LayoutNode2 child : getChildren())
		{
			(bounds.isEmpty() ? child.getBounds() :app.drawing3.RectangleF.union(bounds.copy(), child.getBounds().copy())).copyTo(bounds);
		}

		setHeight(bounds.getHeight());
		setWidth(bounds.getWidth());
	}

	/**
	 * The numerator starts at the origin; every type except 3 then moves it down by ascent plus
	 * spacing above minus descent.
	 */
	@Override
	protected void onPostLayout(FloatSize availableSize) 
	{
		FloatSize unusedSpace = new FloatSize(availableSize.getWidth(), availableSize.getHeight());

		positionNode(numeratorNode, 0,  0);
		if (fraction.getFractionType() != 3) {
			numeratorNode.setOffsetY(numeratorNode.getOffsetY() + (metrics.getAscent() + metrics.getBarSpacingAbove() - metrics
					.getDescent()));
		}

		unusedSpace = new FloatSize(unusedSpace.getWidth(),
				unusedSpace.getHeight() - numeratorNode.getHeight());

		switch (fraction.getFractionType()) {
			case 1:
			case 4:

				float x = 0;
				// The denominator is placed below the numerator's height plus the spacing above
				// and below the bar, at the same left edge.
				float y = numeratorNode.getHeight() + metrics.getBarSpacingAbove() + metrics.getBarSpacingBelow();
				positionNode(denominatorNode, x, y);

				unusedSpace = new FloatSize(unusedSpace.getWidth(),
						unusedSpace.getHeight() - barLayout.getHeight() - denominatorNode.getHeight());

				break;
			case 2:
				// Placed right of the numerator and slash, and lowered from the numerator's
				// shifted offset by descent, line gap, spacing above and bar thickness.
				x = numeratorNode.getWidth() + barLayout.getWidth();
				y = numeratorNode.getOffsetY() + metrics.getDescent() + metrics.getLineGap() + metrics.getBarSpacingAbove() + metrics.getBarThickness();

				positionNode(denominatorNode, x, y);
				break;
			case 3:
				// Placed right of the numerator and the padded slash, top-aligned with the
				// numerator.
				x = numeratorNode.getWidth() + barLayout.getWidth();
				positionNode(denominatorNode, x, 0);

				unusedSpace = new FloatSize(
						unusedSpace.getWidth() - barLayout.getWidth() - denominatorNode.getWidth(),
						unusedSpace.getHeight() );
				break;
			default:
				break;
		}
	}
}
