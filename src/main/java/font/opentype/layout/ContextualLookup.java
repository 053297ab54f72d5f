/*
 * Applies a lookup's subtables to the glyph entries held by a TextCursor, gated by the feature
 * that the cursor's table stands for. accept checks the entry at the position passed in the
 * one-element array, then tries the subtables in order until one accepts; a subtable may move the
 * position through that same array. applyAll walks every entry forwards or backwards, and
 * applyRange walks a window; both build the subtables through initialize on first use.
 */
package font.opentype.layout;

import app.text.StringUtils;

public abstract class ContextualLookup implements BlockFilter
{
   public Table lookupTable;
   public int lookupIndex;
   public BlockFilter[] subtables;
   
   public ContextualLookup(Table lookupTable, int lookupIndex)
   {
      this.lookupTable = lookupTable;
      this.lookupIndex = lookupIndex;
   }
   
   @Override
   public boolean accept(TextCursor cursor, int[] textParser)
   {
      int pos = textParser[0];
      boolean shouldTest = true;
      
      if (cursor.table != null)
      {
         // For any table other than rphf, an entry is skipped when the table name matches a
         // default feature tag and the entry's offset field lacks some bit of that feature's mask;
         // a name that matches no tag is always tested. For rphf, the bit with value 4 being set
         // skips the entry.
         if (!StringUtils.equalsNullSafe(cursor.table.name, "rphf"))
         {
            FeatureTag[] dfltFeatures = OpenTypeFeatureTags.featureFlags;
            
            for (int i = 0, j = dfltFeatures.length; i < j; i++)
            {
               FeatureTag feature = dfltFeatures[i];
               
               if (StringUtils.equalsNullSafe(cursor.table.name,
                  feature.tag)
                     && ((cursor.entries.getAt(pos)).offset
                        & feature.mask) != feature.mask)
               {
                  shouldTest = false;
                  break;
               }
            }
            ;
         }
         else
         {
            shouldTest = (((cursor.entries.getAt(pos)).offset & 4L)
               != 0) ? false : true;
         }
      }
      
      if (shouldTest)
      {
         for (int i = 0; i < lookupTable.children.size; i++)
         {
            BlockFilter subtable = subtables[i];
            
            if (subtable.accept(cursor, textParser))
            {
               return true;
            }
         }
         ;
      }
      
      return false;
   }
   
   public abstract void initialize();
   
   public boolean applyAll(TextCursor cursor)
   {
      if (subtables == null)
      {
         initialize();
      }
      
      int pos = (cursor.reversed) ? (cursor.entries.size - 1) : 0;
      
      boolean changes = false;
      while ((cursor.reversed) ? (pos >= 0) : (pos < cursor.entries.size))
      {
         int[] wrapper = new int[] { pos };
         
         // When a subtable accepts, the position it left in the wrapper is kept and stepping is
         // skipped; otherwise cursor.step moves on in the cursor's direction.
         if (accept(cursor, wrapper))
         {
            pos = wrapper[0];
            changes = true;
         }
         else
         {
            pos = wrapper[0];
            wrapper[0] = pos;
            cursor.step(wrapper);
            pos = wrapper[0];
         }
      }
      ;
      
      return changes;
   }
   
   public boolean applyRange(TextCursor cursor, int[] peekBuffer,
      int end)
   {
      if (subtables == null)
      {
         initialize();
      }
      if (end > cursor.entries.size)
      {
         end = cursor.entries.size;
      }
      
      boolean changes = false;
      // A position no subtable accepts moves forward by one; an accepted position is not advanced
      // here, so it moves only as the subtable moved it.
      while (peekBuffer[0] < end)
      {
         if (accept(cursor, peekBuffer))
         {
            changes = true;
         }
         else
         {
            peekBuffer[0]++;
         }
      }
      ;
      
      return changes;
   }
   
}
