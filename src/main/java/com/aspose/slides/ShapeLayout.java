/*
 * Tracks a left and a right ScaleRange over a set of child nodes and reports their widths to an
 * ExtentOwner. The constructor creates and attaches both ranges only when the children array is
 * non-empty. onResize scans the visible children to set each range's start and end, onLayout
 * updates both ranges with the size constraint, and onFinish passes the left and right widths to
 * owner.setExtent.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class ShapeLayout extends com.aspose.slides.ChartNode
{
	public ShapeLayout(ExtentOwner owner, com.aspose.slides.ChildNode[] children)
	{
		this.owner = owner;
		this.children = children;

		if (markDirty())
		{
			this.leftBounds = new com.aspose.slides.ScaleRange();
			// A NaN end marks the range as not yet seeded, so onResize knows to take its start and
			// end from the first visible child.
			this.leftBounds.setEnd(Float.NaN);

			this.rightBounds = new com.aspose.slides.ScaleRange();
			this.rightBounds.setEnd(Float.NaN);

			this.addChild(this.leftBounds);
			this.addChild(this.rightBounds);
		}
	}

	@Override
	public int getLayerIndex()
	{
		return 2;
	}

	@Override
	protected void onLayout(FloatSize constraint)
	{
		if (markDirty())
		{
			this.leftBounds.update(constraint);
			this.rightBounds.update(constraint);
		}
	}

	/**
	 * Returns whether this layout has any children.
	 */
	public final boolean markDirty()
	{
		return this.children != null && this.children.length > 0;
	}

	@Override
	protected void onFinish()
	{
		// The ranges exist only when the layout was built with at least one child, so a layout
		// without children never calls setExtent.
		if (this.leftBounds != null && this.rightBounds != null)
		{
			this.owner.setExtent(this.leftBounds.getSize().getWidth(),
					this.rightBounds.getSize().getWidth());
		}
	}

	@Override
	protected void onResize(FloatSize constraint)
	{
		if (this.markDirty())
		{
			for (com.aspose.slides.ChildNode child : this.children)
			{
				if (child != null && child.getVisible2())
				{
					// The first visible child seeds the start from getOffsetX and the end from
					// getOffsetY, and later children only replace the end.
					if (Double.isNaN(this.leftBounds.getEnd()))
					{
						this.leftBounds.setStart(child.getOffsetX());
						this.leftBounds.setEnd(child.getOffsetY());
					}

					// The end moves to this child's offset Y when its absolute Y is below the
					// stored start, and the start keeps the first child's value.
					if (child.getAbsoluteY() < this.leftBounds.getStart())
						this.leftBounds.setEnd(child.getOffsetY());

					if (Double.isNaN(this.rightBounds.getEnd()))
					{
						this.rightBounds.setStart(child.getOffsetX());
						this.rightBounds.setEnd(child.getOffsetY());
					}

					if (child.getAbsoluteY() > this.rightBounds.getStart())
						this.rightBounds.setEnd(child.getOffsetY());
				}
			}
		}

		// Every child of this node, including the two ranges, is marked valid, even when there are
		// no children to scan.
		com.aspose.slides.ChartNode[] d = this.getChildren();
		for (com.aspose.slides.ChartNode node : d)
			node.markValid();
	}

	private com.aspose.slides.ScaleRange leftBounds;
	private com.aspose.slides.ScaleRange rightBounds;

	private ExtentOwner owner;
	private com.aspose.slides.ChildNode[] children;
}
