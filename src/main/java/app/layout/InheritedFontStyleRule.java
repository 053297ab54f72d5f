package app.layout;

public final class InheritedFontStyleRule extends AlignedElementHandler {
    public InheritedFontStyleRule() {
    }

    @Override
    public final void applyStyle(FlagSource controller, NamedItemCollection ruleList) {
        ruleList.add(new StyleDeclaration("font-style", CssValue.ITALIC, (byte) 0));
    }
}
