/*
 * ItemList15 of Padding2 entries; addPoint stores x in top and y in left, then appends through
 * ByteUtil.addItem.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PointList2 extends ItemList15 {

    @Override
    public Object get(int pos) {
        return (Padding2) items.get(pos);
    }

    public void addPoint(int x, int y) {
        Padding2 point = new Padding2();
        point.top = x;
        point.left = y;
        ByteUtil.addItem(items, point);
    }
}
