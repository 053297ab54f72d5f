/*
 * Common interface for metafile objects kept in ObjectTable: a settable id and a fixed type code
 * for each class.
 */
package app.draw.ops4;

public interface WmfObject
{
   int getId();

   void setId(int value);

   int getType();
}
