/*
 * Decodes base64 input in one pass through a shared codec into an in-memory stream, and rethrows
 * any failure as a library exception that carries the cause's message.
 */
package app.codec2;

import app.helpers.Calculations;
import com.aspose.words.internal.zzYRN;

import java.io.ByteArrayOutputStream;

public final class Base64Codec2 {
   public static final StreamEncoder decoder = new Base64Codec();

   public static byte[] decode(byte[] data) {
      // The capacity hint is three bytes per four characters, so 12 input bytes reserve 9; the
      // stream still grows if the output needs more.
      int size = data.length / 4 * 3;
      ByteArrayOutputStream stream = new ByteArrayOutputStream(size);

      try {
         decoder.encodeBytes(data, data.length, stream);
      } catch (Exception exception) {
         StringBuilder message = new StringBuilder();
         message.append("unable to decode base64 data: ");
         throw new zzYRN(Calculations.appendExceptionMessage(exception, message), exception);
      }

      return stream.toByteArray();
   }
}
