/*
 * Field instruction whose label is its first argument, whose visibility depends on the \\d switch,
 * and whose result ThumbnailBuilder builds; lookupId classifies switch names.
 */
package app.layout;

import app.codec2.NameTable;

/**
 Field instruction that takes a label argument and the \\c, \\d, \\x and \\y switches.
*/
public class VisibilityRule extends FieldInstruction2 implements Labeled, NameLookup {

  public static final NameTable TOKENS= new NameTable("\\c", "\\d", "\\x", "\\y");

  public VisibilityRule() {
  }

  @Override
  public String label() {
    return getCodeEvaluator().getArgument(0);
  }

  @Override
  public boolean isVisible() {

    return getCodeEvaluator().findSwitch("\\d") != null;
  }

  @Override
  public final ContextTask buildResult() throws Exception {
    return ThumbnailBuilder.buildThumbnail(this);
  }

  @Override
  @Deprecated
  public int lookupId(String id) {
    int e= TOKENS.indexOf(id);
    int result;
    // \\c gives 2; \\d, \\x and \\y give 1; any other name gives 0.
    switch (e) {
      case 1:
      case 2:
      case 3: {
        result = 1;
        break;
      }
      case 0: {
        result = 2;
        break;
      }
      default: {
        result = 0;
        break;
      }
    }
    return result;
  }
}
