/*
 * Turns a LongShortQuadRecord into a bounds result by passing its fields to the ClipState
 * constructor from fourth down to first; the render state is not changed.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.LongShortQuadRecord;
import render.emf.registry.PlayerFactory;

public class RectCopyHandler2 extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      LongShortQuadRecord rectRecord = (LongShortQuadRecord)record;
      return new ClipState(rectRecord.fourth, rectRecord.third, rectRecord.second, rectRecord.first);
   }
}
