/*
 * Puts a placeholder entry into the render state through addObject and returns an empty ClipState;
 * nothing in the record itself is read.
 */
package app.draw.handlers;

import app.drawing3.Graphics;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import render.emf.registry.PlayerFactory;

public class EmptyPushHandler extends PlayerFactory {
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      // reserves an object slot with a placeholder
      state.addObject(new Object());
      return new ClipState();
   }
}
