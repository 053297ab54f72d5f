package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ListEntries extends ItemList15
    implements EventListener
{

    @Override
    public Object get(int i)
    {
        return (DocumentView)items.get(i);
    }

    @Override
    public void onEvent(DocumentView focusMngr)
    {
        ByteUtil.dispatch(items, focusMngr);
    }
}
