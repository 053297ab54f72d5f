/*
 * Token handler that takes over the child elements with indexes 256, 257 and 258. On reset it
 * reports a level-1 error naming the part, and any other element falls back to the base handler.
 * Its value reading, value writing and finish hooks are empty.
 */
package app.layout;

public final class UnsupportedPartHandler extends XmlTokenHandler {
    public UnsupportedPartHandler(RtfReaderState stateP) {
        super(stateP);
    }

    @Override
    public final TokenHandler2 matchChild(NameIndexPair tSim) throws Exception {
        // Returning this same handler keeps these three parts on it, so reset reaches the error
        // messages below.
        switch (tSim.index) {
            case 256:
            case 257:
            case 258: {
                return this;
            }
        }
        return super.matchChild(tSim);
    }

    @Override
    public final void reset(TextCursor2 tr) throws Exception {
        // The current node's index decides the message, so each of the three parts is reported
        // with its own text.
        switch (this.currentNode().index) {
            case 256: {
                this.host.reportError(1, "Theme Data is not supported.");
                break;
            }
            case 257: {
                this.host.reportError(1, "Colors Schema Mapping is not supported.");
                break;
            }
            case 258: {
                this.host.reportError(1, "Data store is not supported.");
                break;
            }
            default: {
                super.reset(tr);
            }
        }
    }

    @Override
    public final void readValue(TextCursor2 cursor) {
    }

    @Override
    public final void writeValue(TextCursor2 cursor) {
    }

    @Override
    public final void finish() {
    }
}
