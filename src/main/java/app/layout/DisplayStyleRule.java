package app.layout;

/**
 * Adds a display block declaration with flag byte 0 to the rule list on every call, without
 * consulting the controller.
 */
public final class DisplayStyleRule extends AlignedElementHandler {
    public DisplayStyleRule() {
    }

    @Override
    public final void applyStyleProps(FlagSource controller, NamedItemCollection ruleList) {
        ruleList.add(new StyleDeclaration("display", CssValue.BLOCK, (byte) 0));
    }
}
