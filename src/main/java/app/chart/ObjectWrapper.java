package app.chart;

public class ObjectWrapper extends ItemList15
{
    public Object storage;

    public ObjectWrapper(Object storage)
    {
        this.storage = storage;
    }

    /**
     * Reads from the inherited items list, not from storage.
     */
    @Override
	public Object get(int index)
    {
        return (ListItem)items.get(index);
    }
}
