/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package app.layout;

public abstract class AbstractElement
{
}
