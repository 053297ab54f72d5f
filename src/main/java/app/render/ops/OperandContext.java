package app.render.ops;

import app.render.player.StepAdapter;
import app.render.player.StepHandler;

/** Adapter bound to its owning step handler. */
public class OperandContext extends StepAdapter {
  /**
   * Passes the owning handler to the base adapter.
   */
  public OperandContext(StepHandler op) {
    super(op);
  }
}
