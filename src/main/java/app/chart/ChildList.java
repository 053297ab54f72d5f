package app.chart;

public class ChildList extends ItemList15 {

    /**
     * Items that are not ChildNode make the cast throw ClassCastException.
     */
    @Override
    public Object get(int index) {
        return (ChildNode) items.get(index);
    }

    public ChildList(NodeOwner owner) {
    }
}
