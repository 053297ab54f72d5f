/*
 * Stores metafile objects keyed by integer id and hands out ids. In indexed mode, addObject
 * assigns ids itself while the table holds at most 19 entries, and otherwise keeps the object's
 * own id. In the other mode, a null object reserves the next id and a real object fills the first
 * null slot. add always stores under the object's own id.
 */
package app.draw.ops4;

import app.collections2.LookupMap;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ObjectTable
{
   public ObjectTable(boolean indexed)
   {
      this.indexed = indexed;
   }

   public int nextFreeId;
   public final LookupMap<Integer, WmfObject> objects = new LookupMap<Integer, WmfObject>();
   public final boolean indexed;

   public final void addObject(WmfObject obj)
   {
      int idx;
      if (indexed)
      {
         // while the table is small, ids are handed out with the high bit set
         if (objects.count <= 19)
         {
            // For example, nextFreeId 3 gives id 0x80000003, which is negative as an int, so these
            // ids lie apart from ids 0 and above.
            idx = nextFreeId++ | 0x80000000;
            obj.setId(idx);
         }
         else
         {
            idx = obj.getId();
         }
         objects.setItem(idx, obj);
      }
      else
      {
         // Reserving with null is what later lets a non-null object find a free slot below.
         if (obj == null)
         {
            idx = nextFreeId++;
            objects.setItem(idx, obj);
         }
         else
         {
            // reuse the first freed slot
            for (int i = 0; i < objects.count; i++)
            {
               if (!objects.containsKey(i))
               {
                  throw new InvalidOperationException("WMF Objects find slot error");
               }
               if (objects.getItem(i) == null)
               {
                  objects.setItem(i, obj);
                  return;
               }
            }
            throw new InvalidOperationException("Object count is out of range.");
         }
      }
   }

   public final WmfObject getObject(int idx)
   {
      // A one-element array receives the output value; it stays null when idx is absent.
      WmfObject[] found = {null};
      objects.tryGetValue(idx, found);
      return found[0];
   }

   /** Keeps obj under its own id, as records that carry the id do. */
   public final void add(WmfObject obj)
   {
      objects.setItem(obj.getId(), obj);
   }
}
