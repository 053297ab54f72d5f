/*
 * Chooses which Labeled font an entry reports: the cached value when its state allows, otherwise a
 * fallback, otherwise the default given at construction.
 */
package app.chart2;

import app.text.Nullable2;

public class SourceResolver {

    public final FontCache owner;
    public final int index;
    public final Labeled defaultValue;
    public final Nullable2<Integer> ids = new Nullable2<>();
    public boolean enabled;
    public int state;
    public Labeled cached;
    public Labeled fallback;

    public SourceResolver(FontCache owner, int index, Labeled defaultValue, Nullable2<Integer> ids, boolean enabled) {
        state = 1;
        this.owner = owner;
        this.index = index;
        this.defaultValue = defaultValue;
        // Copies both parts, so later changes to the caller's Nullable2 do not reach this entry.
        this.ids.hasValue = ids.hasValue;
        this.ids.value = ids.value;
        this.enabled = enabled;
    }

    public final Labeled resolve() {
        if (cached != null) {
            // State 1 returns a non-null cache outright; state 0 returns it only when the owner
            // has a base style whose font table finds no match; any other state skips the cache.
            if (state == 1) {
                return cached;
            }

            if (state == 0) {
                BaseStyle style = owner.baseStyle;
                if (style != null) {
                    LanguageTag ck = (LanguageTag) defaultValue;
                    LanguageTag lang = ck;

                    // The lookup uses the default value's tag, which requires defaultValue to be a
                    // LanguageTag, plus this entry's index, the panose family read as unsigned and
                    // the default language id.
                    boolean b = style.fonts.find(
                        lang.tag, index, lang.extensions.panoseFamily & 0xff, (int) PortionFormatData2.DEFAULT.languageId.value.longValue(), 0, false
                    ).found;

                    if (!b) {
                        return cached;
                    }
                }
            }
        }

        if (fallback != null) {
            return fallback;
        }

        return defaultValue;
    }

    /** The entry's font (resolve), under the name the format getters use. */
    public final Labeled getLabel() {
        return resolve();
    }
}
