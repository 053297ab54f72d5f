package app.layout;

public class CountingRecord extends ChildContainer implements TransformListener
{
    public CountingRecord()
    {
        // 0xF005 is the record type passed to the base container.
        super(0xF005);
    }

    @Override
    public final void writeData(StreamWriter2 output) throws Exception
    {
        super.writeData(output);
        // header.instance is refreshed from the number of children after the base write.
        this.header.instance = this.children.getCount();
    }
}
