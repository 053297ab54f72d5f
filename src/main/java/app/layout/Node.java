/*
 * Abstract base whose subclasses return a node from unwrap.
 */
package app.layout;

public abstract class Node
{
    public abstract Node unwrap();
}
