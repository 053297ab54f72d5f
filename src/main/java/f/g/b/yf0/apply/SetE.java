/*
 * Stores the fill mode from a PolygonFillModeRecord into the context's penStyleFlags field, and
 * changes nothing else in the context.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.PolygonFillModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class SetE extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		context.penStyleFlags = ((PolygonFillModeRecord) record).fillMode;
	}
}
