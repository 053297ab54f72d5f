package app.layout;

import app.codec2.DataWriter;

public final class OcxDataPart extends TextEncodable {
   public byte[] data;

   @Override
   public final String getName() {
      return "\u0003OCXDATA";
   }

   @Override
   public final void writeTo(DataWriter output) throws Exception {
      output.writeBytes(this.data);
   }
}
