/*
 * Keeps TableStyleElements tied to one WorksheetCollection. add stores any element as given, while
 * addUnique reuses a matching entry or stores an owned copy.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ObjectList extends ItemList15 {
  public WorksheetCollection digest;

  public ObjectList(WorksheetCollection digest) {
    this.digest = digest;
  }

  public TableStyleElement itemAt(int idx) {
    return (TableStyleElement) items.get(idx);
  }

  @Override
  public Object get(int idx) {
    return (TableStyleElement) items.get(idx);
  }

  public int add(TableStyleElement ss) {
    ByteUtil.append(items, ss);
    return getCount() - 1;
  }

  public int addUnique(TableStyleElement tss) {
    // Existing entries are searched only for elements already owned by this collection. Any other
    // element is always copied and appended.
    if (tss.owner == digest) {
      for (int i = 0; i < items.size(); i++) {
        TableStyleElement ss2 = (TableStyleElement) items.get(i);
        if (tss == ss2)
          return i;
        // Returns the first entry that is the same object, or that has the same type and matches.
        if (tss.type == ss2.type && tss.matches(ss2))
          return i;
      }
    }
    TableStyleElement ss = new TableStyleElement(digest);
    ss.assignFrom(tss);
    ByteUtil.append(items, ss);
    return items.size() - 1;
  }
}
