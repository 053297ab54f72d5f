package app.layout;

public final class SlotClearer extends FlagDispatcher
{
    @Override
    public final void onFlag(int flag)
    {
        // flag is used directly as the slot index. An empty or inactive slot is left unchanged.
        AttributeHolder holder = this.source.levels[flag];

        if (holder != null && holder.hasCharAttrs())
        {
            // The slot's run properties are copied onto the handler, as the sibling dispatchers do.
            holder.charAttrsOrCreate().copyAttributesTo(this.handler, null);
        }
    }
}
