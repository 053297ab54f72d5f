/*
 * Keeps one ListLevelStack per name, creating each on first request with defaultSize.
 */
package app.layout;

import app.codec2.StringDictionary;

public final class StyleCache {
    public StringDictionary<ListLevelStack> styles = new StringDictionary();
    public int defaultSize;

    /**
     * Later calls with the same name return the stored stack, so a change to defaultSize affects
     * only stacks created afterwards.
     */
    public final ListLevelStack getOrCreate(String name) {
        ListLevelStack stack = this.styles.get(name);
        if (stack == null) {
            stack = new ListLevelStack(this.defaultSize);
            this.styles.insert(name, stack, true);
        }

        return stack;
    }
}
