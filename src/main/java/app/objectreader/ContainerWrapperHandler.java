package app.objectreader;

import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.EmptyRecord;
import emf.plus.records.MetafileRecord;

// Matcher targeting EmptyRecord
public class ContainerWrapperHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      records[0] = new EmptyRecord(records[0]);
      // No additional data parsed for this record type
      return true;
   }
}
