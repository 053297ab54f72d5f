package app.chart;

public class ObjectWrapper extends ItemList15<ViewElement>
{
    public Object value;

    public ObjectWrapper(Object value)
    {
        this.value = value;
    }

    /**
     * Reads from the inherited items list, not from value.
     */
    @Override
	public ViewElement get(int index)
    {
        return items.get(index);
    }
}
