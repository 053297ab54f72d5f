package app.layout;

/**
 * Передаёт писателю готовую разметку (текст без экранирования, например "&#xa0;").
 */
public final class BoolAttributeRule extends ScopedNode
{
    /**
     * Both fields are public and read only in accept, so changes made after construction reach the
     * output.
     */
    public String label;
    public boolean enabled;

    /**
     * Создаёт правило.
     *
     * @param label   разметка.
     * @param enabled true — построчно с отступом, false — одной строкой.
     */
    public BoolAttributeRule(String label, boolean enabled)
    {
        this.label = label;
        this.enabled = enabled;
    }

    /**
     * Записывает разметку.
     */
    @Override
    public final void accept(XhtmlDocumentWriter writer)
    {
        writer.writeContent(label, enabled);
    }
}
