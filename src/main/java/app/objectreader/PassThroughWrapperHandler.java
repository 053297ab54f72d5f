package app.objectreader;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SetTextContrastRecord;

// Matcher targeting SetTextContrastRecord
public class PassThroughWrapperHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new SetTextContrastRecord(records[0]);
      new BinaryReader(byteStream);
      // No additional data parsed for this record type
      records[0] = result;
      return true;
   }
}
