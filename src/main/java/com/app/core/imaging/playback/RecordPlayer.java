/*
 * Abstract player holding a fixed handler table that maps short record types to converters, plus a
 * play step for a header and context.
 */
package com.app.core.imaging.playback;

import app.text.MemberInfoBase;
import svg.render.ElementConverter;
import app.events.dispatch.FilterWrapper;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public abstract class RecordPlayer {
   public final HandlerTable handlers;

   public abstract void play(RecordHeader context, EmfRenderContext e);
   
   public RecordPlayer(HandlerTable handlers)
   {
      this.handlers = handlers;
   }

   /**
    * The constructor never sets this field, so it stays null until some caller assigns it.
    */
   public FilterWrapper renderState; 

   public static abstract class HandlerTable
   extends MemberInfoBase
   {
      public abstract ElementConverter findHandler(short id);
   }
}
