/*
 * Stores the rop2Mode from a Rop2ModeRecord into the context's polyFillMode field, and changes
 * nothing else in the context.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.Rop2ModeRecord;
import emf.render.EmfRenderContext;

public class SetH extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		context.polyFillMode = ((Rop2ModeRecord) record).rop2Mode;
	}
}
