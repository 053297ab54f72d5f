package app.layout;

import app.codec2.PropertyBag;

/**
 * List value names, read without regard to case: the level suffix (trailing character 0 tab,
 * 1 space, 2 nothing), the level justification (0 left, 1 center, 2 right) and the list template
 * type (0 single level, 1 multilevel, 2 hybrid). The names are written in their WordML form.
 */
public final class ListStyles {
    public static final PropertyBag SUFFIX_TYPES = names("Tab", "Space", "Nothing");
    public static final PropertyBag ALIGNMENT_TYPES = names("left", "center", "right");
    public static final PropertyBag LIST_PRESETS = names("SingleLevel", "Multilevel", "HybridMultilevel");

    private ListStyles() {
    }

    private static PropertyBag names(String... names) {
        PropertyBag bag = new PropertyBag(false);
        for (int i = 0; i < names.length; i++) {
            bag.setInt(names[i], i);
        }
        return bag;
    }
}
