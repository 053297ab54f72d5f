/*
 * Holds one shared StyleBlock, filled once at class load with baseline values: zero text indent,
 * margins and padding, a transparent background, two widows and orphans, normal line height,
 * automatic page breaks, initial text alignment, and a medium, none, current border. matchesParent
 * checks whether a paragraph is followed by one of the same style.
 */
package app.layout;

import app.codec2.StringUtils2;

	public final class StyleDefaults
	{
	    public static StyleBlock defaults = new StyleBlock();

	    static
	    {
	        defaults.setMeasuredProperty("text-indent", 0.0, 4);

	        defaults.setQuotedProperty("background-color", "transparent");
	        defaults.setPointProperty("widows", 2.0);
	        defaults.setPointProperty("orphans", 2.0);

	        defaults.setQuotedProperty("line-height", "normal");
	        defaults.setQuotedProperty("page-break-inside", "auto");
	        defaults.setQuotedProperty("page-break-after", "auto");
	        defaults.setQuotedProperty("page-break-before", "auto");

	        defaults.setQuotedProperty("text-align", "initial");

	        defaults.setMeasuredProperty("margin-top", 0.0, 4);
	        defaults.setMeasuredProperty("margin-right", 0.0, 4);
	        defaults.setMeasuredProperty("margin-bottom", 0.0, 4);
	        defaults.setMeasuredProperty("margin-left", 0.0, 4);

	        defaults.setMeasuredProperty("padding-top", 0.0, 4);
	        defaults.setMeasuredProperty("padding-right", 0.0, 4);
	        defaults.setMeasuredProperty("padding-bottom", 0.0, 4);
	        defaults.setMeasuredProperty("padding-left", 0.0, 4);

	        defaults.setBorderValues(CssValue.MEDIUM, CssValue.NONE, CssValue.CURRENT);
	    }

	    public static boolean matchesParent(Paragraph g)
	    {
	        // check for same style as the next paragraph
	        if ( (Boolean)g.getFrameMetrics().getValue(1022))
	        {
	            Object next = g.getNextElement();

	            Paragraph group = next instanceof Paragraph ? (Paragraph)next : null;

	            // Only a following Paragraph counts, so any other element, or none, gives false.
	            if ((group != null) && StringUtils2.equalsNullSafe(g.getParagraphStyle(0).name, group.getParagraphStyle(0).name))
	            {
	                return true;
	            }
	        }

	        return false;
	    }
	}
