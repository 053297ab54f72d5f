package app.layout;

import app.codec2.PropertyBag;

/**
 * WordML value names: style types by Style.styleType (1 paragraph, 2 character, 3 table, 4 list)
 * and font families by their index (0 auto to 5 decorative).
 */
public final class WordMlEnums {
    public static final PropertyBag STYLE_TYPES = NumberUtils.table("", "paragraph", "character", "table", "list");
    public static final PropertyBag FONT_FAMILIES = NumberUtils.table("Auto", "Roman", "Swiss", "Modern", "Script", "Decorative");

    private WordMlEnums() {
    }
}
