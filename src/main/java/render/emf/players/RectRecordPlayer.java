/*
 * Forwards BitBltRecord2 records from applyLayer to the subclass's playRecord. It also offers
 * createRect, which turns signed right and bottom extents into an IntRectangle.
 */
package render.emf.players;

import app.drawing3.IntRectangle;
import app.events.dispatch.BitmapFilterDrawer;
import app.geometry.model.BitBltRecord2;
import app.geometry.model.RecordHeader;
import app.wmf.math.ValueConverter;
import emf.render.state.EmfRenderContext;

public abstract class RectRecordPlayer extends BitmapFilterDrawer
{
	@Override
	public void applyLayer(RecordHeader record, EmfRenderContext context)
	{
		playRecord((BitBltRecord2)record, context);
	}
	
	/**
	 * A negative right moves left back by that amount and replaces right with its absolute value,
	 * and bottom and top work the same way: (10, 5, -4, 3) becomes IntRectangle(6, 5, 4, 3).
	 */
	public final IntRectangle createRect(int left, int top, int right, int bottom)
	{
		if (right < 0)
		{
			left = left + right;
			right = ValueConverter.absInt(right);
		}
		if (bottom < 0)
		{
			top = top + bottom;
			bottom = ValueConverter.absInt(bottom);
		}
		return new IntRectangle(left, top, right, bottom);
	}
	
	public abstract void playRecord(BitBltRecord2 wmfObject, EmfRenderContext context);
}
