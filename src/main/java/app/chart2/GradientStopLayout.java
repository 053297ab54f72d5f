/*
 * Fits a chart area between the edge items held by shapeHost. apply clamps the area's position and
 * size to the bounds' gridlines through slideContext and measures and arranges each present side
 * item. It then sets clamped when an edge or header extent does not fit in the space around the
 * area. Render modes 0 and 1 of the left or bottom item's axis, or a left tick layout taller than
 * the left edge, also set clamped. The clamped path re-clamps and re-arranges; the other path
 * re-measures side-aligned items into the free gap. resolve reads clamped and the item extents
 * afterwards, so apply must run first.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.helpers.Calculations;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class GradientStopLayout extends BoundsClamper {

	public GradientStopLayout(ContainerLayout container,
			ChartLayout4 parent) {
		super(container, parent);
	}

	@Override
	public void apply(Size2F available) {
		FloatPoint pos = new FloatPoint();
		FloatSize size = new FloatSize();
		// ensure bounds fit in chart area size
		FloatPoint[] pArr = {pos};
		FloatSize[] sArr = {size};
		// clampToBounds works through one-element arrays and may replace their elements, so the
		// results are copied back into pos and size.
		this.slideContext.clampToBounds(this.getBounds().gridlines, pArr, sArr);
		SlidesCalculations.copyPosition(pArr[0], pos);
		FloatSize s0 = sArr[0];
		size.width = s0.width;
		size.height = s0.height;

		// apply bounds to children
		if(shapeHost.leftItem != null){
			// The left and bottom items are measured at half the available width and the clamped
			// height. The top and right items below get the clamped width and half the available
			// height.
			Size2F hq = new Size2F(available.width / 2, size.height); 
			shapeHost.leftItem.measure(hq);
			shapeHost.leftItem.arrange(hq);
		}
		if(shapeHost.bottomItem != null){
			Size2F hq = new Size2F(available.width / 2, size.height);
			shapeHost.bottomItem.measure(hq);
			shapeHost.bottomItem.arrange(hq);
		}
		if(shapeHost.topItem != null){
			Size2F hq = new Size2F(size.width, available.height / 2);
			shapeHost.topItem.measure(hq);
			shapeHost.topItem.arrange(hq);
		}
		if(shapeHost.rightItem != null){
			Size2F hq = new Size2F(size.width, available.height / 2);
			shapeHost.rightItem.measure(hq);
			shapeHost.rightItem.arrange(hq);
		}

		// Each header is the larger of the stacked item extent on that side and the edge size plus
		// padding, where a zero edge counts as 0. For example, an extent of 20, an edge of 10 and
		// padding of 5 give max(20, 15) = 20.
		float headerTop = ValueConverter.maxFloat(shapeHost.sumItemExtent(3), shapeHost.getEdgeSize(3) > 0 ? shapeHost.getEdgeSize(3) + this.slideContext.padding : 0.f);
		float headerBottom = ValueConverter.maxFloat(shapeHost.sumItemExtent(0), shapeHost.getEdgeSize(0) > 0 ? this.slideContext.padding + shapeHost.getEdgeSize(0) : 0.f);
		final float edgeLeft = shapeHost.getEdgeSize(1);
		final float edgeRight = shapeHost.getEdgeSize(2);

		// clamped is set if any edge needs more room than the gap between the clamped area and the
		// bounds. For example, pos.x = 30 with edgeLeft = 40 sets it.
		clamped = (edgeLeft > pos.getX()) || (edgeRight > (getBounds().getWidth() - (pos.getX() + size.width))) || (headerTop > pos.getY()) || (headerBottom > (getBounds().getHeight() - (pos.getY() + size.height)));

		if (shapeHost.leftItem != null && shapeHost.leftItem.visible)
		{
			final ThreeDFormat2 axis;
			axis = shapeHost.leftItem.owner.axis;
			
			// Render mode 0 or 1 forces clamping whatever the space (as AxisLabelLayout does for the top
			// and right items).
			if (axis.renderMode == 1 || axis.renderMode == 0)
			{
				clamped = true;
			}
		
			// A left tick layout whose maximum measured height exceeds the left edge also forces
			// clamping.
			if (ObjectConverter.castOrNull(shapeHost.leftItem, AxisTickLayout.class).measureMaxHeight(available) > edgeLeft)
			{
				clamped = true;
			}
		}
		
		if (shapeHost.bottomItem != null && shapeHost.bottomItem.visible)
		{
			final ThreeDFormat2 axis;
			axis = shapeHost.bottomItem.owner.axis;
			if (axis.renderMode == 1 || axis.renderMode == 0)
			{
				clamped = true;
			}
		}
		
		if (clamped)
		{
			// oldPos and oldSize hold the first clamp's result. The later side-fit test uses them,
			// not the re-clamped values.
			FloatPoint newPos = pos.copy();
			FloatSize newSize = size.copy();

			FloatPoint oldPos = newPos.copy();
			FloatSize oldSize = newSize.copy();

			FloatPoint[] pArr2 = {newPos};
			FloatSize[] sArr2 = {newSize};
			this.slideContext.clampToBounds(this.getBounds().gridlines, pArr2, sArr2);
			SlidesCalculations.copyPosition(pArr2[0], newPos);
			FloatSize clampedSize = sArr2[0];
			newSize.width = clampedSize.width;
			newSize.height = clampedSize.height;

			if (shapeHost.leftItem != null)
			{
				// The re-measure uses half the bounds width rather than half the available width.
				Size2F itemSize = new Size2F(getBounds().getWidth() / 2, newSize.height);
				shapeHost.leftItem.measure(itemSize);
				shapeHost.leftItem.arrange(itemSize);
			}
			if (shapeHost.bottomItem != null)
			{
				Size2F itemSize = new Size2F(getBounds().getWidth() / 2, newSize.height);
				shapeHost.bottomItem.measure(itemSize);
				shapeHost.bottomItem.arrange(itemSize);
			}

			// If the stacked left or right extents still overrun the space beside the original
			// area, the area is clamped once more. The top and right items are then measured at
			// the full bounds height.
			if ((shapeHost.sumItemExtent(1) > oldPos.getX()) || (shapeHost.sumItemExtent(2) > (getBounds().getWidth() - (oldPos.getX() + oldSize.width))))
			{
				pArr2[0] = newPos;
				sArr2[0] = newSize;
				this.slideContext.clampToBounds(this.getBounds().gridlines, pArr2, sArr2);
				SlidesCalculations.copyPosition(pArr2[0], newPos);
				FloatSize reclampedSize = sArr2[0];
				newSize.width = reclampedSize.width;
				newSize.height = reclampedSize.height;
				if (shapeHost.topItem != null)
				{
					Size2F itemSize = new Size2F(newSize.width, getBounds().getHeight());
					shapeHost.topItem.measure(itemSize);
					shapeHost.topItem.arrange(itemSize);
				}
				if (shapeHost.rightItem != null)
				{
					Size2F itemSize = new Size2F(newSize.width, getBounds().getHeight());
					shapeHost.rightItem.measure(itemSize);
					shapeHost.rightItem.arrange(itemSize);
				}
			}

		}
		else
		{
			FloatPoint newPos = pos.copy();
			FloatSize newSize = size.copy();

			FloatPoint oldPos = newPos.copy();
			FloatSize oldSize = newSize.copy(); 
			
			// The gaps are measured from the first clamp: the space left of the area and the space
			// right of it inside the bounds.
			float gapLeft = oldPos.getX();
			float gapRight = getBounds().getWidth() - (oldPos.getX() + oldSize.width);
			if ((shapeHost.leftItem != null))
			{
				float spacing = shapeHost.leftItem.computeSpacing();
				// An item aligned to a side and wider than that gap is re-measured to the gap. If
				// the gap is below the item's spacing (FlowNode.computeSpacing, the measure
				// AxisLabelLayout uses for the top item) it gets half the available width instead.
				// With spacing 60, a gap of 40 gives half width and a gap of 80 gives 80.
				if ((shapeHost.leftItem.getAlignment() == 1) && (shapeHost.leftItem.getBounds().width > gapLeft))
				{
					Size2F itemSize;
					if (gapLeft < spacing)
					{
						itemSize = new Size2F(available.width / 2, oldSize.height);
					}
					else
					{
						itemSize = new Size2F(gapLeft, oldSize.height);
					}
					shapeHost.leftItem.measure(itemSize);
					shapeHost.leftItem.arrange(itemSize);
				}
				if ((shapeHost.leftItem.getAlignment() == 2) && (shapeHost.leftItem.getBounds().width > gapRight))
				{
					Size2F itemSize;
					if (gapRight < spacing)
					{
						itemSize = new Size2F(available.width / 2, oldSize.height);
					}
					else
					{
						itemSize = new Size2F(gapRight, oldSize.height);
					}
					shapeHost.leftItem.measure(itemSize);
					shapeHost.leftItem.arrange(itemSize);
				}
			}

			if ((shapeHost.bottomItem != null))
			{
				float spacing = shapeHost.bottomItem.computeSpacing();
				// The bottom item follows the same gap and spacing rule as the left item above.
				if ((shapeHost.bottomItem.getAlignment() == 1) && (shapeHost.bottomItem.getBounds().width > gapLeft))
				{
					if (gapLeft < spacing)
					{
						Size2F itemSize = new Size2F(available.width / 2, oldSize.height);
						shapeHost.bottomItem.measure(itemSize);
						shapeHost.bottomItem.arrange(itemSize);
					}
					else
					{
						Size2F itemSize = new Size2F(gapLeft, oldSize.height);
						shapeHost.bottomItem.measure(itemSize);
						shapeHost.bottomItem.arrange(itemSize);
					}
				}
				if ((shapeHost.bottomItem.getAlignment() == 2) && (shapeHost.bottomItem.getBounds().width > gapRight))
				{
					if (gapRight < spacing)
					{
						Size2F itemSize = new Size2F(available.width / 2, oldSize.height);
						shapeHost.bottomItem.measure(itemSize);
						shapeHost.bottomItem.arrange(itemSize);
					}
					else
					{
						Size2F itemSize = new Size2F(gapRight, oldSize.height);
						shapeHost.bottomItem.measure(itemSize);
						shapeHost.bottomItem.arrange(itemSize);
					}
				}
			}
	
		}
	
	}

	@Override
	public void resolve(FloatPoint[] position, FloatSize[] size) {
		float realMargin = this.slideContext.padding;
		// A nonzero edge is widened by the padding. For example, an edge of 12 with padding of 4
		// gives 16, and an edge of 0 stays 0.
		float edgeLeft = this.shapeHost.getEdgeSize(1) > 0 ? this.shapeHost.getEdgeSize(1) + realMargin : 0 ;
		float edgeRight = this.shapeHost.getEdgeSize(2) > 0 ? this.shapeHost.getEdgeSize(2) + realMargin : 0 ;
		if (shapeHost.leftItem != null && shapeHost.leftItem.visible)
		{
			final ThreeDFormat2 axis;
			axis = shapeHost.leftItem.owner.axis;
			if (axis.renderMode == 1 || axis.renderMode == 0)
			{
				// For render mode 0 or 1, phase 1 widens the left edge and phase 2 the right edge
				// to the stacked item extent.
				if (shapeHost.leftItem.phase == 1)
				{
					edgeLeft = ValueConverter.maxFloat(edgeLeft,this.shapeHost.sumItemExtent(1));
				}
				if (shapeHost.leftItem.phase == 2)
				{
					edgeRight = ValueConverter.maxFloat(edgeRight,this.shapeHost.sumItemExtent(2));
				}
			}
		}
		float headerTop = ValueConverter.maxFloat(shapeHost.sumItemExtent(3) , ((shapeHost.getEdgeSize(3) > 0) ? (shapeHost.getEdgeSize(3) + realMargin) : 0));
		float headerBottom = ValueConverter.maxFloat(shapeHost.sumItemExtent(0) , ((shapeHost.getEdgeSize(0) > 0) ? (shapeHost.getEdgeSize(0) + realMargin) : 0));

		// Only a clamped layout changes the position and size. After clampPosition, a left extent
		// beyond the area's x moves x to that extent and narrows the width by the overlap: x = 10
		// and s = 25 move x to 25 and take 15 off the width. A right end past the bounds then
		// trims the width: x 25, width 300, s3 40 and bounds 350 give 365, so the width becomes
		// 285.
		if (this.clamped)
		{
			this.clampPosition(position, size, edgeLeft, edgeRight, headerTop, headerBottom);
			float s = shapeHost.sumItemExtent(1);
			if (s > position[0].getX())
			{
				size[0].width = (size[0].width  - (s - position[0].getX()));
				position[0].setX(s);
			}
			float s3 = shapeHost.sumItemExtent(2);
			float right = position[0].getX() + size[0].width + s3;
			if (right > getBounds().getWidth())
				size[0].width = (size[0].width  - (right - getBounds().getWidth()));
		}
	}
}
