/*
 * Empty class with no members; it provides only a type.
 */
package app.engine.core.internal.document;

public class Placeholder
{
}
