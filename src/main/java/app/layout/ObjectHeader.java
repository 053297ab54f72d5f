/*
 * Parses a record header from a StreamValueReader in the constructor: first a tagged string, then
 * an unsigned 16-bit type that selects which fields follow. Types 13, 14, 47 and 51 are read, and
 * any other type throws. Unwanted fields are still read and discarded so the reader stays aligned
 * with the stream.
 */
package app.layout;

public final class ObjectHeader implements Cloneable {
   public StreamValueReader reader;
   public int type;
   public String header;
   public String label;
   public String fieldName;
   public String fileName;
   public String fileType;
   public byte[] data;
   public int flags;
   public String value1;
   public String value2;
   public int count;
   public short option;

   public ObjectHeader(StreamValueReader reader) throws Exception {
      this.reader = reader;
      this.header = reader.readTaggedString(62);
      this.type = this.reader.readShort() & 0xffff;
      switch(this.type) {
      case 13:
         this.reader.readInt();
         this.label = this.reader.readString();
         this.reader.readInt();
         this.reader.readWord();
         break;
      case 14:
         this.reader.readInt();
         this.value1 = this.reader.readString();
         this.value2 = this.reader.readString();
         // count is read from the reader's underlying source rather than through the reader
         // itself.
         this.count = this.reader.source.readInt();
         this.option = this.reader.readShort();
         break;
      case 47:
         this.readBody();
         break;
      case 51:
         this.fieldName = this.reader.readString();
         // A type-51 header carries a body only when the next unsigned short is 47, and that
         // marker is consumed before readBody.
         if (this.reader.peekUnsignedShort() == 47) {
            this.reader.readShort();
            this.readBody();
         }
         break;
      default:
         throw new UnsupportedOperationException();
      }

   }

   public final void readBody() throws Exception {
      this.reader.readInt();
      this.fileName = this.reader.readString();
      this.reader.readInt();
      this.reader.readWord();
      // The optional tagged string is present only when the next unsigned short is 22, and it is
      // discarded.
      if (this.reader.peekUnsignedShort() == 22) {
         this.reader.readTaggedString(62);
      }

      this.reader.readWord();
      this.reader.readInt();
      this.fileType = this.reader.readString();
      this.reader.readInt();
      this.reader.readWord();
      this.data = this.reader.source.readBytes(16);
      this.flags = this.reader.readInt();
   }

   public final ObjectHeader copy() {
      try {
         // Shallow: the copy shares reader and the data array with this header.
         return (ObjectHeader)super.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }
}
