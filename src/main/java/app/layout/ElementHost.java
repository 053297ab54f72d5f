/*
 * Contract for a host that attaches to property sets under a countable context and can be reset,
 * flushed and applied.
 */
package app.layout;

public interface ElementHost {
    AttributeReader getModel();

    void attach(DefaultProperties3 infoSet, Countable context);

    void reset();

    void flush() throws Exception;

    Countable getContext();

    void apply(Countable context) throws Exception;

    void detach(DefaultProperties3 infoSet);

    AbstractDocumentBuilder getStyle();
}
