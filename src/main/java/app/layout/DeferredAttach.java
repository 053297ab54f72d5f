/*
 * Holds a processor and appends it to the owner's delegate item list only when load is first
 * called; the attached flag makes later calls do nothing, and getType reports the processor's
 * class without attaching it.
 */
package app.layout;

import app.chart2.ByteUtil;

import java.util.ArrayList;

public final class DeferredAttach implements Lazy {

    public LayoutEngine2 owner;

    public ItemProcessor target;

    public boolean attached;

    public DeferredAttach(LayoutEngine2 owner, ItemProcessor target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final Class getType() {
        return target.getClass();
    }

    @Override
    public final void load() {
        if (attached)
            return;

        final ReferenceResolver object = owner.delegate;
        ItemProcessor item = target;

        ItemList13 list = object.itemList;
        // A new list is installed whenever hasItems reports false, before the processor is
        // appended.
        if (!list.hasItems()) {
            list.items = new ArrayList<ItemProcessor>();
        }

        ByteUtil.addItem(list.items, item);

        attached = true;
    }
}
