/*
 * Rescales the render state's window extent by two ratios from a ShortQuadRecordI, then calls
 * normalizeViewport so it sees the new window; no bounds are reported.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.helpers.Calculations;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortQuadRecordI;
import render.emf.registry.PlayerFactory;

public class ScaleApplyHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      ShortQuadRecordI scaleRecord = (ShortQuadRecordI)record;
      IntRectangle window = state.windowRect;
      // Width is scaled by fourth/third and height by second/first in float math, so a width of
      // 100 with fourth 3 and third 2 sends 150 to decodeSumValue.
      float width = window.width;
      float height = window.height;
      // keep the window origin and scale its extent by the record's ratios
      new IntRectangle(state.windowRect.getLocation().copy(),
            new Size(Calculations.decodeSumValue(width * scaleRecord.fourth / scaleRecord.third, 0.5D, 14), Calculations.decodeSumValue(height * scaleRecord.second / scaleRecord.first, 0.5D, 14)))
            .copyTo(state.windowRect);
      state.normalizeViewport();
      return new ClipState();
   }
}
