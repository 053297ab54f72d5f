/*
 * Reports the runTable rectangle of the RleBitmap stored at the record's unsigned 16-bit index in
 * the object table, leaving the render state unchanged.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.image.header.RleBitmap;
import app.registry.ObjectConverter;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordQ;
import render.emf.registry.PlayerFactory;

public class ShapeExtractHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      int index = ((IntRecordQ)record).value & 65535;
      Object[] objects = state.objectTable;
      // Masking keeps the index non-negative, so only the upper end needs checking; a value of -1
      // becomes 65535 and falls outside a shorter table.
      if (index >= objects.length) {
         return new ClipState();
      } else {
         RleBitmap bitmap = ObjectConverter.castOrNull(objects[index], RleBitmap.class);
         if (bitmap != null) {
            return new ClipState(bitmap.runTable.toRectangle().copy());
         } else {
            return new ClipState();
         }
      }
   }
}
