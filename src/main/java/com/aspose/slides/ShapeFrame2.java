/*
 * Holds a shape frame's handles and its four margins, all set and read through plain accessors.
 * Top, bottom, start and end are EdgeElement handles, while left and right are SideElement
 * handles. Margins start as NaN, so a margin that is never set stays NaN.
 */
package com.aspose.slides;

import com.aspose.slides.internal.xmlmodel.EdgeElement;
import com.aspose.slides.internal.xmlmodel.SideElement;

class ShapeFrame2 
{
    private EdgeElement topHandle;
    private EdgeElement bottomHandle;
    private SideElement leftHandle;
    private SideElement rightHandle;
    private EdgeElement startHandle;
    private EdgeElement endHandle;
    /**
     * NaN marks an unset margin, and it carries through into the sums below.
     */
    private float leftMargin = Float.NaN;
    private float topMargin = Float.NaN;
    private float rightMargin = Float.NaN;
    private float bottomMargin = Float.NaN;

    public EdgeElement getStartHandle()
	{
		return startHandle;
	}

    public EdgeElement getEndHandle()
	{
		return endHandle;
	}

    public EdgeElement getTopHandle()
	{
		return topHandle;
	}

    public float getLeftMargin()
	{
		return leftMargin;
	}

    public void setLeftMargin(float value)
	{
		leftMargin = value;
	}

    public void setLeftHandle(SideElement value)
	{
		leftHandle = value;
	}

    public void setStartHandle(EdgeElement value)
	{
		startHandle = value;
	}

    public EdgeElement getBottomHandle()
	{
		return bottomHandle;
	}

    public float getRightMargin()
	{
		return rightMargin;
	}

    public void setRightMargin(float value)
	{
		rightMargin = value;
	}

    public void setTopHandle(EdgeElement value)
	{
		topHandle = value;
	}

    /**
     * Returns the value of LeftHandle.
     */
    public SideElement getLeftHandle()
	{
		return leftHandle;
	}

    public float getTopMargin()
	{
		return topMargin;
	}

    public void setTopMargin(float value)
	{
		topMargin = value;
	}

    public void setRightHandle(SideElement value)
	{
		rightHandle = value;
	}

    public void setEndHandle(EdgeElement value)
	{
		endHandle = value;
	}

    public float getBottomMargin()
	{
		return bottomMargin;
	}

    public void setBottomMargin(float value)
	{
		bottomMargin = value;
	}

    public void setBottomHandle(EdgeElement value)
	{
		bottomHandle = value;
	}

    /**
     * Returns the value of RightHandle.
     */
    public SideElement getRightHandle()
	{
		return rightHandle;
	}

    /**
     * Gets the horizontal margin.
     */
    public float horizontalMargin()
	{
		// Adds the left and right margins; left 5 and right 3 give 8, but if either is still NaN
		// the result is NaN.
		return leftMargin + rightMargin;
	}

    /**
     * Gets the vertical margin.
     */
    public float verticalMargin()
	{
		// Works like horizontalMargin for top plus bottom, with the same NaN result when either
		// side is unset.
		return topMargin + bottomMargin;
	}
}
