/*
 * Subclass of RelationHolder that declares no members of its own.
 */
package app.layout;

public class GenericStyleBase extends RelationHolder {}
