/*
 * Marks a byte stream as a TextBodyHolder without adding members.
 */
package app.chart2;

public interface ByteStream extends TextBodyHolder
{
}
