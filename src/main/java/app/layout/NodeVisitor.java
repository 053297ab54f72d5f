/*
 * Callbacks that receive a node's character properties while a document is walked: begin, leaf,
 * skip, text with a start index, end with a first-match flag, finish and handle events, plus
 * flush, reset and close.
 */
package app.layout;

/**
 * Callbacks for processing document nodes along with their text content.
 */
public interface NodeVisitor {
    void beginNode(CharacterProperties nodeData) throws Exception;

    void visitLeaf(CharacterProperties nodeData) throws Exception;
    void skipNode(CharacterProperties nodeData) throws Exception;


    void writeText(CharacterProperties nodeData, String text, int startIndex) throws Exception;

    void endNode(CharacterProperties nodeData, boolean isFirstMatch) throws Exception;

    void finishNode(CharacterProperties nodeData) throws Exception;

    void handleNode(CharacterProperties nodeData) throws Exception;

    void flush() throws Exception;

    void reset() throws Exception;

    void close() throws Exception;
}
