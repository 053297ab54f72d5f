/*
 * Callback that receives NamedPair items; visit may pass any exception to its caller.
 */
package app.layout;

public interface Visitor2
{
    void visit(NamedPair namedPair) throws Exception;
}
