/*
 * Abstract contract for a store of string values addressed by a key and a sub-key. It offers reads
 * as strings, into a char range or as ints, plus a setter, an entry count and an auto-commit
 * switch. Every member may throw zz1E.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;

public abstract class KeyValueStore {
    public abstract String getString(String key, String subKey, String defaultValue, String defaultReturn) throws zz1E;

    public abstract void setAutoCommit(boolean z) throws zz1E;

    public abstract int getCount() throws zz1E;

    public abstract String readChars(String key, String subKey, String s1, char[] chars, int offset, int count) throws zz1E;

    public abstract int getInt(String key, String subKey, String varName) throws zz1E;

    public abstract void setValue(String key, String subKey, String value) throws zz1E;
}
