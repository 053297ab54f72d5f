/*
 * Splits a sequence of entries into groups keyed by a normalized cell value. Each group is itself
 * a GroupBuilder that holds its key and its CounterNode entries. addEntry either extends the last
 * group or starts a new one, and sortedGroups returns the groups reordered by GroupComparator.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Groups entries by key.
 */

public class GroupBuilder
{
    public ArrayList entries;
    public ArrayList groups;
    public String key;

    public GroupBuilder()
    {
        entries = new ArrayList();
        groups = new ArrayList();
    }

    public double sumSizes()
    {
        double sum = 0.0;
        for (int i = 0; i < entries.size(); i++)
        {
            Options item = ((CounterNode)entries.get(i)).options;
            // Each entry's options are cast to DataPoint, and those that ChartUtil.isActivePoint
            // reports as active are left out of the sum.
            if (!ChartUtil.isActivePoint((DataPoint)item))
            {
                sum += item.getRatio();
            }
        }
        return sum;
    }

    public GroupBuilder addEntry(Options item, ValueCell node, boolean append)
    {
        GroupBuilder group = null;
        String key = ByteUtil.normalizeKey(node.getValue());

        if (groups.size() > 0)
        {
            group = (GroupBuilder)Calculations.getFromSizeOffset(groups, -1);
        }

        // With append false, every entry opens its own group; with append true, only a key change
        // does, so keys a, a, b give two groups.
        if (!append || group == null || !StringUtil.isSameString(key, group.key))
        {
            group = new GroupBuilder();
            group.key = key;
            ByteUtil.appendItem(groups, group);
        }

        ByteUtil.appendItem(group.entries, new CounterNode(item, node));
        return group;
    }

    public ArrayList sortedGroups()
    {
        // Sorts a copy, so the groups list keeps its insertion order.
        ArrayList tmp = new ArrayList(groups);
        Collections.sort(tmp, new GroupComparator());
        return tmp;
    }

}
