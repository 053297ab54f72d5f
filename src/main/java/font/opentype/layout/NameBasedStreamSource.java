package font.opentype.layout;

import app.chart2.ArrayUtil;
import app.io2.ByteStream;

public class NameBasedStreamSource extends TableSource {
   public String name;

   public NameBasedStreamSource() {
   }

   public NameBasedStreamSource(String name) {
      this.name = name;
   }

   @Override
   public ByteStream openStream() {
      return ArrayUtil.toStream(this.name);
   }

   /**
    * The copy keeps only the name; openStream builds a new stream from it on every call.
    */
   @Override
   public Object copy() {
      return new NameBasedStreamSource(this.name);
   }
}
