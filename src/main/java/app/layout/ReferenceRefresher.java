/*
 * For a flagged level index, copies that level's block attributes from source into handler.
 * Nothing happens if the level is missing or has no block attributes.
 */
package app.layout;

public final class ReferenceRefresher extends FlagDispatcher {

    @Override
    public final void onFlag(int flag) {

        AttributeHolder entry = this.source.levels[flag];
        if (entry == null || !entry.hasBlockAttrsFlag()) {
            return;
        }

        AttributeSet4 styles = entry.blockAttrsOrCreate();
        styles.copyAttributesTo(this.handler, null);
    }
}
