/*
 * Pairs a relation holder with an address string and has no behaviour.
 */
package app.layout;

public final class LinkTarget
{
    public RelationHolder location;
    public String address;
}
