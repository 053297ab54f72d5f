package app.layout;

public final class DisplayStyleRule extends AlignedElementHandler {
    public DisplayStyleRule() {
    }

    @Override
    public final void applyStyle(FlagSource controller, NamedItemCollection ruleList) {
        ruleList.add(new StyleDeclaration("display", CssValue.BLOCK, (byte) 0));
    }
}
