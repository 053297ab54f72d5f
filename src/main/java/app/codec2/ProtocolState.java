package app.codec2;

public final class ProtocolState {

    public int firstValue, secondValue, thirdValue, fourthValue;
    public int fifthValue;
    public int sixthValue;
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
