package app.layout;

/** Table helpers of the HTML writer. */
public final class HtmlTableUtil {
    private HtmlTableUtil() {
    }

    /**
     * Whether a table needs a wrapping div for its dir attribute: it stands inside a right-to-left
     * run of the export (LocaleState.direction), where a left-to-right table has to say so, as
     * LocaleState.applyDirection writes dir only inside such a run.
     */
    public static boolean needsWrapperDiv(LocaleState state, TableElement table) {
        return CssUtil.isSameOrAncestor(state.direction, table);
    }
}
