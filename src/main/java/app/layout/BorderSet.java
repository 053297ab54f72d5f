/*
 * Holds border settings whose top and bottom AutoSetting fields read as AUTO while unset and pass
 * through checkNotNull when set. The maximum and minimum accessors are aliases that store into
 * bottomBorder and topBorder. copy clones the object, then replaces spacing and entries with the
 * results of their copy calls.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringDictionary;

public class BorderSet implements Cloneable
{
    public int mode;
    public double widthPoints;

    public DimensionValue spacing;

    public app.codec2.StringDictionary<StyleSet2> entries;
    public int priority;

	public AutoSetting topBorder;
	public AutoSetting bottomBorder;

    public BorderSet()
    {
        // Defaults are mode 0, width 10 points, zero spacing and priority 1; entries and both
        // border settings start as null.
        mode = 0;
        widthPoints = 10;
        spacing = DimensionValue.ofValue(0.0);
        priority = 1;
    }

	public AutoSetting getBottomBorder()
	{
		if (bottomBorder != null)
		{
			return bottomBorder;
		}
		// A null field means unset, so callers get AUTO here instead of null.
		return AutoSetting.AUTO;
	}

	public AutoSetting getTopBorder()
	{
		if (topBorder != null)
		{
			return topBorder;
		}
		return AutoSetting.AUTO;
	}

	public void setBottomBorder(AutoSetting value)
	{
		app.codec2.ChartXmlWriter.checkNotNull(value, "value");
		bottomBorder = value;
	}

	public void setTopBorder(AutoSetting value)
	{
		app.codec2.ChartXmlWriter.checkNotNull(value, "value");
		topBorder = value;
	}

	/** The axis maximum and minimum, kept in bottomBorder and topBorder as the chart writer reads them. */
	public AutoSetting getMaximum()
	{
		return getBottomBorder();
	}

	public AutoSetting getMinimum()
	{
		return getTopBorder();
	}

	public void setMaximum(AutoSetting value)
	{
		setBottomBorder(value);
	}

	public void setMinimum(AutoSetting value)
	{
		setTopBorder(value);
	}

    public final BorderSet copy()
    {
        BorderSet result;
        try
        {
            Object obj3 = super.clone();
            result = (BorderSet) obj3;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
        // super.clone shares every reference, so spacing and entries go through their copy calls.
        // The two AutoSetting fields keep the references that the clone gave them.
        result.spacing = spacing.copy();
        result.entries = ItemHolder.copy(entries);
        return result;
    }
}
