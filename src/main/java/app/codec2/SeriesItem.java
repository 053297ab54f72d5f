package app.codec2;

/**
 * A self test of the crypto module failed: the message, and the algorithm whose test it was.
 */
public class SeriesItem extends ChainedAssertionError {
    public final CheckContext context;

    public SeriesItem(String message, CheckContext context) {
        super(message);
        this.context = context;
    }
}
