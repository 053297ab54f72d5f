/*
 * Keeps ParseNode items together with the ConditionList they came from. Items are read by
 * position, or found by a linear scan on each node's index field that returns the first match or
 * null.
 */
package app.chart;

public class ItemList3 extends ItemList15 {
    @Override
    public Object get(int Index) {

        return (ParseNode)items.get(Index);
    }

    public ParseNode findByCode(int code) {
        for(int i = 0; i < getCount(); i++) {
            if(getItem(i).index == code) return getItem(i);
        }
        return null;
    }

    public ConditionList source;

    public ItemList3(ConditionList source)
    {

        this.source = source;
    }

    public ParseNode getItem(int index) {
        return (ParseNode) items.get(index);
    }
}
