/*
 * Table node tied to a slot, with a builder base that records its owning slot and, when the build
 * was pending or forced, re-parents the built node to a new slot carrying the owner's id and the
 * node's size.
 */
package com.app.core.imaging.tables;

import app.text.StringUtils;
import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;

public class TableNode extends TableNodeBase {
   public TableSlot parent;
   
   public TableNode(TableSlot parent, BufferBase content)
   {
      super(content);
      this.parent = parent;
   }

   public final long length()
   {
      // Uses the buffer's remaining count, so the result can differ from size() once the buffer's
      // position has moved.
      return source.remaining();
   }

   public static abstract class TableNodeBuilder
   extends TableNodeBase.Builder
   {
      public TableSlot owner;
      public TableNodeBuilder(TableSlot entry, BufferSlice source)
      {
         super(source);
         this.owner = entry;
      }

      @Override
      public final String toString()
      {
         return StringUtils.concatStrings("Table Builder for - ", owner.toString());
      }

      @Override
      public void attach(TableNodeBase element)
      {
         if (pending || forced)
         {
            // The new slot has zero timestamp and offset, and the cast requires every element
            // reaching this branch to be a TableNode.
            TableSlot dest = new TableSlot(owner.id, element.size());
            ((TableNode)element).parent = dest;
         }
      }
   }

}
