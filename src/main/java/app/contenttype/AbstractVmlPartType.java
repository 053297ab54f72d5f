/*
 * Empty abstract subtype of NamespacedPart that adds no members of its own.
 */
package app.contenttype;

public abstract class AbstractVmlPartType extends NamespacedPart
{
}
