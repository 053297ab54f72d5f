/*
 * Stores the record's int value, narrowed to a short, in the state's backgroundMode, which
 * TextDrawHandler reads as extra spacing per character; 65537 narrows to 1.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntRecordY;
import render.emf.registry.PlayerFactory;

public class ShortFieldHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      state.backgroundMode = (short)((IntRecordY)record).value;
      return new ClipState();
   }
}
