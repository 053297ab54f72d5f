/*
 * Stores the ICM mode from an IcmModeRecord into the context's icmMode field, and changes nothing
 * else in the context.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.IcmModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class SetR extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		context.icmMode = ((IcmModeRecord) record).icmMode;
	}
}
