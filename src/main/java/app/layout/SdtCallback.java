/*
 * Declares the calls for flushing output at a level, making a run from a field instruction, and
 * writing a node at a level.
 */
package app.layout;

public interface SdtCallback
{
    public void flushLevel(int level) throws Exception;

    public RunNode createRun(FieldInstruction2 field, boolean forceParagraph) throws Exception;

    public void writeElement(LayoutNode12 node, int level);
}
