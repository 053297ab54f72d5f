package app.chart;

public class ConnectionSource extends ItemList15 {
    public short selectedIndex = -1;

    public ConnectionSource(VbaProject vbaProject) {
    }


    @Override
    public Object get(int index) {
        // The cast throws ClassCastException if the stored item is not a DataBlock.
        return (DataBlock) items.get(index);
    }

    public DataBlock getItem(int index) {
        return (DataBlock) items.get(index);
    }

    /**
     * Finds the item whose name matches, ignoring case.
     *
     * @param name the name to look for
     * @return null if no item matches.
     */
    public DataBlock findByName(String name) {
        // This is a linear scan. When names repeat, the first match wins.
        for (int n = 0; n < getCount(); ++n) {
            DataBlock el = getItem(n);
            if (StringUtil.compare(el.fontName, name, true) == 0) {
                return el;
            }
        }
        return null;
    }
}
