/*
 * Abstract base for players that render a bounded region into an EMF render context and process
 * single records within given bounds. Each instance keeps the draw step it was built with and a
 * descriptor whose text is derived from that step.
 */
package app.emf.player;

import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.drawing3.Transformable;
import emf.render.EmfRenderContext;
import app.render.blend.BlendDrawStep;
import app.text.MemberInfoBase;

public abstract class EmfRecordPlayer
{

	public abstract RectangleF render(IntRectangle bounds, EmfRenderContext context);


	public abstract void processRecord(Transformable pointer, IntRectangle recordBounds, EmfRenderContext context);

	public static abstract class Descriptor extends MemberInfoBase
	{
	}

	public final Descriptor descriptor;

	public final BlendDrawStep step;

	public EmfRecordPlayer(BlendDrawStep step)
	{
		this.step = step;
		// descriptor text is unique per step instance
		this.descriptor = new Descriptor() {
			@Override
			public String getText()
			{
				// The text is rebuilt on every call from the step's identity hash followed by a
				// fixed suffix, so it depends only on which step object was passed in.
				return System.identityHashCode(step) + "Aspose.Metafiles.Emf.Rendering.ConcretePlayers.BaseBitmapRecordPlayer.ProcessBitmap(Aspose.Metafiles.Emf.Records.EmfRecord,Aspose.Metafiles.Emf.Rendering.EmfRenderingContext)";
			}
		};
	}
}
