/*
 * Supplies an element range handler and a value node definition; getDefinition may throw.
 */
package app.layout;

public interface Provider2 {
    ElementRange getHandler();
    AbstractValueNode getDefinition() throws Exception;
}
