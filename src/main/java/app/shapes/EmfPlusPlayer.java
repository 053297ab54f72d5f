/*
 * Comment-record player that only passes its context to CommentRecordPlayer and adds nothing.
 */
package app.shapes;

import app.engine.lib.graphics.player.RecordContext;
import app.render.blend.CommentRecordPlayer;

public class EmfPlusPlayer extends CommentRecordPlayer {
   public EmfPlusPlayer(RecordContext context) {
      super(context);
   }
}
