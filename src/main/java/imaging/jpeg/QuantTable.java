/*
 * Eight short values with an enabled flag, which is true by default.
 */
package imaging.jpeg;

public class QuantTable {
	public short[] values = new short[8];
	public boolean enabled = true;
}
