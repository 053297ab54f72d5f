/*
 * Node wrapper that adds only a public count field, starting at 0.
 */
package app.layout;

public class Paragraph2 extends NodeWrapper
{
    public int count;
}
