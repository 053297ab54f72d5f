/*
 * Looks up an object by the index in an IntPairShortRecord and, if it is an RleBitmap, reports
 * that bitmap's runTable rectangle widened on every side; otherwise it reports no bounds.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.image.header.Rect16;
import app.image.header.RleBitmap;
import app.registry.ObjectConverter;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairShortRecord;
import render.emf.registry.PlayerFactory;

public class ShapeBoundsHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      IntPairShortRecord shapeRecord = (IntPairShortRecord)record;
      // the object index is stored as an unsigned 16-bit value
      int index = shapeRecord.first & 65535;
      Object[] objects = state.objectTable;
      // An index at or past the table length, or a null from castOrNull, gives an empty ClipState
      // instead of an error.
      if (index >= objects.length) {
         return new ClipState();
      } else {
         RleBitmap bitmap = ObjectConverter.castOrNull(objects[index], RleBitmap.class);
         if (bitmap != null) {
            Rect16 bounds = bitmap.runTable;
            // The fourth field widens left and right, the third top and bottom, so left 10, right
            // 20 and fourth 2 give edges 8 and 22.
            return ClipState.ofRect(bounds.left - shapeRecord.fourth, bounds.top - shapeRecord.third, bounds.right + shapeRecord.fourth, bounds.bottom + shapeRecord.third);
         } else {
            return new ClipState();
         }
      }
   }
}
