/*
 * Base for writers that carry a FontProgram key and must supply a text description of themselves.
 */
package app.codec2;

public abstract class AbstractNamedEntry extends ObjectWriter {
    public FontProgram key;

    public AbstractNamedEntry(RenderContext3 context, FontProgram stringValue) throws Exception {
        super(context);
        this.key = stringValue;
    }

    public abstract String describe();
}
