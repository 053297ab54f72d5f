/*
 * Positions a chart element against the layout and visible rectangles according to its series
 * index, then shifts it by the computed offset. Index 1 places it below and centred horizontally,
 * 2 places it to the left, 3 to the right, and any other index places it above and centred. A
 * hidden element is placed outside the layout rect; a visible one starts from its own bounds. Each
 * position includes the padding.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FloatRect;

public final class CellVerticalAligner extends ChartElement
{
	public CellVerticalAligner(TitledChartElement owner, LayoutContext2 fc, FloatRect availableRect)
	{
		super(owner, fc, availableRect);
	}

	@Override
	public final void layoutContent(FloatRect layoutRect, FloatRect visibleRect) throws Exception
	{
		float x;
		float y;

		switch (this.getSeriesIndex())
		{
			case 1:
			{
				x = visibleRect.x + visibleRect.width / 2 - this.getWidth() / 2;

				float top = this.isHidden() ? layoutRect.bottom() : this.bounds.bottom() - this.getHeight();

				top = top + this.getPadding();

				float bottomLimit = ByteUtil.highFloat(this.context.baseAdvance) - this.getHeight();

				// The element never starts lower than the chart height less its height, plus
				// padding.
				y = Math.min(top, bottomLimit + this.getPadding());

				break;
			}
			case 2:
			{
				x = this.isHidden() ? layoutRect.x - this.getWidth() - this.getPadding() : this.bounds.x;

				// Clamped at 0 so the element never starts left of the origin.
				x = Math.max(x, 0);

				y = computeTopOffset(visibleRect);

				break;
			}
			case 3:
			{
				float right = this.isHidden() ? layoutRect.right() + this.getPadding() : this.bounds.right() - this.getWidth();

				// The bits of baseAdvance, cast to int, are read as a float; the width is
				// subtracted, and x is capped at that limit less the padding.
				float rightLimit = Float.intBitsToFloat((int)this.context.baseAdvance) - this.getWidth();

				x = Math.min(right, rightLimit - this.getPadding());

				y = computeTopOffset(visibleRect);

				break;
			}
			default:
			{
				x = visibleRect.x + visibleRect.width / 2 - this.getWidth() / 2;

				float top = this.isHidden() ? layoutRect.y - this.getHeight() : this.bounds.y;

				// Clamped at 0 so the top never goes above the origin.
				y = Math.max(top + this.getPadding(), 0);
			}
		}

		this.addOffset(x, y);
	}

	/**
	 * Returns the top that centres this element vertically on the rect, plus the padding.
	 */
	public final float computeTopOffset(FloatRect visibleRect) throws Exception
	{
		// Example: rect y 10, height 100, element height 20, padding 5 gives 10 + 50 - 10 + 5 =
		// 55.
		float y = visibleRect.y + visibleRect.height / 2 - this.getHeight() / 2;

		y = y + this.getPadding();
		return y;
	}
}
