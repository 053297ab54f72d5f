/*
 * Sets the render state's current position from a TaggedShortPair and reports no bounds; the
 * second field becomes x and the first y, so second 5 and first 9 give (5,9).
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.TaggedShortPair;
import render.emf.registry.PlayerFactory;

public class PointMarkHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      TaggedShortPair pointRecord = (TaggedShortPair)record;
      (new IntPoint(pointRecord.second, pointRecord.first)).copyTo(state.currentPosition);
      return new ClipState();
   }
}
