/*
 * Turns a HeaderedRecordF into a bounds result by passing words E, D, C and B to the ClipState
 * constructor in that order; the render state is not touched.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordF;
import render.emf.registry.PlayerFactory;

public class FrameCopyHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      HeaderedRecordF frameRecord = (HeaderedRecordF)record;
      return new ClipState(frameRecord.wordE, frameRecord.wordD, frameRecord.wordC, frameRecord.wordB);
   }
}
