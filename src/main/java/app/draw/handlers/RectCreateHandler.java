/*
 * Builds a bounds result through ClipState.ofRect from a ShortQuadRecordR, passing its fields from
 * fourth down to first, instead of the constructor the copy handlers use.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordR;
import render.emf.registry.PlayerFactory;

public class RectCreateHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      ShortQuadRecordR rectRecord = (ShortQuadRecordR)record;
      return ClipState.ofRect(rectRecord.fourth, rectRecord.third, rectRecord.second, rectRecord.first);
   }
}
