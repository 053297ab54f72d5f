/*
 * Declares an empty marker interface with no methods.
 */
package app.codec2;

public interface Marker6 {}
