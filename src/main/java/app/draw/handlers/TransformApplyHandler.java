/*
 * Intersects the rectangle built from a ShortQuadRecord's edges with the render state's clip
 * bounds and stores the result as the new clip bounds; no bounds are reported.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecord;
import render.emf.registry.PlayerFactory;

public class TransformApplyHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      ShortQuadRecord rectRecord = (ShortQuadRecord)record;
      IntRectangle bounds = IntRectangle.FromEdges(rectRecord.fourth, rectRecord.third, rectRecord.second, rectRecord.first).copy().copy();
      IntRectangle clip = state.clipBounds.copy();
      // The clip can only shrink here, so a clip spanning x 0..100 and a record spanning 50..150
      // leave 50..100.
      bounds.intersectWith(clip.copy());
      bounds.copy().copyTo(state.clipBounds);
      return new ClipState();
   }
}
