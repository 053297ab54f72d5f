/*
 * Collects outlines in order along a horizontal cursor and turns them into one brush. addItem
 * gives each item the current cursor value, advances cursorX by the width the item then reports,
 * copies the new cursor into endX, applies the shared style and stores the item. createStream adds
 * each item's node to a new brush and shifts that brush horizontally by startX. setValue and
 * setDefault write startX and endX directly, and getValue and getScale read back cursorX and endX.
 */
package app.codec2;

import java.util.ArrayList;
import java.util.Iterator;

import app.chart2.ByteUtil;

public abstract class ElementSequence implements FrameBinding, ItemList5
{

    @Override
    public final Point2DAccessor getHandle()
    {
        return style;
    }

    @Override
    public final void setValue(double d)
    {
        startX = d;
    }

    @Override
    public final double getValue()
    {
        return cursorX;
    }

    @Override
    public final void addItem(Outline childItem)
    {
        // setWidth receives the cursor before it advances. Whatever getWidth then reports is
        // added. For example, with the cursor at 10 and a reported width of 5, cursorX and endX
        // both become 15.
        childItem.setWidth(cursorX);
        endX = cursorX += childItem.getWidth();
        style.applyOutline(childItem);
        ByteUtil.appendOutline(elements, childItem);
    }

    @Override
    public final void setDefault(double d)
    {
        endX = d;
    }

    @Override
    public final ArrayList<Outline> getItems()
    {
        return elements;
    }

    @Override
    public final Brush createStream() throws Exception
    {
        Brush streamObj = new Brush();
        for(Iterator iterator = elements.iterator(); iterator.hasNext();)
        {
            Outline childItem = (Outline)iterator.next();
            streamObj.addPart(childItem.getNode());
        }

        streamObj.transform = new Matrix2();
        // Only startX moves the result; cursorX and endX do not affect the brush's transform.
        streamObj.transform.translate((float)startX, 0.0F);
        return streamObj;
    }

    @Override
    public final double getScale()
    {
        return endX;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = elements.iterator();
        while(iterator.hasNext())
        {
            Outline element = (Outline)iterator.next();
            if(element != null)
                sb.append(element);
        }
        return sb.toString();
    }

    public double startX;
    public double endX;
    public GradientFill style;
    public double cursorX;
    public ArrayList<Outline> elements;

    public ElementSequence()
    {
        style = new GradientFill();
        elements = new ArrayList<Outline>();
    }
}
