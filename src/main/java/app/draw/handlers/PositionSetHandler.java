/*
 * Reads two ints from an IntPair record, storing the first as the polygon fill mode and the second
 * as the ROP2 mode of the render state; no bounds are reported.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPair;
import render.emf.registry.PlayerFactory;

public class PositionSetHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      IntPair modeRecord = (IntPair)record;
      state.polyFillMode = modeRecord.first;
      state.rop2Mode = modeRecord.second;
      return new ClipState();
   }
}
