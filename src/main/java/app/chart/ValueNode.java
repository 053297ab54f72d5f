package app.chart;

import java.util.ArrayList;
import java.util.HashMap;
import f.g.a.mc.draw.ByteUtil;

public class ValueNode
{
  public int index;
  public String name;
  public String unit;
  public String note;
  public String alias;
  public String caption;
  public Object value;

  public String label;
  public String category;
  public String format;
  public boolean hidden;
  public HashMap attributes;
  public ArrayList children;


  public String getValueText()
  {
    // A null value gives empty text instead of null.
    if (value != null)
      return ByteUtil.toText(value);
    return "";
  }

  public ValueNode(WorkbookItem chartModel)
  {
    children = new ArrayList();

    note = null;
    alias = null;
    hidden = false;
    unit = null;

    attributes = null;

    name = chartModel.uniqueId;
    // The pre-increment gives the first node index 1, and the model keeps the last index issued.
    index = (++chartModel.index);
  }
}
