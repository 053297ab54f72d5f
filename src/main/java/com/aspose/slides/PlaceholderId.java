/*
 * Identifies a placeholder by its source (0 for a coordinates record, 1 for a master record, 2 for
 * a notes-master record), its type code, a key and a kind byte. Only coordinates records give a
 * non-zero key and their own kind; both master constructors set the key and kind to zero. toString
 * shows the source and type by their enum names.
 */
package com.aspose.slides;

import com.aspose.slides.internal.records.Coordinates;
import com.aspose.slides.internal.records.MasterPlaceholderRecord;
import com.aspose.slides.internal.records.NotesMasterPlaceholderRecord;
import com.aspose.slides.internal.records.PlaceholderTypeCode;
import com.aspose.slides.ms.System.EnumHelper;
import app.text.StringUtils;

final class PlaceholderId {
   private int source;
   private int type;
   private long key;
   private byte kind;

   /**
    * All public construction goes through this constructor, so key and type are always set first.
    */
   private PlaceholderId(long key, int type) {
      this.setKey(key);
      this.setType(type);
   }

   PlaceholderId(Coordinates coordinates) {
      // The mask reads the id as unsigned 32 bits; for example, -1 becomes 4294967295.
      this(coordinates.getId() & 0xffffffffL, coordinates.getType());
      this.setKind((byte)coordinates.getKind());
      this.setSource(0);
   }

   PlaceholderId(MasterPlaceholderRecord master) {
      this(0L, master.getType());
      this.setKind((byte)0);
      this.setSource(1);
   }

   PlaceholderId(NotesMasterPlaceholderRecord notesMaster) {
      this(0L, notesMaster.getType());
      this.setKind((byte)0);
      this.setSource(2);
   }

   private void setType(int value) {
      this.type = value;
   }

   final int getSource() {
      return this.source;
   }

   final void setKind(byte value) {
      this.kind = value;
   }

   final void setSource(int value) {
      this.source = value;
   }

   final void setKey(long value) {
      this.key = value;
   }

   final int getType() {
      return this.type;
   }

   final long getKey() {
      return this.key;
   }

   final byte getKind() {
      return this.kind;
   }

   @Override
   public String toString() {
      // Both numbers are shown by their enum names, using PlaceholderSource for the source and
      // PlaceholderTypeCode for the type.
      return StringUtils.concat(
         "placeholder [Source: ",
         EnumHelper.getName(PlaceholderSource.class, this.getSource()),
         "|Type: ",
         EnumHelper.getName(PlaceholderTypeCode.class, this.getType()),
         "]"
      );
   }
}
