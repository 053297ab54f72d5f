/*
 * Builds a ContentType from a comment store; may throw any exception.
 */
package app.layout;

public interface NodeFactory {
   ContentType createNode(CommentStore store) throws Exception;
}
