package app.layout;

/**
 * Where FieldResultWriter puts the MathML of an equation: the HTML tree being built. Each MathML
 * element becomes an inline element of that tree.
 */
public final class ImageHandler {
    public DocumentBuilder2 writer;

    public ImageHandler(DocumentBuilder2 writer) {
        this.writer = writer;
    }

    public void start(String name) {
        this.writer.startElement(name, 2);
    }

    public void attribute(String name, String value) {
        this.writer.addAttribute(name, value);
    }

    public void end() {
        this.writer.endElement();
    }

    /** A token element (mi, mn, mo) holding the text. */
    public void token(String name, String text) {
        start(name);
        this.writer.addText(text);
        end();
    }

    /** An element without content (none, mprescripts). */
    public void empty(String name) {
        this.writer.startElement(name, 1);
        this.writer.endElement();
    }
}
