/*
 * Stores the brush value from an ObjectRecord into the context's currentBrushHandle, and changes
 * nothing else in the context.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.ObjectRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class SetQ extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		context.currentBrushHandle = ((ObjectRecord) record).brush;
	}
}
