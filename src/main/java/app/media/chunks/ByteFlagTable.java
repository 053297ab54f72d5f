/*
 * Holds three parallel 256-entry tables indexed by byte value; every value starts at -1 and every
 * flag starts false.
 */
package app.media.chunks;

public class ByteFlagTable
{
    public int[] values = new int[256];
    public boolean[] visited = new boolean[256];
    public boolean[] seen = new boolean[256];
    public ByteFlagTable()
    {
        for (int i = 0; i < 256; i++)
        {
            values[i] = -1;
            visited[i] = false;
            seen[i] = false;
        }
    }
}
