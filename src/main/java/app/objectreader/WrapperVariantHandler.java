package app.objectreader;

import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SetTextRenderingHintRecord;

// Matcher targeting SetTextRenderingHintRecord
public class WrapperVariantHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      records[0] = new SetTextRenderingHintRecord(records[0]);
      // No additional data parsed for this record type
      return true;
   }
}
