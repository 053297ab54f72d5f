/*
 * Abstract filter wrapper that only forwards its RecordPlayer to the base constructor.
 */
package com.app.core.imaging.playback;

import app.events.dispatch.FilterWrapper;

public abstract class PlayerBase extends FilterWrapper {
   public PlayerBase(RecordPlayer player)
   {
      super(player);
   }

}
