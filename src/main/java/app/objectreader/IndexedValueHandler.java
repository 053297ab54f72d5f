/*
 * Wraps slot zero as a BinaryDataRecord and copies the record's whole data payload from the stream
 * as raw bytes.
 */
package app.objectreader;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.BinaryDataRecord;
import emf.plus.records.MetafileRecord;

public class IndexedValueHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new BinaryDataRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      // The byte count is the record's own dataSize, so no field inside the payload is
      // interpreted.
      result.data = reader.readBytes(result.dataSize);
      records[0] = result;
      return true;
   }
}
