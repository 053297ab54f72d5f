/*
 * Replaces the render state's clip bounds with the runTable rectangle of the RleBitmap at the
 * record's unsigned 16-bit index, and returns an empty ClipState in every case.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.image.header.RleBitmap;
import app.registry.ObjectConverter;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.TaggedInt;
import render.emf.registry.PlayerFactory;

public class ShapeRenderHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      int index = ((TaggedInt)record).value & 65535;
      Object[] objects = state.objectTable;
      // An index past the table's end, or a null from castOrNull, leaves the clip bounds as they
      // were.
      if (index < objects.length) {
         RleBitmap bitmap = ObjectConverter.castOrNull(objects[index], RleBitmap.class);
         if (bitmap != null) {
            bitmap.runTable.toRectangle().copy().copyTo(state.clipBounds);
         }
      }

      return new ClipState();
   }
}
