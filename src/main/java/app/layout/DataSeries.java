/*
 * Groups a model, style settings, a style context and an ordered list of LayoutNode3 items. The
 * resolver is derived once from the settings at construction.
 */
package app.layout;

import java.util.ArrayList;

public final class DataSeries
{

	public Element2 model;
	public double lowestValue;
	public StyleProperties settings;
	public BorderSet6 resolver;
	public CssStyleContext context;
	public ArrayList<LayoutNode3> items;
	
	public DataSeries(Element2 myModel, StyleProperties mySettings, CssStyleContext myContext)
	{
		this.model = myModel;
		this.context = myContext;
		this.resolver = BorderSet6.fromFrame(mySettings);
		// Starts at the most negative finite double, so any real value compares greater.
		this.lowestValue = -1.7976931348623157E+308;
		this.settings = mySettings;
		this.items = new ArrayList<LayoutNode3>();
	
	}
	
	public final int count()
	{
		return items.size();
	}
	
	public final LayoutNode3 getItem(int index)
	{
		// Indices run from 0 to count()-1; others throw IndexOutOfBoundsException.
		return items.get(index);
	}
	
	
	
}
