/*
 * Mutable holder for a byte array. data stays null until assigned.
 */
package app.codec2;

public final class RawBytes
{
    public byte[] data;
}
