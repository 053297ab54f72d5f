/*
 * Contract for objects that report a null state and return copies.
 */
package app.layout;

public interface Copyable3 {

	boolean isNull();

	Copyable3 copy();
}
