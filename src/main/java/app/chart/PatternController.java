/*
 * Keeps an icon-set list of values for a format condition, plus an item collection built lazily
 * from that list. addPresetEvents fills the list with evenly spaced presets, and getItems builds
 * one item per list entry on its first call. getEffectiveCount reports 21 once items exist and are
 * non-empty, and defaultCount otherwise.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PatternController
{

    public int defaultCount = 6;

    public boolean enabled = true;
    public boolean dirty = false;
    public boolean visible = true;
    public IconSetCfvoList queue;

    public ItemCollection items = null;
    public FormatCondition context = null;

    public PatternController(FormatCondition g)
    {
        this.context = g;
        queue = new IconSetCfvoList(g);
        queue.iconSet = true;
    }

    public final void addPresetEvents(int i)
    {
        // Only 3, 4 and 5 add entries, each of type 4, with values splitting 0–100 evenly from 0
        // (rounded to 33 and 67 for three). Any other count adds nothing.
        switch (i)
        {
            case 5:
                queue.addValue(new CellValue3(context, 4, Integer.valueOf(0)));
                queue.addValue(new CellValue3(context, 4, Integer.valueOf(20)));
                queue.addValue(new CellValue3(context, 4, Integer.valueOf(40)));
                queue.addValue(new CellValue3(context, 4, Integer.valueOf(60)));
                queue.addValue(new CellValue3(context, 4, Integer.valueOf(80)));
                return;
            case 4:
                queue.addValue(new CellValue3(context, 4, Integer.valueOf(0)));
                queue.addValue(new CellValue3(context, 4, Integer.valueOf(25)));
                queue.addValue(new CellValue3(context, 4, Integer.valueOf(50)));
                queue.addValue(new CellValue3(context, 4, Integer.valueOf(75)));
                return;
            case 3:
                queue.addValue(new CellValue3(context, 4, Integer.valueOf(0)));
                queue.addValue(new CellValue3(context, 4, Integer.valueOf(33)));
                queue.addValue(new CellValue3(context, 4, Integer.valueOf(67)));
                return;
        }
    }

    public ItemCollection getItems()
    {
        // The collection is built only once, so later list changes are not reflected; each item
        // pairs defaultCount with its position.
        if (this.items == null)
        {
            int count = queue.getCount();
            items = new ItemCollection();
            for (int i = 0; i < count; i++)
            {
                Pair2 pair = new Pair2(defaultCount, i);
                ByteUtil.addItem(items.items, pair);
                items.getCount();
            }
        }
        return items;
    }

    public int getEffectiveCount()
    {
        return hasItems() ? 21 : defaultCount;
    }

    public boolean hasItems()
    {
        // This does not build items, so it is false until getItems has run on a non-empty list.
        return items != null && items.getCount() != 0;
    }

}
