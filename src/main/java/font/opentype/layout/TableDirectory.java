/*
 * Parses a font's table directory from a byte buffer: a header holding the record count, then one
 * 16-byte record per table with a four-character tag and three 32-bit fields. Records are kept in
 * file order, except DSIG, which is dropped. recordCount is then reset to the number kept, so it
 * matches records.length.
 */
package font.opentype.layout;

import app.collections.ObjectList;
import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.lookup.TypeCache;

public class TableDirectory
{
   public int recordCount;
   public TableHeader[] records;
   
   public TableDirectory(byte[] buf)
   {
      
      ByteReader reader = new ByteReader(buf);
      
      reader.readUInt32(); // skip the scaler type.
      
      recordCount = reader.readUShort();
      
      // These three header fields are read only to move past them.
      int skipSearchCriteria = reader.readUShort();
      int skipEntrySelector = reader.readUShort();
      int skipRangeShift = reader.readUShort();
      
      ObjectList recordsList = new ObjectList(
         ObjectConverter.toInt32(
            Integer.valueOf(recordCount), 8));
      
      for (int i = 0; i < (ObjectConverter
         .toUInt16(recordCount, 8)); i++)
      {
         TableHeader record = new TableHeader();
         
         long tag = reader.readUInt32();
         // The tag is split most significant byte first and decoded as ASCII, e.g. 0x41424344
         // gives ABCD.
         byte[] tagBuffer = new byte[] {
            ObjectConverter.toByte(
               ObjectConverter.toUInt32(
                  ObjectConverter.toUInt32(tag, 10) >> 24, 10) & 255,
               10),
            ObjectConverter.toByte(
               ObjectConverter.toUInt32(
                  ObjectConverter.toUInt32(tag, 10) >> 16, 10) & 255,
               10),
            ObjectConverter.toByte(
               ObjectConverter.toUInt32(
                  ObjectConverter.toUInt32(tag, 10) >> 8, 10) & 255,
               10),
            ObjectConverter.toByte(
               ObjectConverter.toUInt32(tag, 10) & 255,
               10) };
         
         String tagName = CodePageEncoding.getAscii()
            .decodeToString(tagBuffer);
         
         // look the tag up among the known table tags (the result is not used).
         String[] ids = TableIds.values;
         for (int i1 = 0, j = ids.length; i1 < j
            && !StringUtils.equalsNullSafe(tagName, ids[i1]); i1++)
         {
         }
         
         record.tag = tagName;
         record.offset = reader.readUInt32();
         record.checksum = reader.readUInt32();
         record.length = reader.readUInt32();
         
         // Don't load the signature table.
         if (!StringUtils.equalsNullSafe(record.tag, "DSIG"))
         {
            recordsList.add2(record);
         }
      }
      
      // The count becomes the number of records kept, so a directory listing 12 tables, one of
      // them DSIG, ends with recordCount 11.
      recordCount = ObjectConverter.toUInt16(recordsList.count, 9);
      // The list's items are copied into a typed TableHeader array whose length is exactly the
      // list's count.
      SystemArray recordArray = SystemArray.createArray(
         TypeCache.forClass(TableHeader.class),
         recordsList.count);
      SystemArray.copyRange(SystemArray.wrap(recordsList.items), 0,
         recordArray, 0,
         recordsList.count);
      records = ObjectConverter.coerceToType(
         recordArray, TableHeader[].class);
   }
   
}
