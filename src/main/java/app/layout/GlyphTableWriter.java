/*
 * Serialises one FormatSettings entry as a binary record into a seekable DataWriter sink, and
 * records the offset and length of its two parts in the context's checkerRanges. The first part is
 * a fixed header with packed flag words, two name blocks whose names go through the glyph map, the
 * clipped text and a list of five strings. The second part is a run of tag-length-value fields.
 * Nested lists are written with zeroed length placeholders that backpatchInt or backpatchShort
 * fill in after the content. writeTable stores its arguments in fields, and the helper methods
 * rely on that out field.
 */
package app.layout;


import app.codec2.ChartXmlWriter;
import app.codec2.TextCodec;
import app.codec2.DataWriter;
import app.codec2.StringUtil;
import java.util.ArrayList;

public final class GlyphTableWriter {

   public FormatSettings entry;

   public FileInformationBlock context;

   public ListItems glyphMap;

   public DataWriter out;

   /**
    * Writes a tag, a length of 4 and a 32-bit value, eight bytes in all.
    */
   public final void writeTagged(int tag, int value)
      throws Exception {
      this.out.writeShort((short)tag);
      this.out.writeShort((short)4);
      this.out.writeInt(value);
   }

   /**
    * Overwrites the placeholder at position with the byte count from start to the current end,
    * then seeks back to the end so writing can continue.
    */
   public final void backpatchShort(int position, int start)
      throws Exception {
      int end = (int)this.out.sink.getPosition();
      this.out.sink.seek(position);
      this.out.writeShort((short)(end - start));
      this.out.sink.seek(end);
   }

   public final void backpatchInt(int position, int start)
      throws Exception {
      int end = (int)this.out.sink.getPosition();
      this.out.sink.seek(position);
      this.out.writeInt(end - start);
      this.out.sink.seek(end);
   }

   public final void writeTable(FormatSettings entry, FileInformationBlock context, ListItems glyphMap, DataWriter out)
      throws Exception {
      // An unset entry writes nothing and leaves checkerRanges untouched.
      if (entry.isUnset()) {
         return;
      }

      this.entry = entry;
      this.context = context;
      this.glyphMap = glyphMap;
      this.out = out;

      // prop19 records where the header part begins (x) and, later, its length (y).
      context.checkerRanges.prop19.x = (int)out.sink.getPosition();
      Point2 range = this.context.checkerRanges.prop19;
      int start = (int)this.out.sink.getPosition();

      boolean hasWeight = StringUtil.hasText(this.entry.fontWeight);
      boolean hasAlias = StringUtil.hasText(this.entry.language);

      // Bit 0 is always set. Bits 1 and 2 mark a font weight and a language, bits 3 to 6 hold the
      // low four bits of kind, bit 10 is set when the entry is not hidden, and outlineLevel starts
      // at bit 13. For example, a weight, no language, kind 2, visible and level 0 give 1 + 2 + 16
      // + 1024 = 1043.
      int flags = (hasWeight ? 2 : 0)
         | 1
         | (hasAlias ? 4 : 0)
         | ((this.entry.kind & 0xF) << 3)
         | (this.entry.hidden ? 0 : 1024)
         | (this.entry.outlineLevel << 13);
      this.out.writeShort((short)flags);

      this.out.writeByte((byte)(hasAlias ? 1 : 0));
      this.out.writeByte((byte)0);

      this.out.writeInt(this.entry.baseSize);

      int tabIndex, shadow, lineHeight, columns, nameIndex;

      // Each of the two blocks takes ten bytes: a tab index, a shadow byte, two shorts and a name
      // index from the glyph map. Line height and columns are kept only when tabIndex is 0.
      if (hasWeight) {
         FormatSettings fs = this.entry;
         tabIndex = fs.tabIndex;
         nameIndex = this.glyphMap.addEntry(3, fs.fontWeight);
         FormatSettings settings = this.entry;
         shadow = settings.shadowed ? 1 : 0;
         if (tabIndex == 0) {
            lineHeight = settings.lineHeight;
            columns = settings.columns;
         } else {
            lineHeight = columns = 0;
         }
      } else {
         // Without a weight the block is written with tab index -1, which becomes byte 0xFF, and
         // name index 0xFFF3.
         tabIndex = -1;
         nameIndex = 0xFFF3;
         shadow = 0;
         lineHeight = columns = 0;
      }
      DataWriter w = this.out;
      w.writeByte((byte)tabIndex);
      w.writeByte((byte)((shadow | 0 | 0 | 0 | 0)));
      w.writeShort((short)lineHeight);
      w.writeShort((short)columns);
      w.writeShort((short)nameIndex);

      int aliasTabIndex, aliasShadow, margin, padding, aliasNameIndex;

      if (hasAlias) {
         FormatSettings fs = this.entry;
         aliasTabIndex = fs.tabIndex;
         aliasNameIndex = this.glyphMap.addEntry(3, fs.language);
         FormatSettings settings = this.entry;
         aliasShadow = settings.shadowed ? 1 : 0;
         if (aliasTabIndex == 0) {
            margin = settings.margin;
            padding = settings.padding;
         } else {
            margin = padding = 0;
         }
      } else {
         // The language block uses tab index 0 rather than -1 when there is no language.
         aliasTabIndex = 0;
         aliasNameIndex = 0xFFF3;
         aliasShadow = 0;
         margin = padding = 0;
      }
      w = this.out;
      w.writeByte((byte)aliasTabIndex);
      w.writeByte((byte)((aliasShadow | 0 | 0 | 0 | 0)));
      w.writeShort((short)margin);
      w.writeShort((short)padding);
      w.writeShort((short)aliasNameIndex);

      // Bit 0 is the wrap flag, lineSpacing - 1 starts at bit 1, and bit 7 is set when the entry
      // is not outlined. For example, wrapped, spacing 2 and outlined give 1 | 2 = 3.
      int textFlags = (this.entry.wrapped ? 1 : 0) | 0 | (this.entry.lineSpacing - 1 << 1);
      textFlags |= (!this.entry.outlined ? 0x80 : 0);
      this.out.writeShort((short)textFlags);
      this.out.writeShort((short)18080);

      if (StringUtil.hasText(this.entry.text)) {
         String text = this.entry.text;
         // Text is clipped to 255 characters and the count from CodePages is written before the
         // encoded bytes; empty text writes only a zero count.
         String clipped = text.length() > 255 ? text.substring(0, 255) : text;
         int count = CodePages.byteCountPlusOne(clipped);
         this.out.writeShort((short)count);
         ChartXmlWriter.writeEncodedString(clipped, this.out);
      } else {
         this.out.writeShort((short)0);
      }

      // The five names are written in this fixed order, with empty strings in the second and fifth
      // slots.
      ArrayList<String> names = new ArrayList<>();
      names.add(this.entry.fontStyle);
      names.add("");
      names.add(this.entry.country);
      names.add(this.entry.fontName);
      names.add("");
      StringListWriter.readCount(this.out, names);

      this.out.writeInt(this.entry.kind);

      // Closes the header part's length and opens prop20 for the tagged part.
      range.y = (int)this.out.sink.getPosition() - start;
      this.context.checkerRanges.prop20.x = (int)this.out.sink.getPosition();

      StyleSettings frame = this.entry.frame;
      // Tags 0 to 2 are skipped when their string has no text, while tags 16, 17 and 18 are always
      // written; tag 17 carries a 2-byte value.
      this.writeString(0, frame.keywords);
      this.writeString(1, frame.subject);
      this.writeString(2, frame.title);
      this.writeTagged(16, frame.level);
      short sep = (short)frame.separator;
      this.out.writeShort((short)17);
      this.out.writeShort((short)2);
      this.out.writeShort(sep);
      this.writeTagged(18, frame.selected ? 1 : 0);

      ItemList15 attributes = this.entry.frame.attributes;
      if (attributes.getCount() != 0) {
         // Tag 21 uses a -1 marker and 32-bit length placeholders, one for the whole field and one
         // for the inner list that follows the count (tag 0).
         this.out.writeShort((short)21);
         this.out.writeShort((short)-1);
         int fieldStart = (int)this.out.sink.getPosition();
         this.out.writeInt(0);
         int contentStart = (int)this.out.sink.getPosition();
         int keyValuePairCount = attributes.getCount();
         this.out.writeShort((short)0);
         this.out.writeShort((short)4);
         this.out.writeInt(keyValuePairCount);
         this.out.writeShort((short)1);
         this.out.writeShort((short)-1);
         int listFieldStart = (int)this.out.sink.getPosition();
         this.out.writeInt(0);
         int listContentStart = (int)this.out.sink.getPosition();

         // Each attribute is a sub-record with these parts in order: a hidden marker (tag 1) if
         // the attribute is not visible, its count (tag 2), its index (tag 3) only if nonzero, its
         // raw bytes (tag 4) if present, and a 0,0 terminator.
         for (Snapshot2 kv : attributes) {
            if (!kv.visible) {
               this.out.writeShort((short)1);
               this.out.writeShort((short)1);
               this.out.writeByte((byte)0);
            }
            this.writeTagged(2, kv.count);
            if (kv.index != 0) {
               this.writeTagged(3, kv.index);
            }
            byte[] bytes = kv.bytes;
            if (bytes != null) {
               this.out.writeShort((short)4);
               this.out.writeShort((short)bytes.length);
               this.out.sink.write(bytes, 0, bytes.length);
            }
            this.out.writeShort((short)0);
            this.out.writeShort((short)0);
         }

         // Both lengths are measured to the same end, so the outer length also covers the inner
         // header.
         this.backpatchInt(fieldStart, contentStart);
         this.backpatchInt(listFieldStart, listContentStart);
      }

      PageItemList rules = this.entry.frame.ruleList;
      if (rules.getCount() != 0) {
         // Tag 22 has the same shape as tag 21, but without the -1 markers and with 16-bit
         // lengths.
         this.out.writeShort((short)22);
         int fieldStart = (int)this.out.sink.getPosition();
         this.out.writeShort((short)0);
         int contentStart = (int)this.out.sink.getPosition();
         int keyValuePairCount = rules.getCount();
         this.out.writeShort((short)0);
         this.out.writeShort((short)4);
         this.out.writeInt(keyValuePairCount);
         this.out.writeShort((short)1);
         int listFieldStart = (int)this.out.sink.getPosition();
         this.out.writeShort((short)0);
         int listContentStart = (int)this.out.sink.getPosition();

         rules.getCount();
         for (LayoutSource rule : rules) {
            // Only rules with version 0 write content, but every rule still gets its 0,0
            // terminator, so the list keeps one entry per rule.
            if (rule.version == 0) {
               this.writeTagged(1, 1);
               this.writeString(2, rule.description);
               this.writeString(3, rule.name);
               this.writeTagged(4, rule.level);
            }
            this.out.writeShort((short)0);
            this.out.writeShort((short)0);
         }

         this.backpatchShort(fieldStart, contentStart);
         this.backpatchShort(listFieldStart, listContentStart);
      }

      this.context.checkerRanges.prop20.y = (int)this.out.sink.getPosition() - this.context.checkerRanges.prop20.x;
   }

   /**
    * Unlike writeTagged, the length here is the encoded byte count of the value clipped to 255
    * characters, and nothing at all is written when the value has no text.
    */
   public final void writeString(int tag, String value)
      throws Exception {
      if (!StringUtil.hasText(value)) {
         return;
      }
      this.out.writeShort((short)tag);
      if (value.length() > 255) {
         value = value.substring(0, 255);
      }
      byte[] bytes = TextCodec.getUnicode().encode3(value);
      this.out.writeShort((short)bytes.length);
      this.out.sink.write(bytes, 0, bytes.length);
   }
}
