/*
 * Routes each comment record to a player chosen by its record type, and all of them share one
 * RecordContext through the dispatcher that the constructor registers. Records that are not
 * CommentRecord2 pass through execute with no effect. The type checks run in order, so the first
 * matching type wins.
 */
package app.render.blend;

import app.shapes.PlayerContextImpl;
import app.shapes.EmfPlusPlayer;
import app.shapes.EndGroupPlayer;
import app.shapes.GroupPlayer;
import app.shapes.MultiFormatsPlayer;
import app.engine.lib.graphics.player.RecordContext;
import app.logging.DebugLog;
import app.graphics.core.metafile.records.CommentExtendedRecord;
import app.graphics.core.metafile.records.CommentIdentifierRecord;
import app.graphics.core.metafile.records.CommentPrivateDataRecord;
import app.graphics.core.metafile.records.CommentRecord;
import app.graphics.core.metafile.records.CommentRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;
import emf.render.BaseHandler;
import emf.render.EmfRenderContext;

/**
 * Dispatches comment records to the player for their comment kind.
 */
public class CommentRecordPlayer extends BaseHandler {
    /**
     * Context handed in at construction; execute reads it back as a PlayerContextImpl.
     */
    public final RecordContext playerContext;

    /**
     * Registers this instance on the context, so the players below reach the same context through
     * context.dispatcher.
     */
    public CommentRecordPlayer(RecordContext context) {
        playerContext = context;
        // After this assignment, context.dispatcher.playerContext is the same context, unless a
        // later CommentRecordPlayer registers itself on it.
        context.dispatcher = this;
    }

    @Override
    public final void execute(RecordHeader record, EmfRenderContext renderContext) {
        // Throws ClassCastException if the context passed to the constructor is not a
        // PlayerContextImpl.
        RecordContext context = (PlayerContextImpl) playerContext;

        if (ObjectConverter.isInstanceOfType(record, CommentRecord2.class)) {
            if (ObjectConverter.isInstanceOfType(record, CommentPrivateDataRecord.class)) {
                new EmfPlusPlayer(context.dispatcher.playerContext);

            } else if (ObjectConverter.isInstanceOfType(record, CommentRecord.class)) {
                // The multi-format player handles CommentRecord records, and the return ends
                // execute once it finishes.
                new MultiFormatsPlayer(context.dispatcher.playerContext).processRecords((CommentRecord2) record,
                        renderContext);

                return;
            } else if (ObjectConverter.isInstanceOfType(record, CommentExtendedRecord.class)) {
                new GroupPlayer(context.dispatcher.playerContext);

            } else if (ObjectConverter.isInstanceOfType(record, CommentIdentifierRecord.class)) {
                new EndGroupPlayer(context.dispatcher.playerContext).processRecord((CommentRecord2) record, renderContext);

                return;
            } else {
                // Any other CommentRecord2 is only logged, and nothing is drawn.
                DebugLog.warn("Unknown comment record type");

                return;
            }

            CommentRecord2 comment = (CommentRecord2) record;
        }
    }
}
