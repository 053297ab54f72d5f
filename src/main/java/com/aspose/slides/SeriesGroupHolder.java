/*
 * Pairs a fixed owning CellReference with a replaceable list of CellReference2 items. The list is
 * kept by reference, so changes made through getItems affect the held list itself.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;

class SeriesGroupHolder
{
    private final CellReference owner;
    private IGenericList<CellReference2> items;

    public SeriesGroupHolder(CellReference owner, IGenericList<CellReference2> initItems)
    {
        this.owner = owner;
        this.items = initItems;
    }

    public final CellReference getOwner()
    {
        return owner;
    }

    public final void setItems(IGenericList<CellReference2> value)
    {
        items = value;
    }

    public final IGenericList<CellReference2> getItems()
    {
        return items;
    }
}
