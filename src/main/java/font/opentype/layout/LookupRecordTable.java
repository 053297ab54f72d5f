/*
 * Reads a list of lookup records, each at a 16-bit offset from this table, and creates one
 * LookupPart per offset by reflection. For each record it reads the format, a flags word, the
 * subtable offsets and, when a flag is set, a count. It then passes the offsets to the part's
 * collect method along with the shared reader, and keeps the parts in list order.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class LookupRecordTable<LookupPart extends Table> extends Table2
{
   public Class<LookupPart> lookupPartClass;
   public ResizableArray<LookupPart> lookupParts;
   
   public LookupRecordTable(Class<LookupPart> lookupPartClass, long offset)
   {
      super(offset);
      this.lookupPartClass = lookupPartClass;
      lookupParts = new ResizableArray<LookupPart>();
   }
   
   @Override
   public void readBody(FontDataReader reader)
   {
      reader.seek(this.offset & 4294967295L);
      ResizableArray<Integer> subRuleLookupOffsets = Table2.readIntList(reader);
      for (int i = 0; i < subRuleLookupOffsets.size; i++)
      {
         LookupPart lookupPart = null;
         try
         {
            // LookupPart needs a public no-argument constructor; any reflection failure is
            // rethrown as a RuntimeException.
            lookupPart = lookupPartClass.getConstructor().newInstance();
         }
         catch (Exception e)
         {
            throw new RuntimeException(e);
         }
         
         int lookupOffset = subRuleLookupOffsets.getAt(i);
         lookupPart.offset = (this.offset & 4294967295L)
            + (lookupOffset & 65535) & 4294967295L;
         
         reader.seek(lookupPart.offset & 4294967295L);
         lookupPart.format = reader.readUInt16();
         lookupPart.reader = new PackedFlags(reader.readUInt16());
         ResizableArray<Integer> subtableOffsets = Table2.readIntList(reader);
         
         // Without the flag the count stays 65535 and no extra word is read.
         int subtableCount = 65535;
         if (lookupPart.reader.hasFlag())
         {
            subtableCount = reader.readUInt16();
         }
         
         lookupPart.count = subtableCount;
         lookupPart.collect(subtableOffsets, reader);
         
         lookupParts.appendItem(lookupPart);
      }
   }
   
}
