/*
 * Rejects image list records during playback: the record is cast and NotImplementedException is
 * then always thrown, so the context is never changed.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.ImageListRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;
import com.aspose.slides.exceptions.NotImplementedException;

public class UnsupportedImageListApplier extends DelegatingRecordPlayer {

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {


        // A record of another type fails here with ClassCastException before the throw is reached.
        ImageListRecord cur = (ImageListRecord) record;
        throw new NotImplementedException();
    }
}
