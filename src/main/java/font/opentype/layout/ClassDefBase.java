package font.opentype.layout;

import app.collections2.SortedDictionary;
import app.registry.ObjectConverter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.fonts.FontTableFormatException;
import com.aspose.slides.internal.fonts.GlyphDuplicateException;

import java.util.Comparator;

/**
 * Base for class-definition tables. It reads a format number and hands the rest to the format 1 or
 * format 2 loader, which fill classMap keyed by glyph id.
 */
public abstract class ClassDefBase extends Table2
{
   public abstract static class Format2Loader extends MemberInfoBase
   {
      public abstract void load(FontDataReader reader);
   }
   
   public abstract static class Format1Loader extends MemberInfoBase
   {
      public abstract void load(FontDataReader reader);
   }
   
   public int format;
   public Format1Loader format1Loader;
   public Format2Loader format2Loader;
   public String tableName;
   public SortedDictionary<IdentityKey, Integer> classMap;
   public boolean ignoreErrors;
   
   public ClassDefBase(long offset, long length, String tableName)
   {
      super(offset, length);
      this.tableName = tableName;
      // The comparator orders keys by numeric glyph id. It throws ArgumentException for any key
      // that is not a LookupSubtable, and tableName goes into that message.
      classMap = new SortedDictionary<IdentityKey, Integer>(
         new GlyphIdComparator(tableName));
      ignoreErrors = false;
   }
   
   public ClassDefBase(long offset, String tableName)
   {
      super(offset);
      this.tableName = tableName;
      classMap = new SortedDictionary<IdentityKey, Integer>(
         new GlyphIdComparator(tableName));
      ignoreErrors = false;
   }
   
   @Override
   public void readBody(FontDataReader reader)
   {
      // Offsets are held as unsigned 32-bit values, so the mask drops any sign-extended high bits
      // before seeking.
      reader.seek(this.offset & 4294967295L);
      format = (reader.readUInt16() & 65535);
      // Format 1 or 2 with no loader set reads only the format word. Any other format throws FontTableFormatException
      // naming the table.
      switch (format)
      {
         case 1:
            if (format1Loader != null)
            {
               format1Loader.load(reader);
            }
            
            break;
         case 2:
            if (format2Loader != null)
            {
               format2Loader.load(reader);
            }
            
            break;
         default:
            throw new FontTableFormatException(StringUtils.format(
               "Incorrect format number({0}) for table of type {1}",
               Integer.valueOf(format), tableName));
      }
   }
   
   public final void assignClass(IdentityKey glyphId, int clazz)
   {
      // Set glyph to the class.
      try
      {
         // An ArgumentException from the map is wrapped in GlyphDuplicateException with the glyph and table name. This
         // includes the one the comparator raises for a key of the wrong type. With ignoreErrors
         // set, the assignment is skipped silently.
         classMap.add(glyphId, clazz);
      }
      catch (ArgumentException ae)
      {
         if (!ignoreErrors)
         {
            throw new GlyphDuplicateException(glyphId, tableName, ae);
         }
      }
   }
   
   public static class GlyphIdComparator implements Comparator
   {
      public String listName;
      
      public GlyphIdComparator(String listName)
      {
         this.listName = listName;
      }
      
      @Override
      public int compare(Object o1, Object o2)
      {
         IdentityKey t1 = (IdentityKey)o1;
         IdentityKey t2 = (IdentityKey)o2;
         
         LookupSubtable glyphID1 = ObjectConverter.castOrNull(t1,
            LookupSubtable.class);
         LookupSubtable glyphID2 = ObjectConverter.castOrNull(t2,
            LookupSubtable.class);
         if ((glyphID1 == null) || (glyphID2 == null))
         {
            throw new ArgumentException(StringUtils.format(
               "Incorrect GlyphID instance in {0} list!", listName));
         }
         
         // Keys compare by glyphId alone, so two different key objects with the same id share one
         // map entry.
         return ValueConverter.compareInt(glyphID1.value, glyphID2.value);
      }
   }
   
}
