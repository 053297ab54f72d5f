/*
 * Reads the children of a row properties element into a ParagraphProps, dispatching on each child
 * name's index in cnfStyleNames. trHeight reads its attributes the same way, and children with
 * unlisted names are skipped.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class RowPropertyReader {
  public static final NameTable cnfStyleNames;
  static {
    // Indices 0 to 11 are child element names matched in readRowProps. 12 (h-rule) and 13 (val)
    // are matched only as trHeight attributes.
    cnfStyleNames = new NameTable("cnfStyle", "divId", "wBefore", "wAfter", "gridBefore",
        "gridAfter", "cantSplit", "trHeight", "tblHeader", "tblCellSpacing", "jc", "annotation",
        "h-rule", "val");
  }

  public static void readRowProps(ParagraphProps parProps, AbstractDocumentBuilder reader) {
    AttributeReader xr = reader.getReader();
    // With an empty context, the whole element is skipped unread.
    if (reader.context.isEmpty())
    {
      xr.skip();
      return;
    }
    for (var tag = xr.getName(); xr.moveToNextChild(tag); ) {
      switch (cnfStyleNames.indexOf(xr.getName())) {
      case 0: // cnfStyle
        xr.skip();
        break;
      case 1: // divId
        parProps.setProperty(5015, xr.readValue());
        break;
      case 2: // wBefore
        var widthBefore = xr.readBorderWidth(null);
        parProps.setLeftMargin(widthBefore);
        // The same width sets both the left margin and property 4251.
        parProps.setProperty(4251, widthBefore);
        break;
      case 3: // wAfter
        parProps.setSpacingAfter(xr.readBorderWidth(null));
        break;
      case 4: // gridBefore
        parProps.setProperty(5104, xr.readValue());
        break;
      case 5: // gridAfter
        xr.skipUnknown();
        break;
      case 6: // cantSplit
        // The value is stored negated, so cantSplit true stores false.
        parProps.setProperty(4360, !xr.readBool());
        break;
      case 7: // trHeight
        var hasHeight = false;
        var hasRule = false;
        // Each trHeight attribute is looked up in the same table. Any name other than h-rule or
        // val is reported as a warning and otherwise ignored.
        while (xr.moveToNextAttribute()) {
          var ns = cnfStyleNames.indexOf(xr.getName());
          if (ns == 12) {
            var gap = TextAlignmentMapper.parseLineHeightType(xr.getValue());
            parProps.setColumnGap(gap);
            hasRule = true;
          }
          else if (ns == 13)
          {
            parProps.setColumnCount(xr.getIntValue());
            hasHeight = true;
          }
          else
          {
            xr.warn(16777216, 13, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", xr.getName()));
          }
        }
        // A height without a rule gets rule 0.
        if (hasHeight && !hasRule)
          parProps.setColumnGap(0);
        break;
      case 8: // tblHeader
        parProps.setProperty(4040, xr.readBool());
        break;
      case 9: // tblCellSpacing
        PreferredWidth spacing = xr.readNillableBorder(null);
        // When readNillableBorder returns null, property 4290 is left unset.
        if (spacing != null)
          parProps.setProperty(4290, spacing.value);
        break;
      case 10: // jc
        // The val attribute, read with a null default, is parsed as a horizontal alignment and
        // stored through setWidowControl.
        parProps.setWidowControl(TextAlignmentMapper.parseHorizontalAlign(
            xr.getAttribute("val", null), null));
        break;
      case 11: // annotation
        WordAnnotationHandler.writeAnnotation(reader, parProps, false);
        break;
      default:
        xr.skipUnknown();
        break;
      }
    }
  }
}
