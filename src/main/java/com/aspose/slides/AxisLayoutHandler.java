/*
 * Lays out one axis line and draws it for a chart axis element. onLayout gives the node the full
 * size it is offered. onFinish applies a FillScope, built from the chart's absolute bounds, to the
 * axis graphics, draws the line, and then restores the scope.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.RectangleF;
import app.registry.ObjectConverter;

class AxisLayoutHandler extends ChartNode
{
    private AxisElementBase axisElement;

    AxisLayoutHandler(AxisElementBase axisElement)
    {
        this.axisElement = axisElement;
    }

    @Override
    protected void onLayout(FloatSize size)
    {
        setWidth(size.getWidth());
        setHeight(size.getHeight());
    }

    @Override
    protected void setBounds(FloatSize size)
    {}

    @Override
    protected void onFinish()
    {
        // StackedBarLayout, BarAxisLayout, AxisTickLayout2 and ValueAxisLayout elements get a
        // horizontal line along the node's top edge across getWidth2(). Any other element type
        // gets a vertical line along the left edge down getHeight2().
        boolean isTL = ObjectConverter.isOfType(axisElement, StackedBarLayout.class) || ObjectConverter.isOfType(axisElement, BarAxisLayout.class)
            || ObjectConverter.isOfType(axisElement, AxisTickLayout2.class) || ObjectConverter.isOfType(axisElement, ValueAxisLayout.class);

        RectangleF bounds = new RectangleF(getChart3().getAbsoluteX(), getChart3().getAbsoluteY(), getChart3().getWidth2(), getChart3().getHeight2());

        FillScope fillScope = new FillScope(axisElement.getAxis().getGraphics());
        fillScope.apply(bounds.toRect());
        try
        {
            if (isTL)
            {
                axisElement.getAxis().drawLine(getAbsoluteX(), getAbsoluteY(), getAbsoluteX() + getWidth2(), getAbsoluteY());
            }
            else
            {
                axisElement.getAxis().drawLine(getAbsoluteX(), getAbsoluteY(), getAbsoluteX(), getAbsoluteY() + getHeight2());
            }
        }
        finally
        {
            // The restore call sits in finally, so the scope is put back even when drawLine
            // throws.
            fillScope.restore();
        }
    }
}
