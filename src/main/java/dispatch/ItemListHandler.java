/*
 * Routes an ItemList record to the subclass: drawing is always requested, and drawSurface casts
 * the header to ItemList and passes it with the context to process.
 */
package dispatch;

import app.graphics.imaging.emf.records.ItemList;
import app.geometry.model.RecordHeader;
import app.events.dispatch.DelegatingRenderer;
import emf.render.state.EmfRenderContext;

public abstract class ItemListHandler extends DelegatingRenderer {

    @Override
    public boolean needsDraw(
            RecordHeader payload,
            EmfRenderContext context
    ) {
        return true;
    }

    public abstract void process(
            ItemList itemList,
            EmfRenderContext context
    );

    @Override
    public void drawSurface(
            RecordHeader payload,
            EmfRenderContext context
    ) {
        // A header of any other record type makes this cast throw ClassCastException.
        ItemList itemList = (ItemList) payload;

        itemList.bounds.toRectangle().normalized();

        process(itemList, context);
    }
}
