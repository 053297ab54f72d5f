/*
 * Record context built directly from the given Options.
 */
package app.shapes;

import app.engine.lib.graphics.player.RecordContext;

public class PlayerContextImpl extends RecordContext {
   public PlayerContextImpl(Options options) {
      super(options);
   }
}
