/*
 * Dispatcher that ignores its record, graphics and state, so using it for any record has no
 * effect.
 */
package com.app.core.imaging.dispatch;

import app.drawing3.Graphics;
import app.render.state.WmfRenderState;
import app.wmf.model.IntPairRecordM;

public class NoopDispatcher extends Dispatcher {

   public NoopDispatcher()
   {
   }

   @Override
   public void dispatch(IntPairRecordM currentPair, Graphics g, WmfRenderState deviceState)
   {
      
   }

}
