/*
 * Holds a fill's color table, stop and handle lists, start index and step, alpha, names and
 * display flags. toColor applies alpha to the result of colorTable.copy().
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.Color2;

public class FillInfo {
	public Color2 colorTable = new Color2();
	public ResizableArray<TextStubs> stops = new ResizableArray<>();
	public ResizableArray<RelationshipEntry> handles = new ResizableArray<>();
	public int startIndex = 0;
	public int step = 1;
	public int alpha = 255;
	public String name;
	public String label;
	public LabelValue startColor;
	public LabelValue endColor;
	public boolean visible;
	public boolean locked;
	public boolean hidden;

	public final Color2 toColor()
	{
		return Color2.withAlpha(this.alpha, this.colorTable.copy());
	}
}
