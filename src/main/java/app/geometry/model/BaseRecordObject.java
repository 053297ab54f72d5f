/*
 * Adds no members; its constructor feeds the given header to the RecordHeader copy constructor,
 * which copies type, size, offset and definition.
 */
package app.geometry.model;

public abstract class BaseRecordObject extends RecordHeader {
   public BaseRecordObject(RecordHeader header) {
      super(header);
   }
}
