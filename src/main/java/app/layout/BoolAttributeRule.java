package app.layout;

/**
 * A piece of markup the writer puts out as it stands (XmlWriter.writeRaw, enabled being its flag), such as
 * the "&#xa0;" of an empty paragraph.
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
     * @param label   the markup.
     * @param enabled the writeRaw flag.
     */
    public BoolAttributeRule(String label, boolean enabled)
    {
        this.label = label;
        this.enabled = enabled;
    }

    /**
     * Writes the markup.
     */
    @Override
    public final void accept(XhtmlDocumentWriter writer)
    {
        writer.writeRaw(label, enabled);
    }
}
