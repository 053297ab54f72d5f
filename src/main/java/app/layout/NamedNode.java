/*
 * A named document node that visitors see as a bookmark start, with node type 9 and empty text.
 * The flags field packs a set bit (bit 15), a 7-bit level (bits 0-6) and a 7-bit parent index
 * stored plus one (bits 8-14); the column accessors reuse level and parent index.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public class NamedNode extends Node2 implements CountHolder, Named {

   public String name;
   public int fallback;
   public int flags;

   public NamedNode(Document2 document) {
      super(document);
      this.name = "";
      this.fallback = 2;
   }

   public final int getLevel() {
      // Returns -1 when the set bit is clear, whatever the low bits hold.
      return isSet() ? (flags & 127) : -1;
   }

   public final int getParentIndex() {
      // The stored value is one more than the index: flags 0x8305 gives level 5 and parent index
      // 2.
      return isSet() ? ((flags & 0x7f00) >> 8) - 1 : -1;
   }

   @Override
   @Deprecated
   public int getCount() {
      return this.fallback;
   }

   public final boolean isSet() {
      return (flags & 32768) == 32768;
   }

   /** A table column bookmark: the set flag (bit 15) marks it, the level and parent index hold its first and last column. */
   public final boolean isColumnRange() {
      return isSet();
   }

   public final boolean isColumnBookmark() {
      return isSet();
   }

   public final int getFirstColumn() {
      return getLevel();
   }

   public final int getLastColumn() {
      return getParentIndex();
   }

   public final void setFirstColumn(int value) {
      setLevel(value);
   }

   public final void setLastColumn(int value) {
      setParentIndex(value);
   }

   public final void setLevel(int value) {
      // Replaces only the low 7 bits and sets bit 15; values wrap modulo 128, so 130 stores 2.
      flags = value & 127 | flags & -128 | 32768;
   }

   @Override
   @Deprecated
   public void setCount(int fallback) {
      this.fallback = fallback;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public void setName(String value) {
      setName2(value);
   }

   public NamedNode(Document2 document, String name, int level) {
      super(document);
      ChartXmlWriter.checkNotNull(name, "name");
      this.name = name;
      // The level is stored as the whole flags value, so unless it includes bit 15 isSet stays
      // false and getLevel returns -1.
      this.flags = level;
   }

   public final void setParentIndex(int index) {
      // The mask -32513 clears bits 8-14 and the index is stored plus one, so setParentIndex(2)
      // writes 3 there and -1 writes 0; bit 15 is set as well.
      flags = (index + 1 & 127) << 8 | flags & -32513 | 32768;
   }

   @Override
   public boolean accept(Visitor v) throws Exception {
      return isContinueAction(v.visitBookmarkStart(this));
   }

   public final void setName2(String value) {
      ChartXmlWriter.checkNotNull(value, "name");
      this.name = value;
   }

   @Override
   public int getNodeType() {
      return 9;
   }

   @Override
   public String getText() {
      return "";
   }
}
