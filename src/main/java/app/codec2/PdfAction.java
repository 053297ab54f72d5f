package app.codec2;

/**
 * Base class for all PDF actions.
 */
public abstract class PdfAction {
    /**
     * Writes action parameters to a stream.
     *
     * @param output Output stream.
     */
    public abstract void writeParameters(PdfWriter output) throws Exception;

    /**
     * PDF action subtype name.
     */
    public abstract String getSubtype();

    /**
     * Writes action to a stream.
     *
     * @param output Output stream.
     */
    public final void writeTo(PdfWriter output) throws Exception {
        // This writes << /Type /Action /S /subtype ... >>. getSubtype returns the name without the
        // slash, so "URI" becomes "/URI". Subclasses write only their own keys.
        output.write("<<");
        output.writeKeyValue("/Type", "/Action");
        output.writeKeyValue("/S", "/" + getSubtype());
        writeParameters(output);
        output.write(">>");
    }
}
