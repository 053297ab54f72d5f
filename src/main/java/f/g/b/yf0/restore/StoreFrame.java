/*
 * Asks the context to save the current Graphics surface under the record's stack index.
 * RestoreFrame uses the same kind of index to look up savedStates.
 */
package f.g.b.yf0.restore;

import svg.render.RenderContext;
import app.drawing3.Graphics;
import emf.plus.records.SaveStackRecord;
import render.node.RuleHandler;

public class StoreFrame extends RuleHandler {
  @Override
  public void apply(SaveStackRecord obj, RenderContext ctx) {
    int stackIndex = (int)obj.stackIndex;
    ctx.saveState(stackIndex, (Graphics)ctx.getSurface());
  }
}
