/*
 * Rebuilds the render state's clip bounds by wrapping the current clip in a Brush, setting the
 * record's rectangle as that brush's bounds, applying it to the graphics and rounding the
 * rectangle it returns.
 */
package app.draw.handlers;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordW;
import render.emf.registry.PlayerFactory;

public class TransformDrawHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      ShortQuadRecordW rectRecord = (ShortQuadRecordW)record;
      IntRectangle bounds = IntRectangle.FromEdges(rectRecord.fourth, rectRecord.third, rectRecord.second, rectRecord.first).copy();
      IntRectangle clip = state.clipBounds.copy();
      Brush brush = new Brush(clip.copy());
      brush.setBounds(bounds.copy());
      // The rounded result replaces state.clipBounds, while the handler itself reports no bounds.
      IntRectangle.ofRounded(brush.applyTo(graphics).copy()).copy().copyTo(state.clipBounds);
      return new ClipState();
   }
}
