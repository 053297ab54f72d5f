/*
 * Scales the context's window extent by the record's ratios, width by xNum/xDenom and height by
 * yNum/yDenom. It does the arithmetic in float, converts each result back to an integer, keeps the
 * extent's location, and then recomputes the world transform.
 */
package f.g.b.yf0.apply;

import app.registry.ObjectConverter;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ScaleRecord;
import emf.render.EmfRenderContext;

public class ApplyScale extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		final ScaleRecord scaleRecord = (ScaleRecord) record;
		IntRectangle rect = context.windowExtent;
		float windowExtX = rect.width;
		float windowExtY = rect.height;
		// each extent is scaled by its numerator / denominator pair
		IntRectangle newRect = new IntRectangle(context.windowExtent.getLocation().duplicate(), new Size(ObjectConverter.toInt32(Float.valueOf(windowExtX * scaleRecord.xNum / scaleRecord.xDenom), 13), ObjectConverter.toInt32(Float.valueOf(windowExtY * scaleRecord.yNum / scaleRecord.yDenom), 13)));
		// The scaled rectangle is copied into the existing windowExtent before the transform is
		// rebuilt, so the rebuild sees the new size. For example, width 200 with xNum 3 and xDenom
		// 2 becomes 300.
		newRect.copyTo(context.windowExtent);
		context.updateWorldTransform();
	}
}
