/*
 * Holds a region object from a metafile as an array of opaque records under an id, and reports
 * type code 10.
 */
package app.draw.ops4;

public class RegionObject implements WmfObject
{
   public OpaqueRecord[] points;
   public int id;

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
      return 10;
   }
}
