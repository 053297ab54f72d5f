package app.objectreader;

import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.CommentRecord;
import emf.plus.records.MetafileRecord;

// Matcher targeting CommentRecord
public class BasicWrapperHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      records[0] = new CommentRecord(records[0]);
      // No additional data parsed for this record type
      return true;
   }
}
