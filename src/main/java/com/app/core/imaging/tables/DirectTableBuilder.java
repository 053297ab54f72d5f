/*
 * Builder whose create wraps the builder's active source, pending or fallback, in a TableNode
 * owned by its slot.
 */
package com.app.core.imaging.tables;

import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;

public class DirectTableBuilder
extends TableBuilder {

   public DirectTableBuilder(TableSlot entry, BufferSlice source) {
      super(entry, source);
   }

   @Override
   public TableNodeBase create(BufferBase source)
   {
      return new TableNode(owner, activeSource());
   }

}
