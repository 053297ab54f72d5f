/*
 * Defines the text-indent handler, adding only its name and kind code to the NoneValueParser base.
 */
package css.property;

import css.color.NoneValueParser;

public class TextIndent extends NoneValueParser {
    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "text-indent";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 254;
    }
}
