/*
 * Sets the render state's stretchFlag to true exactly when the low 32 bits of a LongRecord's value
 * are zero, and reports no bounds.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.LongRecord;
import render.emf.registry.PlayerFactory;

public class ZeroFlagHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      boolean isZero;
      // the value is compared as an unsigned 32-bit number
      if ((((LongRecord)record).value & 0xffffffffL) == 0L) {
         isZero = true;
      } else {
         isZero = false;
      }

      // A value of 0x100000000 masks to 0 and so sets the flag to true.
      state.stretchFlag = isZero;
      return new ClipState();
   }
}
