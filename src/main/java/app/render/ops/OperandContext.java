package app.render.ops;

import app.office.core.emf.steps.StepAdapter;
import app.office.core.emf.steps.StepHandler;

/** Adapter bound to its owning step handler. */
public class OperandContext extends StepAdapter {
  /**
   * Passes the owning handler to the base adapter.
   */
  public OperandContext(StepHandler op) {
    super(op);
  }
}
