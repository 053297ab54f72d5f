/*
 * Declares no members of its own; it only extends Rect3.
 */
package app.codec2;

public interface PdfNodeVisitor extends Rect3 {
}
