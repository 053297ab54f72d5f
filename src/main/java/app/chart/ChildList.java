package app.chart;

public class ChildList extends ItemList15 {

    /**
     * Items that are not TaskPane make the cast throw ClassCastException.
     */
    @Override
    public Object get(int index) {
        return (TaskPane) items.get(index);
    }

    public ChildList(WorksheetCollection owner) {
    }
}
