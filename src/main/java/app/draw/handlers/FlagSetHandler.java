/*
 * Stores the value of an IntShortRecordU as the text alignment mode; TextDrawHandler.layoutText
 * later reads the low 16 bits of that field to place text bounds.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntShortRecordU;
import render.emf.registry.PlayerFactory;

public class FlagSetHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      IntShortRecordU flagRecord = (IntShortRecordU)record;
      state.textAlignMode = flagRecord.value;
      return new ClipState();
   }
}
