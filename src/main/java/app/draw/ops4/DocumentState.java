/*
 * Holds the current mapping rectangle of a drawing state and a resizable list of further
 * rectangles, and reports type code 4 as a metafile object.
 */
package app.draw.ops4;

import app.collections2.ResizableArray;
import app.drawing3.RectangleF;

public class DocumentState implements WmfObject
{
   public int id;
   public RectangleF matrix;
   public final ResizableArray<RectangleF> matrices = new ResizableArray<RectangleF>();

   @Override
   public final int getId()
   {
      return id;
   }

   @Override
   public final void setId(int value)
   {
      id = value;
   }

   @Override
   public final int getType()
   {
      return 4;
   }

   {
      matrix = RectangleF.Empty.copy();
   }
}
