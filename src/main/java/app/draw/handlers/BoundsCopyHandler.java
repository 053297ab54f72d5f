/*
 * Turns a record into a bounds result without touching the render state, by casting it to
 * HeaderedRecordJ and handing its fields third, second, first and extra to ClipState in that
 * order.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import app.wmf.model.HeaderedRecordJ;
import render.emf.registry.PlayerFactory;

public class BoundsCopyHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      HeaderedRecordJ boundsRecord = (HeaderedRecordJ)record;
      return new ClipState(boundsRecord.third, boundsRecord.second, boundsRecord.first, boundsRecord.extra);
   }
}
