/*
 * Abstract filter wrapper that passes its RecordPlayer straight to the base constructor.
 */
package com.app.core.imaging.playback;

import app.events.dispatch.FilterWrapper;

public abstract class StateRecordBase extends FilterWrapper {
   public StateRecordBase(RecordPlayer player)
   {
      super(player);
   }
}
