/*
 * Rejects every image-data record without producing output. It throws NotImplementedException when
 * the record carries extra data and NullPointerException otherwise, so each call ends in an
 * exception.
 */
package objectwriter;

import graphics.metafile.BaseRecord;
import graphics.metafile.ImageDataRecord;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import com.aspose.slides.exceptions.NotImplementedException;

public class UnsupportedWriter extends ShapeConverter {
	@Override
	public void render(BaseRecord baseRecord, RenderContext renderContext) {
		ImageDataRecord imageRecord = (ImageDataRecord)baseRecord;
		if (imageRecord.extra != null) {
			throw new NotImplementedException();
		}
		throw new NullPointerException();
	}
}
