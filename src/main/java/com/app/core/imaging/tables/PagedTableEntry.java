/*
 * Abstract TableNode and matching abstract builder that add no behaviour, passing the owning slot
 * and the content or source slice unchanged to their base constructors.
 */
package com.app.core.imaging.tables;

import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;

public abstract class PagedTableEntry
extends TableNode
{

   public PagedTableEntry(TableSlot entry, BufferBase content)
   {
      super(entry, content);
   }

   public static abstract class PagedBuilder
   extends TableNode.TableNodeBuilder
   {

      public PagedBuilder(TableSlot entry, BufferSlice source)
      {
         super(entry, source);
      }
   }
}
