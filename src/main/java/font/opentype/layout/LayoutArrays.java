package font.opentype.layout;

import app.collections2.ResizableArray;

/**
 * Copies the items of a list of boxed numbers into a plain array.
 */
public final class LayoutArrays {
   private LayoutArrays() {
   }

   public static int[] toIntArray(ResizableArray<?> list) {
      int[] result = new int[list.size];
      for (int i = 0; i < result.length; i++) {
         result[i] = ((Number) list.getAt(i)).intValue();
      }
      return result;
   }

   public static byte[] toByteArray(ResizableArray<?> list) {
      byte[] result = new byte[list.size];
      for (int i = 0; i < result.length; i++) {
         result[i] = ((Number) list.getAt(i)).byteValue();
      }
      return result;
   }
}
