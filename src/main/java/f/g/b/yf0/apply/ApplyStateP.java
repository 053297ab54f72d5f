/*
 * Copies the origin value of an OriginRecord into the context's background color, writing into the
 * existing bkColor object through copyTo.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.OriginRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class ApplyStateP extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		OriginRecord absRecord = (OriginRecord) record;
		absRecord.origin.getValue().duplicate().copyTo(context.bkColor);
	}
}
