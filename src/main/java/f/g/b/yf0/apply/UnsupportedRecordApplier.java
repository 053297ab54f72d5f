/*
 * Rejects every record it receives by throwing NotImplementedException, without inspecting the
 * record or touching the render context.
 */
package f.g.b.yf0.apply;

import app.render.blend.DelegatingRecordPlayer;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;
import com.aspose.slides.exceptions.NotImplementedException;

public class UnsupportedRecordApplier extends DelegatingRecordPlayer {
    @Override
    public void play(RecordHeader record, EmfRenderContext context) {
        throw new NotImplementedException();
    }
}
