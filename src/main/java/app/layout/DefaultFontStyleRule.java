package app.layout;

/**
 * Adds a font-style italic declaration with flag byte 0 to the rule list on every call, without
 * consulting the controller.
 */
public final class DefaultFontStyleRule extends AlignedElementHandler {
    public DefaultFontStyleRule() {
    }

    @Override
    public final void applyStyleProps(FlagSource controller, NamedItemCollection ruleList) {
        ruleList.add(new StyleDeclaration("font-style", CssValue.ITALIC, (byte) 0));
    }
}
