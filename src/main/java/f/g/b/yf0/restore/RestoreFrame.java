/*
 * Restores a saved state from the context's savedStates at the record's stack index. Clip bounds,
 * matrix and region are copied into the context, opacity and fillRule are carried over, and the
 * saved clipPath becomes the surface's brush.
 */
package f.g.b.yf0.restore;

import svg.render.GraphicsState;
import svg.render.RenderContext;
import app.drawing3.Graphics;
import app.drawing3.Brush;
import emf.plus.records.RestoreStackRecord;
import render.node.TextHandler;

public class RestoreFrame extends TextHandler {
  @Override
  public void apply(RestoreStackRecord obj, RenderContext ctx) {
    // An index at or past the array length is ignored. A negative index passes the check, and the
    // array access then throws ArrayIndexOutOfBoundsException.
    int index = (int) obj.stackIndex;
    Graphics graphics = (Graphics)ctx.getSurface();
    GraphicsState state = null;
    if(index<ctx.savedStates.length){
      state = ctx.savedStates[index];
      if(state!=null){
        // Copies are stored, so later edits to the context leave the saved state unchanged.
        ctx.clip = state.clipBounds.copy();
        ctx.stateDirty = true;
        ctx.transform = state.matrix.copy();
        ctx.stateDirty = true;
        Brush region = state.region.copy();
        ctx.graphics.rightMap = region;
        ctx.stateDirty = true;
        // fontScale takes opacity, and opacityValue takes fillRule.
        ctx.fontScale = state.opacity;
        ctx.opacityValue = state.fillRule;
        graphics.setBrush(state.clipPath);
      }
      // the slot is released whether or not a state was stored in it
      ctx.savedStates[index] = null;
    }
  }
}
