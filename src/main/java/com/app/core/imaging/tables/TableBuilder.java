/*
 * Builder base that creates its node lazily and only once, caching it so that repeated build calls
 * return the same object and attach it again each time. Unlike the base build, it never allocates
 * a pending buffer and never clears its sources.
 */
package com.app.core.imaging.tables;

import app.io.buffer.BufferSlice;

public abstract class TableBuilder
extends TableNode.TableNodeBuilder
{

   public TableBuilder(TableSlot entry, BufferSlice source) {
      super(entry, source);
   }

   @Override
   public int computeSize(BufferSlice t)
   {
      return 0;
   }

   @Override
   public TableNodeBase build()
   {
      if (!canBuild())
      {
         return null;
      }
      TableNodeBase result = ensureNode();
      attach(result);
      return result;
   }

   @Override
   public boolean canBuild()
   {
      return true;
   }

   @Override
   public  int sizeHint()
   {
      return 0;
   }

   public TableNodeBase cachedNode; 

   /**
    * Reads activeSource only on the first call; a source set later has no effect while cachedNode
    * is non-null.
    */
   public final TableNodeBase ensureNode() {
      if (cachedNode == null)
      {
         cachedNode = create(activeSource());
      }
      return cachedNode;
   }
}
