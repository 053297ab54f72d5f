package app.layout;

/**
 * Передаёт писателю логическое свойство с именем и значением.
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
     * @param label   имя свойства.
     * @param enabled значение свойства.
     */
    public BoolAttributeRule(String label, boolean enabled)
    {
        this.label = label;
        this.enabled = enabled;
    }

    /**
     * Записывает свойство.
     */
    @Override
    public final void accept(XhtmlDocumentWriter writer)
    {
        writer.writeAttribute(label, enabled);
    }
}
