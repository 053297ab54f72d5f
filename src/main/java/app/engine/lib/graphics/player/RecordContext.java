/*
 * Base for playback contexts: it keeps the Options given at construction, which cannot be
 * replaced, and a dispatcher field that callers may set later.
 */
package app.engine.lib.graphics.player;

import app.render.blend.CommentRecordPlayer;
import app.text.MemberInfoBase;

public abstract class RecordContext {
   public final RecordContext.Options options;
   public CommentRecordPlayer dispatcher;

   public RecordContext(RecordContext.Options options) {
      this.options = options;
   }

   public abstract static class Options extends MemberInfoBase {
   }
}
