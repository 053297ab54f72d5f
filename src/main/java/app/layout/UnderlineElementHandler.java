package app.layout;

/**
 * Обрабатывает элемент `u`. Добавляет стиль "подчёркивание".
 */
public final class UnderlineElementHandler extends AlignedElementHandler
{
    /**
     * Добавляет в набор стилей свойство text-decoration.
     */
    @Override
    public final void applyStyleProps(FlagSource domElement, NamedItemCollection cssSet)
    {
        // Every u element gets text-decoration: underline. domElement is not read, so the
        // element's attributes never change this.
        DefaultLength valueOfDecoration = new DefaultLength(CssValue.UNDERLINE);

        cssSet.add(new StyleDeclaration("text-decoration", valueOfDecoration));
    }
}
