/*
 * Collects layout elements while keeping a running sum of their weight and the largest width and
 * height seen so far; addItem updates these totals for each element it adds, so items placed in
 * the list another way are left out of them.
 */
package app.chart;

import java.util.ArrayList;
import f.g.a.mc.draw.ByteUtil;

public class ExtentTracker
{
    public ArrayList items = new ArrayList<LayoutElement>();
    public float maxWidth = 0.0f;
    public float maxHeight =  0.0f;
    public float totalWeight = 0.0f;

    public void addItem(LayoutElement item)
    {
        ByteUtil.addToList(this.items, item);

        this.totalWeight += item.weight;
        
        if (this.maxWidth < item.width)
        {
            this.maxWidth = item.width;
        }

        if (this.maxHeight < item.height)
        {
            this.maxHeight = item.height;
        }
    }
}
