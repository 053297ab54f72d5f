/*
 * Reads the path from an ObjectPathRecord and then always throws: NotImplementedException for a
 * non-null context and NullPointerException for a null one. For any other record type, the cast
 * fails first.
 */
package f.g.b.yf0.apply;

import com.aspose.slides.exceptions.NotImplementedException;

import app.font.struct.LogFontObject;
import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.ObjectPathRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class UnsupportedOpE extends DelegatingRecordPlayer
{
	@Override
	public void play(RecordHeader record, EmfRenderContext context)
	{
		LogFontObject fontObject = ((ObjectPathRecord) record).path;
		if (context != null)
		{
			throw new NotImplementedException();
		}
		throw null;
	}
}
