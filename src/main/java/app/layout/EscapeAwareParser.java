package app.layout;

import app.codec2.NameTable;

/**
 * Field instruction that classifies its escape switches through a lookup table.
 */
public class EscapeAwareParser extends FieldInstruction2 implements
    NameLookup {

  // Switches recognized by this instruction.
  public static final NameTable controlEscapes =
      new NameTable("\\b", "\\u", "\\f");

  @Override
  public final ElementRange getPresentationRange() throws Exception {
        return BarcodeField.createBarcodeResult(this);
    }

  // Returns 1 for the first two switches, 2 for the third and 0 for any other text.
  @Deprecated
  @Override
  public int lookupId(String value) {
    // Switches are stored with their leading backslash, so callers must pass the full switch text,
    // not just the letter.
    switch (controlEscapes.indexOf(value)) {
      case 0: return 1;
      case 1: return 1;
      case 2: return 2;
      default: return 0;
    }
  }
}
