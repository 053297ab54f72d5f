/*
 * Dispatcher whose only action is casting the record to EmfEscapeRecord, so a record of any other
 * class makes dispatch throw ClassCastException, while null passes.
 */
package com.app.core.imaging.dispatch;

import app.emf.records2.EmfEscapeRecord;
import app.drawing3.Graphics;
import app.render.state.WmfRenderState;
import app.wmf.model.IntPairRecordM;

public class TypedDispatcher extends Dispatcher {

   public TypedDispatcher()
   {
   }

   @Override
   public void dispatch(IntPairRecordM currentPair, Graphics g, WmfRenderState deviceState)
   {
      EmfEscapeRecord escape = (EmfEscapeRecord)currentPair;
   }

}
