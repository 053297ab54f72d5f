/*
 * Pair of integers, version defaulting to 0 and instance to 1, that can be read as two consecutive
 * 32-bit values, version first.
 */
package ppt.records;

import app.io2.BinaryReader;

public class VersionAndInstance {
    public int version  = 0;

    public int instance = 1;

    public VersionAndInstance()
    {
    }

    public VersionAndInstance(int version, int instance)
    {
        this.version  = version;
        this.instance = instance;
    }

    public void readFrom(BinaryReader reader)
    {
        this.version  = reader.readInt32();
        this.instance = reader.readInt32();
    }


}
