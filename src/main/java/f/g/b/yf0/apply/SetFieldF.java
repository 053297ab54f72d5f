/*
 * Stores the miter limit from a MiterLimitRecord into the context's miterLimit field, and changes
 * nothing else in the context.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.MiterLimitRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class SetFieldF extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		context.miterLimit = ((MiterLimitRecord) record).miterLimit;
	}
}
