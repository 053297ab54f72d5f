/*
 * A key-value pair that also carries a local name and a prefix.
 */
package app.layout;

public final class QualifiedName extends KeyValuePair
{
    public String mbstrLocalName;
    public String mbstrPrefix;
}
