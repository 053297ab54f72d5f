/*
 * Copies the integer carried by a SingleIntRecord into the render state's map mode, so records
 * handled later see the new mode; no bounds are reported.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.SingleIntRecord;
import render.emf.registry.PlayerFactory;

public class CountSetHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      state.setMapMode(((SingleIntRecord)record).value);
      return new ClipState();
   }
}
