/*
 * Empty class with no fields, methods or supertypes beyond Object.
 */
package app.collections;

public class Placeholder
{
}
