/*
 * Builds a field's displayed text according to the field data's text type. Types 3 and 4 return
 * the first code text unchanged, and type 5 uses a nested calculation's result and formats numbers
 * with the field's pattern. An unmatched field or any other type gives null.
 */
package app.layout;

import app.codec2.NumberFormats;

/// Field instruction that yields the field's text; numeric results are
/// formatted with the field's number pattern.
///
/// @see NumberFormats#formatNumber
public class TextFormatAction extends FieldInstruction2 {

  @Override
  public final ContextTask buildResult() throws Exception {
    TextFormField field = state.startNode.findMatchingEnd();
    // A field without a matching end yields no result.
    if (field == null) {
      return null;
    }
    FormulaCell2 cell;
    switch (field.fieldData.getTextType()) {
      case 3:
      case 4:
        return new ContentProcessor(
            this,
            getCodeEvaluator().textAt(0),
            false
        );
      case 5:
        cell = null;
        // The nested field (the calculation) is the field node's first child.
        LayoutNode12 taskflow = (LayoutNode12) rootNode.left;
        // A frame of any other type leaves cell null, so only the code text is used.
        if (taskflow != null) {
          Class<FormulaCell2> hint = FormulaCell2.class;
          FieldInstruction2 frame = taskflow.frame;
          cell = hint.isInstance(frame) ? (FormulaCell2) frame : null;
        }
        
        String text = getCodeEvaluator().renderItem(0, true, true);
        double num = Double.NaN;
        if (cell != null) {
          // A currency result supplies the number, a style name reference replaces the text, and a
          // bookmark error gives the blank marker.
          AbstractValueNode items = cell.parseFormula();
          if (items instanceof CurrencyNumber) {
            num = items.readDouble();
          } else if (items instanceof StyleNameReference) {
            text = items.readString();
          } else if (items instanceof BookmarkError) {
            text = TextFormField.blankMarker;
          }
        }
        
        // Without a numeric result, the text itself is parsed; for example, "12.5" becomes 12.5
        // and is formatted with the pattern, while non-numeric text stays as it is.
        if (Double.isNaN(num)) {
          num = NumberFormats.parseDouble(text);
        }
        
        if (!Double.isNaN(num)) {
          ((Document) state.startNode.getDocument()).getDocumentSettings();
          String pattern = field.fieldData.getTextFormat();
          text = NumberFormats.formatNumber(num, pattern, false, false);
        }
  
        return new ContentProcessor(this, text, false);
      default:
        return null;
    }
  }

}
