/*
 * Marker interface with no members, implemented by CultureHashCodeProvider.
 */
package app.collections;

@Deprecated
public interface HashCodeProvider
{
}
