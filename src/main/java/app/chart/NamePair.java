/*
 * Plain holder for a key string and a value string.
 */
package app.chart;

public class NamePair
{
    public String key = null;
    public String value = null;
    public NamePair(String key, String value)
    {
        this.key = key;
        this.value = value;
    }
}
