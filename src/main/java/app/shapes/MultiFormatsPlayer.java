/*
 * Record dispatcher that adds nothing beyond passing its context to RecordDispatcher.
 */
package app.shapes;

import app.engine.lib.graphics.player.RecordContext;
import app.engine.lib.graphics.player.RecordDispatcher;

public class MultiFormatsPlayer extends RecordDispatcher {
   public MultiFormatsPlayer(RecordContext context) {
      super(context);
   }
}
