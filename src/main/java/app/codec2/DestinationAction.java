package app.codec2;

/** An action that goes to a destination of the document. */
public final class DestinationAction extends PdfAction {
    public Destination destination;

    public DestinationAction(Destination destination) {
        this.destination = destination;
    }

    @Override
    public final void writeParameters(PdfWriter writer) throws Exception {
        writer.write("/D");
        this.destination.writeTo(writer);
    }

    @Override
    public final String getSubtype() {
        return "GoTo";
    }

    public final void write(PdfWriter writer) throws Exception {
        writeTo(writer);
    }
}
