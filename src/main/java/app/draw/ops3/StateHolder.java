/*
 * PlayerKeys subclass that the drawing executors here create over themselves, adding a RenderState
 * cache field that starts as null.
 */
package app.draw.ops3;

import app.graphics.brush.RenderState;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;

public class StateHolder extends PlayerKeys {

  public RenderState cache = null;

  public StateHolder(DrawingRecordPlayer parent) {
    super(parent);
  }
}
