/*
 * Holds document settings: title, subject, keywords, level, separator, a selection flag, and rule
 * and attribute lists. copy makes a field-by-field clone, then gives the clone new lists filled
 * with per-item copies, so neither list object is shared. Each setter passes its value through
 * checkNotNull before storing it.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public class StyleSettings implements Cloneable {

  public StyleSettings copy() {
    try {
      StyleSettings cp = (StyleSettings) this.clone();
      cp.ruleList = new PageItemList();
      for (LayoutSource c : this.ruleList) {
        cp.ruleList.add(c.copy());
      }
      cp.attributes = new ItemList15();
      for (Snapshot2 w : attributes) {
        cp.attributes.add(w.cloneItem());
      }
      return cp;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  public void setTitle(String value) {
    ChartXmlWriter.checkNotNull(value, "value");
    title = value;
  }

  public void setSubject(String value) {
    ChartXmlWriter.checkNotNull(value, "value");
    subject = value;
  }

  public void setKeywords(String value) {
    ChartXmlWriter.checkNotNull(value, "value");
    keywords = value;
  }

  public boolean selected = false;

  public String title = "";

  public String subject = "";

  public int level = 7;

  public String keywords = "";

  public char separator;

  public ItemList15 attributes = new ItemList15();

  public PageItemList ruleList = new PageItemList();
}
