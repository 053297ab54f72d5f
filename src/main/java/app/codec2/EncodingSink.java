package app.codec2;

/**
 * Walks a tree of encoding nodes. Each kind of node opens and closes its part of the output with
 * its own pair of calls, children coming in between.
 */
public interface EncodingSink {
    void begin();

    void end();

    void beginScope();

    void endScope();

    void beginBlock();

    void endBlock();

    void beginGroup();

    void endGroup();

    void pushState();

    void popState();

    void startSequence();

    void endSequence();

    void save();

    void restore();

    void beginTaggedItem(TaggedItem item);

    void endTaggedItem();

    void beginNode(VisitorNode node);

    void endNode();

    void enter(EncodingNode item);

    void leave();
}
