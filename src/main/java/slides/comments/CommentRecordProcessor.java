/*
 * Routes EMF comment records to handler classes by their runtime type, passing each handler the
 * player from the shared render state. Records that are not CommentRecord2 pass through with no
 * effect.
 */
package slides.comments;

import app.geometry.model.CommentRecord;
import app.geometry.model.CommentRecord2;
import app.geometry.model.CommentRecord3;
import app.geometry.model.ComplexCommentRecord;
import app.geometry.model.PrivateDataBlock;
import app.geometry.model.RecordHeader;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import com.app.core.imaging.playback.RecordPlayer;
import emf.render.state.EmfRenderContext;

public class CommentRecordProcessor extends RecordPlayer {

    public CommentRecordProcessor(RecordPlayer.HandlerTable renderState) {
        super(renderState);
    }

    @Override
    public void play(RecordHeader record, EmfRenderContext context) {
        // Types are tested in fixed order: PrivateDataBlock, CommentRecord, ComplexCommentRecord,
        // CommentRecord3. A record matching several types goes to the first match, and one
        // matching none logs a warning.
        if (ObjectConverter.isInstanceOfType(record, CommentRecord2.class)) {
            if (ObjectConverter.isInstanceOfType(record, PrivateDataBlock.class)) {
                new CommentHeaderHandler(renderState.player);
            } else if (ObjectConverter.isInstanceOfType(record, CommentRecord.class)) {
                new CommentAtomHandler(renderState.player).execute((CommentRecord2) record, context);
                return;
            } else if (ObjectConverter.isInstanceOfType(record, ComplexCommentRecord.class)) {
                new CommentMarkerHandler(renderState.player);
            } else if (ObjectConverter.isInstanceOfType(record, CommentRecord3.class)) {
                new CommentTextHandler(renderState.player).inspect((CommentRecord2) record, context);
                return;
            } else {
                DebugLog.warn("Unknown comment record type");
                return;
            }
            CommentRecord2 commentRecord = (CommentRecord2) record;
        }
    }
}
