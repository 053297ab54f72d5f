package app.layout;

/**
 * Copies the table properties of each active conditional-format level of the table style to the
 * handler.
 */
public final class HeadingLevelApplier extends FlagDispatcher {

    @Override
    public final void onFlag(int flag) {
        AttributeHolder holder = this.source.levels[flag];
        if (holder == null || !holder.hasParaAttrs()) {
            return;
        }

        holder.paraAttrsOrCreate().copyAttributesTo(this.handler, null);
    }
}
