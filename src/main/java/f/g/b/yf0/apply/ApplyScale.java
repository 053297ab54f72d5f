package f.g.b.yf0.apply;

import core.base.common.util.Helpers;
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
		IntRectangle newRect = new IntRectangle(context.windowExtent.getLocation().duplicate(), new Size(Helpers.roundValue(windowExtX * scaleRecord.xNum / scaleRecord.xDenom, 0.5, 14), Helpers.roundValue(windowExtY * scaleRecord.yNum / scaleRecord.yDenom, 0.5, 14)));
		// The window location is kept; only the size changes before the transform update.
		newRect.copyTo(context.windowExtent);
		context.updateWorldTransform();
	}
}
