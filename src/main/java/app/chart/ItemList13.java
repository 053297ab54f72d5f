package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.Iterator;

/**
 * Collection of SheetConverter items belonging to a WorksheetCollection.
 */
public class ItemList13
  extends ItemList15
{
  public WorksheetCollection owner;
  
  @Override
  public Object get(int position)
  {
    return  (SheetConverter)items.get(position);
  }
  
  
  /**
   * Matches by reference and removes every occurrence. The i-- keeps the scan from skipping the
   * entry that shifts into slot i.
   */
  public void removeItem(SheetConverter item)
  {
    // go through looking for the item
    for (int i=0; i < getCount(); i++)
    {
      SheetConverter s = getItem(i);
      if (s == item)
      {
        // found it
        if (s.getStyles().getCount() != 0)
        {
          // hand the remaining styles over to the sheets
          Iterator<Worksheet> sheetIter = ((Iterable<Worksheet>) s.context.owner).iterator();
          while (sheetIter.hasNext())
          {
            Worksheet sheet = sheetIter.next();
            // This inner loop drains all styles into the first worksheet, so later sheets receive
            // none. With no worksheets, the styles are only cleared.
            while (s.styles.getCount() > 0)
            {
              sheet.getRowCollection().addRow(s.styles.getItem(0));
              s.styles.removeEntry(s.styles.getItem(0));
            }
          }
          s.styles.items.clear();
        }
        // remove from this collection
        items.remove(i);
        i--;
      }
    }
  }
  
  public SheetConverter getItem(int position)
  {
    return (SheetConverter)items.get(position);
  }
  
  public ItemList13(WorksheetCollection owner)
  {
    this.owner = owner;
  }
  
  public int addItem(SheetConverter context)
  {
    ByteUtil.listAdd(items, context);
    // Returns size - 1, the last position.
    return items.size() - 1;
  }
}
