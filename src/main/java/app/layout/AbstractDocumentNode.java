/*
 * Declares an empty abstract class that adds no fields or methods.
 */
package app.layout;

public abstract class AbstractDocumentNode
{
}
