package app.graphics.core.metafile.records;

import app.imaging.model.CopyableRecord;
import gdi.constants.EmfRecordType;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

/**
 * Common record header: type, size and offset of an EMF record.
 */
public class RecordHeader extends CopyableRecord {
   /** The metafile the record belongs to (an EMF metafile image). */
   public CopyableRecord owner;
   public int size;
   public long type;
   public long offset;

   public RecordHeader(RecordHeader other) {
       this.owner = other.owner;
       this.size = other.size;
       this.type = other.type;
       this.offset = other.offset;
   }

   public RecordHeader() {
   }

   public RecordHeader(CopyableRecord owner) {
       this.owner = owner;
   }

   public final boolean equalsFields(RecordHeader other) {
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
         return this.equalsFields((RecordHeader)obj);
      }
   }

   @Override
   public int hashCode() {
      int typeHash = (int)this.type * 397;
      return this.size ^ typeHash;
   }

   @Override
   public String toString() {
      return StringUtils.format("Type: {0}, Size: {1}, Offset: {2}", EnumFormatter.formatEnum(EmfRecordType.class, this.type), this.size, this.offset);
   }
}
