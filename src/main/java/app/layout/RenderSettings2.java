/*
 * Holds a flag that is on by default and a threshold of 220.
 */
package app.layout;

public class RenderSettings2
{
    public boolean enabled = true;

    public int threshold = 220;
}
