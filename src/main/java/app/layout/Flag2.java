/*
 * Marker interface with no members.
 */
package app.layout;

public interface Flag2 {}
