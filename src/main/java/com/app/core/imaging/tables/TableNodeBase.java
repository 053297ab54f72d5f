/*
 * Node wrapping a buffer, with a builder that picks the buffer to wrap and then drops its sources.
 * When pending, build allocates a fresh slice sized by sizeHint and fills it through computeSize;
 * otherwise it uses the active source, preferring pendingSource over fallbackSource. create and
 * attach run only when a buffer was found.
 */
package com.app.core.imaging.tables;

import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;

public abstract class TableNodeBase {
   public BufferBase source;

   public final int size()
   {
      return source.size();
   }

   public TableNodeBase(BufferBase source)
   {
      this.source = source;
   }

   public abstract static  class Builder
   {
      public BufferBase pendingSource;
      public boolean pending;
      public boolean forced;
      public BufferSlice fallbackSource;

      public Builder(BufferSlice b)
      {
         this.fallbackSource = b;
      }

      public abstract int computeSize(BufferSlice t);

      public TableNodeBase build()
      {
         BufferBase buffer = null;
         if (pending)
         {
            // Returning here skips the clearing below, so both sources stay set for a later call.
            if (!canBuild())
            {
               return null;
            }
            BufferSlice slice = BufferSlice.create(sizeHint());
            buffer = slice;
            computeSize(slice);
         }
         else
         {
            buffer = activeSource();
         }
         TableNodeBase result = null;
         if (buffer != null)
         {
            result = create(buffer);
            attach(result);
         }
         // Cleared even when no node was made, so a second build with pending false finds no
         // source and returns null.
         pendingSource = null;
         fallbackSource = null;
         return result;
      }

      public abstract TableNodeBase create(BufferBase activeSource);

      public void attach(TableNodeBase result) {
      }

      public abstract boolean canBuild();

      public  abstract int sizeHint();

      public final BufferBase activeSource() {
         if (pendingSource != null)
         {
            return pendingSource;
         }
         return fallbackSource;
      }

   }
}
