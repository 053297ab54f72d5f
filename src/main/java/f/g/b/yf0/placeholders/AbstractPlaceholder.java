/*
 * Empty abstract base class with no members; subclasses get only its type.
 */
package f.g.b.yf0.placeholders;

public abstract class AbstractPlaceholder
{
}
