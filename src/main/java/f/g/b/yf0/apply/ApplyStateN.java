/*
 * Copies the color carried by a ColorRecord2 into the context's default brush color, writing into
 * the existing color object through copyTo.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.ColorRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class ApplyStateN extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		ColorRecord2 colorRecord = (ColorRecord2) record;
		colorRecord.color.getValue().duplicate().copyTo(context.defaultBrushColor);
	}
}
