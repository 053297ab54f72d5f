/*
 * Turns a HeaderedRecordV into a bounds result by passing its words to the ClipState constructor
 * in the order D, C, B, A; the render state is left unchanged.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordV;
import render.emf.registry.PlayerFactory;

public class ExtentsCopyHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      HeaderedRecordV extentsRecord = (HeaderedRecordV)record;
      return new ClipState(extentsRecord.wordD, extentsRecord.wordC, extentsRecord.wordB, extentsRecord.wordA);
   }
}
