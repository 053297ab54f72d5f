package app.layout;

public final class DefaultFontStyler extends AlignedElementHandler {
    @Override
    public final void applyStyles(FlagSource source, NamedItemCollection attributes) {
        attributes.add(new StyleDeclaration("font-family", new ArgumentList(new KeywordValue("sans-serif"))));
    }

    @Override
    public final void applyChildStyles(FlagSource source, NamedItemCollection attributes) {
    }
}
