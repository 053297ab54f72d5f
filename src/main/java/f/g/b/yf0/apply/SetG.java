/*
 * Stores the mode from a BackgroundModeRecord into the context's brushFlags field, and changes
 * nothing else in the context.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.BackgroundModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class SetG extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		context.brushFlags = ((BackgroundModeRecord) record).mode;
	}
}
