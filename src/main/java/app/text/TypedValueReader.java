/*
 * Declares reads of typed values. Each method takes an Adaptable hint; readObject returns a
 * Decimal, and readLong and readLongValue both return long.
 */
package app.text;

public interface TypedValueReader
{
    Decimal readObject(Adaptable hint);

    boolean readBoolean(Adaptable hint);

    byte readByte(Adaptable hint);

    char readChar(Adaptable hint);

    float readFloat(Adaptable hint);

    double readDouble(Adaptable hint);

    int readInt(Adaptable hint);

    short readShort(Adaptable hint);

    long readLong(Adaptable hint);

    long readLongValue(Adaptable hint);

    String readString(Adaptable hint);
}
