/*
 * Wraps the marker painter of one chart point as a layout node. Layout sizes come from the owner
 * layout, the node's own size is copied from the painter after the painter is laid out, and
 * finishing marks the painter valid.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class PointLabelBlock extends ChildNode
{
    private MarkerPainter data;

    public PointLabelBlock(ChartPointFormatter pointFormatter)
	{
		super(pointFormatter);
		// The painter is built from the point's marker format and series and registered as a child
		// layout.
		setData(new MarkerPainter(pointFormatter.getMarker().getMarkerFormat(), pointFormatter.getSeries()));
		addChildLayout(getData());
	}

    @Override
    app.drawing3.Size createLayout()
    {
        return new app.drawing3.Size(getOwnerLayout().getWidth(), getOwnerLayout().getHeight());
    }

    @Override
    app.drawing3.Size createLayoutFor(DataLabelLayout3 labelLayout)
    {
        return new app.drawing3.Size(getOwnerLayout().getWidth(), getOwnerLayout().getHeight());
    }

    @Override
    protected void applyLayout(FloatSize layout)
    {
        // The painter is laid out first so that the width and height copied next are current.
        getData().layout(layout);
        setWidth(getData().getWidth());
        setHeight(getData().getHeight());
    }

    final void setData(MarkerPainter value)
    {
        data = value;
    }

    final MarkerPainter getData()
    {
        return data;
    }

    @Override
    protected void resetLayout(FloatSize perspective)
    {
    }

    @Override
    protected void finish(FloatSize p)
    {
        // Finishing only marks the painter valid; this node keeps no other state to finalize.
        getData().markValid();
    }
}
