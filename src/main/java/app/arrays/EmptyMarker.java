/*
 * Declares an empty class with no members or behaviour.
 */
package app.arrays;

public class EmptyMarker {

}
