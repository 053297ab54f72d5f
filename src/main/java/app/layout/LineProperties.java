/*
 * A value object of sixteen line attributes whose hash and equality cover every field, with intern
 * mapping equal instances to one shared object. computeHash feeds each field to HashBuilder, and
 * equals rejects early when isHashEqual fails before comparing the fields. A few helpers classify
 * compoundType and tailLength codes.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;

public final class LineProperties extends HashBuilder
{
	public int lineWidth;
	public int capStyle;
	public int joinType;
	public int dashStyle;
	public int headType;
	public int headWidth;
	public int headLength;
	public int tailType;
	public int tailWidth;
	public int tailLength;
	public int arrowStart;
	public int arrowEnd;
	public int compoundType;
	public int alignmentType;
	public boolean autoShape;
	public int miterLimit;

	public LineProperties(PropertyMaps owner)
	{
		super(owner);
	}

	/**
	 * Returns a shared instance equal to props where possible. Null becomes a new ownerless
	 * instance, and ownerless or already cached instances come back as they are. Otherwise the
	 * three shared defaults are tried, then the owner's runMap. On a cache miss, props itself
	 * is stored and returned. Changing the result afterwards would affect every holder and its
	 * cache entry.
	 */
	public static LineProperties intern(LineProperties props)
	{
		if (props == null)
		{
			props = new LineProperties((PropertyMaps)null);
		}
		if (props.owner == null)
		{
			return props;
		}
		else if (props.cached)
		{
			return props;
		}
		else if (props.equals(BoxStyle.defaultFontStyle))
		{
			return BoxStyle.defaultFontStyle;
		}
		else if (props.equals(RenderSettings.sharedConfig))
		{
			return RenderSettings.sharedConfig;
		}
		else if (props.equals(StyleSpan.defaultStyle))
		{
			return StyleSpan.defaultStyle;
		}
		else
		{
			// The owner's runMap is keyed by value equality, so equal instances from the same
			// owner resolve to whichever one was stored first.
			LineProperties result = FieldOps2.getValue(props.owner.runMap, props);
			if (result == null)
			{
				ByteUtil.putValue(props.owner.runMap, props, props);
				return props;
			}
			else
			{
				return result;
			}
		}
	}

	@Override
	public final void computeHash()
	{
		this.addInt(this.lineWidth);
		this.addInt(this.capStyle);
		this.addInt(this.joinType);
		this.addInt(this.dashStyle);
		this.addInt(this.headType);
		this.addInt(this.headWidth);
		this.addInt(this.headLength);
		this.addInt(this.tailType);
		// The order differs from the declarations (arrowEnd before arrowStart, tailLength before
		// tailWidth). A new field must be added both here and in equals, or equal instances could
		// hash differently.
		this.addInt(this.arrowEnd);
		this.addInt(this.arrowStart);
		this.addInt(this.tailLength);
		this.addInt(this.tailWidth);
		this.addInt(this.compoundType);
		this.addInt(this.alignmentType);
		this.addBoolean(this.autoShape);
		this.addInt(this.miterLimit);
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		else if (!this.isHashEqual(obj))
		{
			return false;
		}
		else
		{
			LineProperties o = (LineProperties)obj;
			return this.lineWidth == o.lineWidth && this.capStyle == o.capStyle && this.joinType == o.joinType && this.dashStyle == o.dashStyle && this.headType == o.headType && this.headWidth == o.headWidth && this.headLength == o.headLength && this.tailType == o.tailType && this.arrowEnd == o.arrowEnd && this.arrowStart == o.arrowStart && this.tailLength == o.tailLength && this.tailWidth == o.tailWidth && this.compoundType == o.compoundType && this.alignmentType == o.alignmentType && this.autoShape == o.autoShape && this.miterLimit == o.miterLimit;
		}
	}

	public final boolean hasCompound()
	{
		return this.compoundType != 0;
	}

	@Override
	public final int hashCode()
	{
		return super.hashCode();
	}

	public final boolean isDoubleLine()
	{
		// True for compound codes 1, 2, 4 and 5. Codes 0 and 3 give false.
		return isStrokeKind(this.compoundType);
	}

	public final boolean hasArrowHead()
	{
		// True only for tailLength 1 through 5. Zero, negative and larger codes give false.
		return this.tailLength == 1 || this.tailLength == 2 || this.tailLength == 3 || this.tailLength == 4 || this.tailLength == 5;
	}

	public final boolean isThickThin()
	{
		// Codes 4 and 5 only, which is a subset of the codes isStrokeKind accepts.
		return this.compoundType == 4 || this.compoundType == 5;
	}

	public static boolean isStrokeKind(int value)
	{
		switch (value)
		{
			case 1:
			case 2:
			case 4:
			case 5:
				return true;
			case 3:
			default:
				return false;
		}
	}
}
