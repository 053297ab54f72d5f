package app.layout;

public final class ReferenceRefresher extends FlagDispatcher {

    @Override
    public final void onFlag(int flag) {

        RefRecord entry = this.source.holders[flag];
        if (entry == null || !entry.hasBlockAttrsFlag()) {
            return;
        }

        AttributeSet4 styles = entry.blockAttrsOrCreate();
        styles.copyAttributesTo(this.handler, null);
    }
}
