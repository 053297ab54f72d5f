/*
 * Pairs a label with a list of rectangles, seeded through ByteUtil.append with the constructor's
 * item.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FloatRect;
import java.util.ArrayList;

public final class NamedItemList
{
	public String label;
	public ArrayList<FloatRect> items;

	public NamedItemList(String label, FloatRect item)
	{
		super();

		this.label=label; this.items=new ArrayList<>();
		ByteUtil.append(this.items,item);
	}
}
