/*
 * Extracts localized full names (name ID 4) and PostScript names (name ID 6) from a font's name
 * table into a FontFace. parse stores the source and runs parseNameTable. That method walks the
 * table directory from fontData.offset and jumps to the first entry whose trimmed, lowercased tag
 * is "name". It collects non-empty strings per language ID through readNameString, copies both
 * language maps into NameTable2 objects and sets the result field.
 */
package font.opentype.layout;

import app.collections.ObjectHashtable;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import com.aspose.slides.exceptions.EndOfStreamException;
import com.aspose.slides.internal.fonts.FontTableException;
import com.aspose.slides.internal.fonts.FontReadException;

import java.util.Iterator;

public class NameTableParser {
   public TableSource fontData;
   public FontFace result;

   public final FontFace parse(TableSource source) {
      try {
         this.fontData = source;
         this.parseNameTable();
      } catch (EndOfStreamException ex) {
         // With settings mode 1 a truncated font is tolerated: the exception is swallowed, and the
         // result field is returned as it stood, without being set by this call.
         if (FontLoadSettings.settings.mode != 1) {
            throw new FontReadException("Unexpected font parsing exception", ex);
         }
      } catch (FontTableException ex) {
         // Rethrown as is, so it keeps its own type instead of being wrapped like other runtime
         // failures.
         throw ex;
      } catch (RuntimeException ex) {
         throw new FontReadException("Unexpected font parsing exception", ex);
      }

      return this.result;
   }

   public final void parseNameTable() {
      FontDataReader reader = new FontDataReader(this.fontData);
      try {
         reader.seek(this.fontData.offset);
         // Offset table: version, table count, then three 16-bit fields (searchRange,
         // entrySelector, rangeShift), all skipped.
         reader.readUInt32();
         int numTables = reader.readUInt16();
         reader.readUInt16();
         reader.readUInt16();
         reader.readUInt16();
         ObjectHashtable hashtable = new ObjectHashtable();
         ObjectHashtable hashtable2 = new ObjectHashtable();
         for (int table = 0; table < ObjectConverter.toUInt16(numTables, 8); ++table) {
            // Each 16-byte directory record holds tag, checksum, offset and length; only the tag
            // and offset are kept.
            String tag = reader.readStringOfLength(4);
            reader.readUInt32();
            long tableOffset = reader.readUInt32();
            reader.readUInt32();
            // Trimming and lowercasing let a tag such as "NAME" match as well.
            tag = StringUtils.trim(StringUtils.toLower(tag));
            if ("name".equals(tag)) {
               // Name table header: format (skipped), record count, and the offset of string
               // storage from the table start.
               reader.seek(ObjectConverter.toInt64(tableOffset, 10));
               reader.readUInt16();
               int count = reader.readUInt16();
               int stringOffset = reader.readUInt16();
               for (int record = 0; record < ObjectConverter.toUInt16(count, 8); ++record) {
                  int platformId = reader.readUInt16();
                  int encodingId = reader.readUInt16();
                  int languageId = reader.readUInt16();
                  int nameId = reader.readUInt16();
                  int length = ObjectConverter.toInt32(reader.readUInt16(), 8);
                  int offset = ObjectConverter.toInt32(reader.readUInt16(), 8);
                  // Records with any other name ID are passed over without reading their strings.
                  if (ObjectConverter.toUInt16(Integer.valueOf(nameId), 8) == ObjectConverter.toUInt16(Integer.valueOf(4), 8)) {
                     String fullName = readNameString(reader, tableOffset, platformId, encodingId, stringOffset, offset, length);
                     // Only the first non-empty string per language ID is kept. Later duplicates,
                     // and the empty strings returned for platforms other than 3, are ignored.
                     if (!StringUtils.isNullOrEmpty(fullName) && !hashtable.containsKey(languageId)) {
                        hashtable.insert(languageId, fullName, true);
                     }
                  } else if (ObjectConverter.toUInt16(Integer.valueOf(nameId), 8) == ObjectConverter.toUInt16(Integer.valueOf(6), 8)) {
                     String postScriptName = readNameString(reader, tableOffset, platformId, encodingId, stringOffset, offset, length);
                     if (!StringUtils.isNullOrEmpty(postScriptName) && !hashtable2.containsKey(languageId)) {
                        hashtable2.insert(languageId, postScriptName, true);
                     }
                  }
               }
               // Leaving after the first name table matters because the reader now points inside
               // that table, not at the next directory record.
               break;
            }
         }
         NameTable2 fullNames = new NameTable2();
         NameTable2 postScriptNames = new NameTable2();
         Iterator iterator = hashtable.getKeys().iterator();
         try {
            while (iterator.hasNext()) {
               Object key = iterator.next();
               ObjectConverter.requireNotNull(key);
               int languageId = (Integer) key;
               fullNames.addName((String) hashtable.getItem(languageId),
                       ObjectConverter.toInt32(languageId, 8));
            }
         } finally {
            if (Callback.class.isInstance(iterator)) {
               ((Callback) iterator).dispose();
            }
         }
         Iterator iterator2 = hashtable2.getKeys().iterator();
         try {
            while (iterator2.hasNext()) {
               Object key = iterator2.next();
               ObjectConverter.requireNotNull(key);
               int languageId = (Integer) key;
               postScriptNames.addName((String) hashtable2.getItem(languageId),
                       ObjectConverter.toInt32(languageId, 8));
            }
         } finally {
            if (Callback.class.isInstance(iterator2)) {
               ((Callback) iterator2).dispose();
            }
         }
         this.result = new FontFace(fullNames, postScriptNames, 0, new FontNameEntry(this.fontData));
      } finally {
         // Disposed even if parsing throws, so the reader is released on every path.
         reader.dispose();
      }
   }

   /**
    * Only platform 3 records are decoded. Any other platform returns the empty string, which the
    * caller's isNullOrEmpty check discards.
    */
   public static String readNameString(FontDataReader reader, long tableOffset, int platformId, int encodingId, int stringOffset, int offset, int length) {
      String result = StringUtils.EMPTY;
      int platform = ObjectConverter.toInt32(platformId, 8);
      FontLoadSettings current = FontLoadSettings.settings;
      if (platform == 3) {
         // The position is saved and restored at the end, so the caller's record loop resumes at
         // the next 12-byte name record.
         long position = reader.getPosition();
         String charsetName;
         // Charset by platform: 0 or 3 use UTF-16BE. Platform 2 uses US-ASCII for encoding 0,
         // UCS-2 for encoding 1 and ISO-8859-1 otherwise. Platform 1 and any other use ISO-8859-1.
         if (ObjectConverter.toUInt16(Integer.valueOf(platformId), 8) != 0) {
            if (ObjectConverter.toUInt16(Integer.valueOf(platformId), 8) != 1) {
               if (ObjectConverter.toUInt16(Integer.valueOf(platformId), 8) == 3) {
                  charsetName = "utf-16be";
               } else if (ObjectConverter.toUInt16(Integer.valueOf(platformId), 8) == 2) {
                  if (ObjectConverter.toUInt16(Integer.valueOf(encodingId), 8) == 0) {
                     charsetName = "us-ascii";
                  } else if (ObjectConverter.toUInt16(Integer.valueOf(encodingId), 8) == 1) {
                     charsetName = "ISO-10646-UCS-2";
                  } else {
                     ObjectConverter.toUInt16(encodingId, 8);
                     charsetName = "ISO-8859-1";
                  }
               } else {
                  charsetName = "ISO-8859-1";
               }
            } else {
               charsetName = "ISO-8859-1";
            }
         } else {
            charsetName = "utf-16be";
         }

         long tableStart = ObjectConverter.toUInt32(tableOffset, 10);
         // The string address is table offset plus string storage offset plus record offset. For
         // example, a table at 1000 with storage at 78 and offset 12 is read from 1090.
         reader.seek(ObjectConverter.toUInt32(ObjectConverter.toInt64(ObjectConverter.toUInt32(stringOffset, 8) + tableStart, 10) + offset, 11));
         result = reader.readString(length, charsetName, true);
         reader.seek(position);
      }

      return result;
   }
}
