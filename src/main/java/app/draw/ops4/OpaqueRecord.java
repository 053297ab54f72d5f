/*
 * Stands for a record kept opaque; the constructor accepts a tag but stores nothing.
 */
package app.draw.ops4;

public class OpaqueRecord
{
   public OpaqueRecord(int tag)
   {
   }
}
