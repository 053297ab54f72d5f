/*
 * Abstract node built over a slice of a source buffer given by offset and size, with a builder
 * that starts without any fallback source.
 */
package com.app.core.imaging.tables;

import app.io.buffer.BufferBase;

public abstract class RangeTableEntry extends TableNodeBase {

   public RangeTableEntry(BufferBase source, int offset, int size)
   {
      super((BufferBase) source.slice(offset, size));

   }

   public static abstract class RangeBuilder
   extends TableNodeBase.Builder
   {
      protected RangeBuilder()
      {
         super(null);
      }
   }
}
