package svg.render3;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import app.render.blend.SimpleRecordPlayer;
import emf.render.EmfRenderContext;
import app.graphics.core.metafile.records.ContainerRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class StateRenderHandler extends SimpleRecordPlayer
{

	@Override
	public void play(RecordHeader r, EmfRenderContext context)
	{
		ContainerRecord rec = (ContainerRecord)r;

		//if clipping path isn't set, we set it to now
		if (context.clipMask == null)
		{
			// Only the first state record takes a copy. Later records narrow this mask.
			context.clipMask = context.host.inbound.copy();
		}
		else
		{
			//now we need to mask clip to the internal one
			context.clipMask.intersect(context.host.inbound);
		}

		// The inbound region restarts empty once its area has been folded into clipMask.
		context.host.inbound = new Brush();

		//clear the context page transform
		context.pageTransform = new AffineMatrix();
	}
}
