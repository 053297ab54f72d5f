package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

final class PathSegmentRange 
{
    private final TextCursor startCursor = new TextCursor();
    private final TextCursor endCursor = new TextCursor();
    private float span = 0;
    private float baseValue = 0;

    /**
     * Returns the span of the {@link PathSegmentRange}.
     * 
     * @return Span
     */
    public final float getSpan()
    {
        return span;
    }

    /**
     * Returns the initial span of the {@link PathSegmentRange}.
     * 
     * @return Initial span
     */
    public final float getInitialSpan()
    {
        return initialSpan;
    }

    private float initialSpan = 0;
    private float initialBase = 0;
    private float limit = 0;

    /**
     * Returns the initial base of the {@link PathSegmentRange}.
     * 
     * @return Initial base
     */
    public final float getInitialBase()
    {
        return initialBase;
    }

    public final float getTotal()
	{
		return total;
	}

    public final float getLimit()
	{
		return limit;
	}

    /**
     * Returns the base value for the {@link PathSegmentRange}.
     * 
     * @return Base value
     */
    public final float getBaseValue()
    {
        return baseValue;
    }

    private final ParagraphWrapper owner;

    /**
     * Returns the owning paragraph wrapper for the {@link PathSegmentRange}.
     * 
     * @return Paragraph wrapper
     */
    public final ParagraphWrapper getOwner()
    {
        return owner;
    }

    private final Paragraph2 context;
    private float startValue;
    private float endValue;

    public final void setSpan(float value)
	{
		span = value;
	}

    private final float rangeStart;
    private final float rangeEnd;

    public final float getRangeStart()
	{
		return rangeStart;
	}

    public final float getRangeEnd()
	{
		return rangeEnd;
	}

    private final float total;
    private final float ratio;

    /**
     * Returns the end value minus the span of the {@link PathSegmentRange}.
     * 
     * @return End value minus span
     */
    public final float remainingSpan()
    {
        return endValue - span;
    }

    public final void setEndValue(float value)
	{
		endValue = value;
	}

    /**
     * Returns the ratio of span/total for the {@link PathSegmentRange}.
     * 
     * @return Span/total ratio
     */
    public final float getRatio()
    {
        return ratio;
    }

    /**
     * Returns the distinct runs covered by the {@link PathSegmentRange}.
     * 
     * @return Distinct runs
     */
    public final com.aspose.slides.Collections.Generic.List<CharFormat> collectDistinctValues()
    {
        if (TextCursor.sameAs(startCursor, endCursor))
        {
            final List<CharFormat> out4results = new List<CharFormat>();

            out4results.addItem(this.startCursor.getRun());
            return out4results;
        }
        else
        {
            final List<CharFormat> iterators = new List<CharFormat>();
            TextCursor node = this.startCursor.copy();

            while (TextCursor.isBefore(node, this.endCursor))
            {
                if (!iterators.containsItem(node.getRun()))
                {
                    iterators.addItem(node.getRun());
                }
                node.next();
            }

            // A vertical-tab run at the end cursor is included as well.
            if (app.text.StringUtils.areEqual("\u000b", this.endCursor.getRun().getText()))
            {
                iterators.addItem(node.getRun());
            }
            return iterators;
        }
    }

    private final LineSegment[] items;

    public final LineSegment[] getItems()
    {
        return items;
    }

    public final float sumValues()
    {
        return endValue + baseValue;
    }

    public final void setStartValue(float value)
	{
		startValue = value;
	}

    public final TextCursor getEndCursor()
    {
        return endCursor;
    }

    private final boolean reversed;

    public final boolean isReversed()
    {
        return reversed;
    }

    public final void setBaseValue(float value)
	{
		baseValue = value;
	}

    /**
     * Returns the start cursor for the {@link PathSegmentRange}.
     * 
     * @return Start cursor
     */
    public final TextCursor getStartCursor()
    {
        return startCursor;
    }

    /**
     * Returns the end value of the {@link PathSegmentRange}.
     * 
     * @return End value
     */
    public final float getEndValue()
    {
        return endValue;
    }

    /**
     * Returns the start value of the {@link PathSegmentRange}.
     * 
     * @return Start value
     */
    public final float getStartValue()
    {
        return startValue;
    }

    public final Paragraph2 getContext()
    {
        return context;
    }

    public PathSegmentRange(ParagraphWrapper paragraph, TextCursor start, TextCursor end, float startValue, float endValue, float rangeStart, float rangeEnd, float total, float base, float limit, LineSegment[] segments, boolean flag)
    {
        this.owner = paragraph;
        this.context = paragraph.getParagraph();
        start.copyTo(this.startCursor);
        end.copyTo(this.endCursor);
        this.startValue = startValue;
        this.endValue = endValue;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.total = total;
        this.span = total - base;
        this.ratio = total == 0 ? 0 : this.span / total;
        this.baseValue = base;
        this.items = segments;
        this.reversed = flag;
        this.initialSpan = this.span;
        this.initialBase = base;
        this.limit = limit;
    }
}
