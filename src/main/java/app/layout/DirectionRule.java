/*
 * Builds a field's date result. buildResult turns the field's switches into an integer kind; with
 * \\h, the kind comes from the current culture id and the start node's language instead. It then
 * wraps the document's stored date and that kind in a DateField and hands both to a
 * ContentProcessor. The document's emptyDate is set to the current time on first use and reused
 * afterwards, so every result built for one document shows the same moment. lookupId reports
 * whether a name is one of the escape switches.
 */
package app.layout;

import app.codec2.ChronologyRegistry;
import app.codec2.DateTime;
import app.codec2.DateTimes;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StreamUtil;

/**
 Field instruction that builds a date result whose kind depends on the \\h, \\s and \\u switches.
*/
public class DirectionRule extends FieldInstruction2 implements NameLookup {

  /**
   * lookupId returns 1 only for a name at index 0 to 3 of this table, and 0 for any other index.
   */
  public static final NameTable ESCAPES = new NameTable(
      "\\h", "\\l", "\\s", "\\u"
  );

  @Override
  public final String getDisplayName2() {
    return NumberFormats.currentCultureName();
  }

  @Override
  public final ContextTask buildResult() {
    ControlWord field= getCodeEvaluator().findSwitch("\\h");

    int l = 0;
    boolean isHebrew = field != null;
    if (isHebrew) {
      Document d= state.startNode.getMainDocument();
      if (d.getDocumentSettings() == null) {
        throw new NullPointerException();
      }
      // The kind follows the current culture; for culture 9 the field's own culture decides.
      l = ChronologyRegistry.current().getCultureId();

      int l2= state.startNode.getProperties().getLanguage();
      // Example: culture 13 gives kind 2; culture 9 with language 1 gives kind 1; any culture
      // other than 1, 9 or 13 gives 0.
      if (StreamUtil.matches(l, 1)) {
        l=1;
      } else if (StreamUtil.matches(l, 13)) {
        l=2;
      } else if (StreamUtil.matches(l, 9)) {
        if (StreamUtil.matches(l2, 1)){
          l = 1;
        }
        else if (StreamUtil.matches(l2, 13)){
          l = 2;
        }
        else{
          l = 0;
        }
      } else {
        l = 0;
      }
    }
    else { 
      boolean isVertical = getCodeEvaluator().findSwitch("\\s") != null;
      if (isVertical)
        l = 3;
      else {
        boolean isHorizontal = getCodeEvaluator().findSwitch("\\u") != null;
        if (isHorizontal)
          l = 4;
        else
          l = 0;
      }
    }
    Object pattern = DateField.datePattern;
    Document doc= state.startNode.getMainDocument();
    // The date is stored on the document only while it still equals EMPTY, so later fields reuse
    // the first timestamp.
    if (DateTime.isEqual(doc.emptyDate, DateTime.EMPTY)){
      doc.emptyDate = DateTimes.now();
    }
    DateTime dt= doc.emptyDate;
    DateField df= new DateField(dt, l);

    return new ContentProcessor(this, df);
  }

  @Override
  @Deprecated
  public int lookupId(String n) {
    int e= ESCAPES.indexOf(n);
    boolean result = (e == 0) || (e == 1) || (e == 2) || (e == 3);
    return result ? 1 : 0;
  }
}
