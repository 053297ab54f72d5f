/*
 * Holds a title and two resizable lists of axis settings, primary and secondary.
 */
package app.chart2;

import app.collections2.ResizableArray;

public class ItemGroup {
	public String title;
	public ResizableArray<AxisSettings> primaryItems = new ResizableArray<>();
	public ResizableArray<AxisSettings> secondaryItems = new ResizableArray<>();

}
