package app.codec2;

import java.net.URL;

/**
 * Settings of one XML read: option bits (1 namespace aware, 8192 validating, ...), limits and the
 * entity resolver. A loader keeps one as the template and copies it for each document.
 */
public final class BufferPool {
    public final BufferPool parent;
    public boolean strict;
    public SymbolTable symbols;
    public int flags;
    public int flagMods;
    public int maxLength;
    public int maxCount;

    public int maxDepth;
    public int maxEntries;
    public long maxParsedBytes;
    public boolean encodingForced;

    public int sourceLine;
    public int sourceColumn;
    public long sourceOffset;
    public URL baseUrl;
    public EntityResolver resolver;
    public Object namespaces;
    public Object entities;
    public Object attributes;
    public Object nodeStack;
    public Object textBuffer;
    public Object comments;
    public boolean validate;
    public boolean ignoreWhitespace;
    public boolean resolveExternal;
    public Object[] userData;

    public BufferPool(BufferPool parent, boolean strict, SymbolTable symbols, int flags, int flagMods, int maxLength, int maxCount) {
        this.parent = parent;
        this.strict = strict;
        this.symbols = symbols;
        this.flags = flags;
        this.flagMods = flagMods;
        this.maxLength = maxLength;
        this.maxCount = maxCount;
    }

    public void setFlag(int flag, boolean state) {
        if (state) {
            flags |= flag;
        } else {
            flags &= ~flag;
        }
        flagMods |= flag;
    }

    public boolean hasOption(int flag) {
        return (flags & flag) != 0;
    }

    /**
     * Whether the document's names are read with their namespaces (option bit 1).
     */
    public boolean getDocument() {
        return hasOption(1);
    }
}
