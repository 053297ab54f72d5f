/*
 * Declares no methods; implementing it adds only the Taggable type.
 */
package app.layout;

public interface Taggable
{

}
