/*
 * Empty abstract base type with no fields, methods or behaviour of its own.
 */
package app.contenttype;

public abstract class AbstractPartType
{
}
