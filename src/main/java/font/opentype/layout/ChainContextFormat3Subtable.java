package font.opentype.layout;

/**
 * A chaining context subtable of format 3 (coverage-based). Its lookup only checks the subtable's
 * type, so, like ContextFormat1Subtable, it reads no fields past the format.
 */
public class ChainContextFormat3Subtable extends ContextFormat1Subtable {
   public ChainContextFormat3Subtable(long offset, int index) {
      super(offset, index);
   }
}
