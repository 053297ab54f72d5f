/*
 * Keeps a typed list of DocumentView items and, on each event, hands the list and the event's view
 * to ByteUtil.dispatch.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ListEntries extends ItemList15<DocumentView>
    implements EventListener
{

    @Override
    public DocumentView get(int i)
    {
        return items.get(i);
    }

    @Override
    public void onEvent(DocumentView focusMngr)
    {
        ByteUtil.dispatch(items, focusMngr);
    }
}
