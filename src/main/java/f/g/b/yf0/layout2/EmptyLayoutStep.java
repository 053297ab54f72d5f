/*
 * Handles a record by doing nothing, leaving the render context unchanged.
 */
package f.g.b.yf0.layout2;

import app.events.dispatch.BaseRenderer;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public class EmptyLayoutStep extends BaseRenderer {
  @Override
  public void run(RecordHeader header, EmfRenderContext context) {

  }
}
