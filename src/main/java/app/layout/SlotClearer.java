package app.layout;

public final class SlotClearer extends FlagDispatcher
{
    @Override
    public final void onFlag(int flag)
    {
        // flag is used directly as the slot index. An empty or inactive slot is left unchanged.
        AttributeHolder holder = this.source.levels[flag];

        if (holder != null && holder.isActive())
        {
            // The value is reset through the handler before the handler is removed.
            holder.getAttributes().resetValue(this.handler, null);
            holder.getAttributes().removeHandler(this.handler);
        }
    }
}
