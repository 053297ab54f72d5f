package app.codec2;

public final class SymbolEncoding2 extends ParamsHolder {
   public static IntHashMap mapping;

   static {
      mapping = new IntHashMap();

      // Maps each code to its counterpart in the 0xF000 range and back.
      for(int code = 32; code <= 255; ++code) {
         // Both directions are inserted, so 65 maps to 61505 and 61505 maps back to 65.
         mapping.insert(code, 61440 + code, true);
         mapping.insert(61440 + code, code, true);
      }

   }

   public SymbolEncoding2() {
      super(mapping);
   }
}
