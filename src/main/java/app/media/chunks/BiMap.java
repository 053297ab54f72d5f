package app.media.chunks;

import com.aspose.slides.exceptions.IndexOutOfRangeException;

import app.collections2.LookupMap;

/**
 * Represents a bidirectional mapping between keys and values.
 * @param <Type1> key type.
 * @param <Type2> value type.
 */
public class BiMap<Type1, Type2>
{

    /**
     * The forward map.
     */
    public LookupMap<Type1, Type2> forward = new LookupMap<Type1, Type2>();

    /**
     * The inverse map.
     */
    public LookupMap<Type2, Type1> reverse = new LookupMap<Type2, Type1>();

    /**
     * Initializes a new instance of the BiMap class.
     */
    public BiMap()
    {
    }

    /**
     * Adds a new bidirectional mapping between the specified key and value.
     * @param key The key.
     * @param value The value.
     */
    public void add(Type1 key, Type2 value)
    {
        // Existing entries are never overwritten, and each direction is added on its own. After
        // add(k, v1), add(k, v2) keeps forward k->v1 but adds reverse v2->k when v2 is new, so the
        // maps can disagree.
        Boolean keyExists = this.forward.containsKey(key);
        Boolean valueExists = this.reverse.containsKey(value);

        if (!keyExists)
        {
            this.forward.addEntry(key, value);
        }

        if (!valueExists)
        {
            this.reverse.addEntry(value, key);
        }
    }

    /**
     * Gets the key for a given value.
     * @param value The value.
     * @return The key.
     */
    public Type1 getKeyByValue(Type2 value)
    {
        Type1 key;

        // tryGetValue writes its result into this one-element array.
        Object[] tempKey = { null };
        Boolean getResult = this.reverse.tryGetValue(value, tempKey);

        key = (Type1)tempKey[0];

        // A missing value throws IndexOutOfRangeException rather than returning null.
        if (!getResult)
        {
            throw new IndexOutOfRangeException();
        }

        return key;
    }

    /**
     * Gets the value for a given key.
     * @param key The key.
     * @return The value.
     */
    public Type2 getValueByKey(Type1 key)
    {
        Type2 value;

        Object[] tempValue = { null };
        Boolean getResult = this.forward.tryGetValue(key, tempValue);
        value = (Type2)tempValue[0];

        if (!getResult)
        {
            throw new IndexOutOfRangeException();
        }

        return value;
    }

    /**
     * Gets the value by key or the default value.
     * @param key The key.
     * @param value The default value.
     * @return The value.
     */
    public Type2 getValueOrDefault(Type1 key, Type2 value)
    {
        Type2 entry;

        Object[] tempEntry = { null };
        Boolean getResult = this.forward.tryGetValue(key, tempEntry);
        entry = (Type2)tempEntry[0];
        // The default is used only when the key is absent, not when the stored value is null.
        if (!getResult)
        {
            entry = value;
        }

        return entry;
    }
}
