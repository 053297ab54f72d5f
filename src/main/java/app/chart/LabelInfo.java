package app.chart;

import app.crypto.ColumnNameUtil;
import app.helpers.Calculations;

public class LabelInfo {
  public String alias;
  public DrawingObject source;
  public String primaryName;
  public String secondaryName;
  public String lookupKey;

  public LabelInfo(DrawingObject obj, boolean isExcel11) {
    this.source = obj;
    if (obj.comment != null) {
      if (obj.comment.prefix != null) {
        primaryName = obj.comment.prefix;
        if (obj.comment.suffix == null && obj.getType() == 24) lookupKey = ColumnNameUtil.encodeName(StringUtil.trim(primaryName));
      }
      if (obj.comment.suffix != null) {
        secondaryName = obj.comment.suffix;
      }
      if (lookupKey == null) lookupKey = HashUtil.hashOf(obj.shapeIndex);
    }

    if (primaryName == null) {
      switch (obj.getType()) {
      case 8:
        primaryName = obj.getDisplayName();
        break;
      case 24:
        lookupKey = HashUtil.hashOf(obj.drawContext.modifier.width);
        primaryName = new StringBuilder().append("\u0000s").append(lookupKey).toString();
        break;
      default:
        if (isExcel11) {
          lookupKey = HashUtil.hashOf(obj.drawContext.modifier.width);
          primaryName = Calculations.newBuilderFrom("\u0000s").append(lookupKey).toString();
        } else {
          primaryName = obj.getDisplayName();
        }
      }
    }

    if (secondaryName == null && obj.getType() == 8) {
      lookupKey = HashUtil.hashOf(obj.drawContext.modifier.width);
      secondaryName = Calculations.newBuilderFrom("\u0000s").append(lookupKey).toString();
    }
  }
}
