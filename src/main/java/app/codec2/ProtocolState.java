package app.codec2;

public final class ProtocolState {

    /** EMF header sizes: device width and height in pixels, then in millimetres, then in micrometres. */
    public int firstValue, secondValue, thirdValue, fourthValue;
    public int fifthValue;
    public int sixthValue;
    /** start is the frame read from the header, end the pixel bounds and mode the normalised frame. */
    public Rect2 start;
    public Rect2 end;
    public FloatRect mode;

    /**
     * All counters start at zero. Start and end both refer to the shared empty rectangle.
     */
    public ProtocolState() {
        start = Rect2.EMPTY;
        end = start;
        mode = FloatRect.EMPTY;
    }
}
