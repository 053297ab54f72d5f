/*
 * Plain holder of a name, size, family and color, without behavior.
 */
package app.layout;

public final class TextStyle2
{
    public String name;
    public int size;
    public String family;
    public String color;
}
