/*
 * Supplies four Bitmap2 slots, each filled from a fixed ValueExpression template. getSlot builds a
 * slot on first request and returns the same instance afterwards, and getDefaultSlot returns slot
 * 1. onSlotSelect and onSlotAttach are empty hooks for subclasses.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Color2;
import app.codec2.CurveSegment2;
import app.codec2.PathBuilder;
import app.codec2.Polyline;
import app.codec2.ValueExpression;

public abstract class ShapeSlots
{
	// set lazily
	public Bitmap2[] slotCache = new Bitmap2[4];

	public ValueExpression[] slotTemplates;

	public ShapeSlots()
	{
		this.slotTemplates = new ValueExpression[4];

		// Slots 0 and 1 use Black, and slots 2 and 3 use DefaultColor. Even slots take 102 as the
		// first Color2 argument and odd slots take 51.
		this.slotTemplates[0] = new ValueExpression(new Color2(102, Color2.Black));
		this.slotTemplates[1] = new ValueExpression(new Color2(51, Color2.Black));
		this.slotTemplates[2] = new ValueExpression(new Color2(102, Color2.DefaultColor));
		this.slotTemplates[3] = new ValueExpression(new Color2(51, Color2.DefaultColor));
	}

	public void onSlotSelect(int slot, Polyline target)
	{
	}

	public void onSlotAttach(int slot, CurveSegment2 lineStyle, int index)
	{
	}

	public final Bitmap2 getDefaultSlot()
	{
		return this.getSlot(1);
	}

	public final Bitmap2 getSlot(int value)
	{
		// Only indexes 0 to 3 exist; any other index throws ArrayIndexOutOfBoundsException.
		if (this.slotCache[value] == null)
		{
			Bitmap2 brush = new Bitmap2();

			brush.fill = this.slotTemplates[value];
			brush.setPath(new PathBuilder());

			this.slotCache[value] = brush;
		}

		return this.slotCache[value];
	}
}
