/*
 * Positions a line of items horizontally and renders them as one translated group. The constructor
 * keeps the full segment for metrics and text, plus a trimmed copy, items, for layout. It sums
 * fixed (type 0) and stretch (type 1) widths; type 2 adds nothing and any other type throws. align
 * sets each item's x and display width relative to the line's x, and render translates the
 * children by (x, y).
 */
package app.codec2;

public final class LineLayout implements Widget
{
    @Override
    public final void align(int alignment, double start, double end)
    {
        x = start;
        // From here end holds the available width, since item positions are relative to x.
        end -= start;
        double position = 0.0D;
        int i = alignment;
        switch (i)
        {
        default:
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: alignment");

        // Centres the items; for example, width 100 with 40 fixed and 20 stretch starts at (100 -
        // 60) / 2 = 20.
        case 1: // '\001'
            double centerOffset = (end - (stretchWidth + fixedWidth)) / 2D;
            shiftBy(centerOffset);
            return;

        // Right-aligns by starting at the leftover width, here 100 - 60 = 40.
        case 2: // '\002'
            double rightOffset = end - (stretchWidth + fixedWidth);
            shiftBy(rightOffset);
            return;

        // Justifies: only type-1 items grow, by (width - fixed) / stretch. With 100, 40 and 20 the
        // scale is 3, so a 20-wide stretch item shows 60 wide.
        case 3: // '\003'
            double freeWidth = end - fixedWidth;
            double scale = freeWidth / stretchWidth;
            for(int index = 0; index < items.count; index++)
            {
                NumericValue item = items.get(index);
                item.setDisplayWidth(item.getType() == 1 ? scale * item.getWidth() : item.getWidth());
                item.setX(position);
                position += item.getDisplayWidth();
            }

            return;

        case 0: // '\0'
            // Left-aligns from 0 at natural widths.
            shiftBy(0.0D);
            break;
        }
    }





    @Override
    public final Point2DAccessor getMetrics()
    {
        return metrics;
    }

    @Override
    public final Matrix2 render() throws Exception
    {
        NumericValue item = null;
        Brush group = new Brush();
        for(int i = 0; i < items.count; i++)
        {
            item = items.get(i);
            Matrix2 child = item.render();
            group.add(child);
        }
        (group.transform = new Transform2D()).translate((float)x, (float)y);
        return group;
    }

    @Override
    public final double getY()
    {
        return y;
    }

    @Override
    public final void setY(double d)
    {
        y = d;
    }

    @Override
    public final boolean isVisible()
    {
        return visible;
    }

    @Override
    public final void setVisible(boolean flag)
    {
        visible = flag;
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();

        // Uses segment rather than items, so trimmed trailing items still appear; null entries are
        // skipped.
        for (int j = 0; j < segment.count; j++) {
            NumericValue v = segment.get(j);
        	if (v != null)
                sb.append(v);
        }

        return sb.toString();
    }

    // Lays the items out one after another, starting at the given position
    public final void shiftBy(double d)
    {
        for(int i = 0; i < items.count; i++)
        {
            NumericValue item = items.get(i);
            item.setX(d);
            item.setDisplayWidth(item.getWidth());
            d += item.getDisplayWidth();
        }

    }

    public ElementStyle metrics;
    public boolean visible;
    public ArraySegment<NumericValue> segment;
    public ArraySegment<NumericValue> items;
    public double x;
    public double y;

    public double stretchWidth;

    public double fixedWidth;



    public LineLayout(ArraySegment<NumericValue> segment2)
    {
        metrics = new ElementStyle();

        segment = segment2;
        items = segment.copy();
        // Drop trailing items whose type is not 0
        while (items.count > 0 && items.get(items.count - 1).getType() != 0)
        {
            int last = items.getEnd() - 1;
            items.setCount(last >= items.offset ? last - items.offset : 0);
        }
        stretchWidth = fixedWidth = 0.0D;
        // Metrics start from zero and then grow by including each element's metrics.
        metrics.ascent = metrics.descent = metrics.lineGap = 0.0D;
        for(int i = 0; i < items.count; i++)
        {
            NumericValue item = items.get(i);
            switch (item.getType())
            {
            default:
                throw new IllegalArgumentException();

            case 0: // '\0'
                fixedWidth += item.getWidth();
                break;

            case 1: // '\001'
                stretchWidth += item.getWidth();
                break;

            case 2: // '\002'
                break;
            }
        }

        for(int j = 0; j < segment.count; j++)
        {
            NumericValue element = segment.get(j);
            metrics.include(element.getMetrics());
        }

    }


}
