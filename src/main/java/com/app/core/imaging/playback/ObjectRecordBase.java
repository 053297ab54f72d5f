/*
 * Filter step whose inspect method tries to view the incoming record as a CommentRecord3 and makes
 * no other change to the record or the context.
 */
package com.app.core.imaging.playback;

import app.registry.ObjectConverter;
import app.events.dispatch.FilterWrapper;
import app.geometry.model.CommentRecord2;
import app.geometry.model.CommentRecord3;
import emf.render.state.EmfRenderContext;

public abstract class ObjectRecordBase extends FilterWrapper {
   public ObjectRecordBase(RecordPlayer player)
   {
      super(player);
   }

   public void inspect(CommentRecord2 record, EmfRenderContext decorator)
   {
      CommentRecord3 derived = ObjectConverter.castOrNull(record, CommentRecord3.class);

   }
}
