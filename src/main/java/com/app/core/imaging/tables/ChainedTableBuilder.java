/*
 * Abstract TableBuilder that adds nothing, only forwarding its slot and source slice upward.
 */
package com.app.core.imaging.tables;

import app.io.buffer.BufferSlice;

public abstract class ChainedTableBuilder
extends TableBuilder
{

   public ChainedTableBuilder(TableSlot entry, BufferSlice source)
   {
      super(entry, source);
   }

}
