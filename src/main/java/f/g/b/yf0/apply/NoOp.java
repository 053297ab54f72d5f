/*
 * Plays a record by doing nothing, so both the record and the context are left untouched.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class NoOp extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
	}
}
