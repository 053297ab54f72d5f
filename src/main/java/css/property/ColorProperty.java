package css.property;

import css.color.ColorParser;

/**
 * Parsing is inherited from ColorParser. This class supplies only the name and kind.
 */
public class ColorProperty extends ColorParser {
    @Override
    public String getName() {
        return "color";
    }

    @Override
    public int getKind() {
        return 72;
    }
}
