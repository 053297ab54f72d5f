/*
 * Declares an empty class that has no declared members of its own.
 */
package net.valroza.async;

public class EmptyPlaceholder 
{
}
