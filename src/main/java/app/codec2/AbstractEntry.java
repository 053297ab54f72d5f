/*
 * Abstract base type that marks its subclasses as event nodes and adds no members of its own.
 */
package app.codec2;

public abstract class AbstractEntry implements EventNode {

}
