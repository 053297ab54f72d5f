/*
 * Wraps slot zero as a PageScaleRecord and reads one float scale from the stream only when the
 * record has data.
 */
package app.objectreader;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.MetafileRecord;
import emf.plus.records.PageScaleRecord;

public class ConditionalValueHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new PageScaleRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      // With a data size of zero nothing is read, and pageScale is left as the constructor set it.
      if (result.dataSize > 0) {
         result.pageScale = reader.readSingle();
      }
      records[0] = result;
      return true;
   }
}
