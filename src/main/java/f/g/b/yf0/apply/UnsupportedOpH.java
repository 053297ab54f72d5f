/*
 * Playing any record throws NotImplementedException, whatever the record or context, so the
 * context is never changed here.
 */
package f.g.b.yf0.apply;

import com.aspose.slides.exceptions.NotImplementedException;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class UnsupportedOpH extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		throw new NotImplementedException();
	}
}
