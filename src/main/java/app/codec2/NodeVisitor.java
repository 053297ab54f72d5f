/*
 * One abstract visit method taking a GlyphVisitor; it may throw any exception.
 */
package app.codec2;

public abstract class NodeVisitor {
   public abstract void visit(GlyphVisitor visitor) throws Exception;
}
