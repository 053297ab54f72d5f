/*
 * Comment-record player built on a record context; processRecord converts the given comment record
 * to CommentIdentifierRecord through ObjectConverter.castOrNull.
 */
package app.shapes;

import app.engine.lib.graphics.player.RecordContext;
import app.graphics.core.metafile.records.CommentIdentifierRecord;
import app.graphics.core.metafile.records.CommentRecord2;
import app.registry.ObjectConverter;
import app.render.blend.CommentRecordPlayer;
import emf.render.EmfRenderContext;

public class EndGroupPlayer extends CommentRecordPlayer {
   public EndGroupPlayer(RecordContext context) {
      super(context);
   }

	public void processRecord(CommentRecord2 record, EmfRenderContext context) {
      CommentIdentifierRecord commentRecord = ObjectConverter.castOrNull(record, CommentIdentifierRecord.class);
   }
}
