/*
 * Wraps slot zero as a SetPenRecord and sets its pen id from one unsigned 32-bit value read from
 * the stream.
 */
package app.objectreader;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SetPenRecord;

public class LocaHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new SetPenRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      result.setPenId(reader.readUInt32());
      records[0] = result;
      return true;
   }
}
