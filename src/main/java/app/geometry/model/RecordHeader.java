/*
 * Base for the metafile record types: it carries type, size and offset plus the Metafile
 * definition the record belongs to, and supplies the equality, hash and text that subclasses
 * extend. Subclasses call matches for the header part of their own equals, and their hashCodes
 * start from this one.
 */
package app.geometry.model;

import f.g.b.yf0.color.CloneableNode;
import gdi.constants.EmfRecordType;
import f.g.b.yf0.metafile.Metafile;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class RecordHeader extends CloneableNode {
   public Metafile definition;
   public int size;
   public long type;
   public long offset;

   /**
    * Copy the properties from another {@link RecordHeader}.
    * 
    * @param other
    *            The {@link RecordHeader} to copy the properties from
    */
   public RecordHeader(RecordHeader other) {
       this.definition = other.definition;
       this.size = other.size;
       this.type = other.type;
       this.offset = other.offset;
   }

   public RecordHeader() {
   }

   public RecordHeader(Metafile definition) {
      this.definition = definition;
   }

   /**
    * definition is not compared, so records from different metafiles with the same type, size and
    * offset match.
    */
   public final boolean matches(RecordHeader other) {
       return type == other.type
               && size == other.size
               && offset == other.offset;
   }

   @Override
   public boolean equals(Object obj) {
      if (ValueConverter.referenceEquals((Object)null, obj)) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
         return false;
      } else {
         return this.matches((RecordHeader)obj);
      }
   }

   @Override
   public int hashCode() {
      // offset is left out of the hash, which stays consistent because equal headers also share
      // type and size. For example, type 70 and size 8 give 8 ^ 27790 = 27782.
      int typeHash = (int)this.type * 397;
      return this.size ^ typeHash;
   }

   @Override
   public String toString() {
      // type is shown through EmfRecordType enum formatting rather than as a raw number.
      return StringUtils.format("Type: {0}, Size: {1}, Offset: {2}", EnumFormatter.formatEnum(EmfRecordType.class, this.type), this.size, this.offset);
   }
}
