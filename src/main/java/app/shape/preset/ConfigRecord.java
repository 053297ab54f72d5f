/*
 * A named record of version, flags and bytes whose get returns a new record from the copy
 * constructor, which never shares the source's byte array.
 */
package app.shape.preset;

import app.registry.Provider2;

public final class ConfigRecord implements Provider2
{
    public int version = 1;
    public int flags = 0;
    public byte[] data = new byte[0];

    public String name;

    public ConfigRecord(ConfigRecord obj)
    {
        this.name = obj.name;
        this.version = obj.version;
        this.flags = obj.flags;
        byte[] sourceData = obj.data;
        byte[] ownData = this.data;
        if (sourceData != ownData)
        {
            // A null source array becomes an empty one, so a copy's data is never null.
            if (sourceData == null)
            {
                this.data = new byte[0];
            }
            else
            {
                // Copied element by element into a new array of the same length.
                this.data = new byte[sourceData.length];
                for (int i = 0; i < sourceData.length; i++)
                {
                    this.data[i] = sourceData[i];
                }
            }
        }
    }

    public ConfigRecord(String name)
    {
        super();
        this.name = name;
    }

    @Override
    public Object get()
    {
        return new ConfigRecord(this);
    }
}
