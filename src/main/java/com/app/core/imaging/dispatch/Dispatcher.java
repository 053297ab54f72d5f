/*
 * Abstract step that acts on one int-pair record using a Graphics target and WMF render state.
 */
package com.app.core.imaging.dispatch;

import app.drawing3.Graphics;
import app.render.state.WmfRenderState;
import app.wmf.model.IntPairRecordM;

public abstract class Dispatcher {
   public abstract void dispatch(IntPairRecordM currentPair, Graphics g, WmfRenderState deviceState);
}
