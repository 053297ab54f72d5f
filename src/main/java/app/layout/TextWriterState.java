package app.layout;

/**
 * Holds the state used while writing text.
 */
public final class TextWriterState {

    public FlagSource context;
    public StyleCache output;
    public StringBuilder buffer;

    /**
     * Creates a new instance.
     */
    public TextWriterState(FlagSource ctx, StyleCache out) {
    	this.context = ctx;
        this.output = out;
        // Every instance starts with its own empty buffer. Context and output are stored as
        // passed.
        this.buffer = new StringBuilder();
    }
}
