package app.layout;

import app.codec2.ByteArrayKey;
import app.codec2.FontConfig;
import app.codec2.FontFace;
import app.codec2.FontHelper;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.UnicodeRangeSet;
import app.codec2.ValuePair;

/**
 * Describes one font and optionally owns a cache of embedded font blocks, kept in two groups of
 * four variant slots. Cloneable only so copy() can start from a shallow clone.
 */
public class FileRecord implements Cloneable
{
    public String      baseName;
    /**
     * -1 means no index is set; hasIndex() tests exactly this value.
     */
    public int         index = -1;
    public int         kind;
    public int         width;
    public byte[]      data;
    public boolean     enabled = true;
    public byte[]      header;
    public String      name  = "";
    public int         size;
    public String      value = "";
    public FontSubsetCache table;

    public FileRecord()
    {
    }

    public FileRecord(String paramString)
    {
        setName(paramString);
    }

    /**
     * Never returns -1. An unset index is looked up from baseName and name, and a failed lookup
     * falls back to 0.
     */
    public int findIndex()
    {
        if (hasIndex()) return index;
        int index = FontHelper.findCodePage(baseName, this.name);
        return index != -1 ? index : 0;
    }

    public void setValue(String paramString)
    {
        if (paramString == null) throw new NullPointerException("value");
        this.value = paramString;
    }

    /**
     * Setting any index other than -1 drops baseName, so baseName only survives while the index is
     * unset.
     */
    public void setIndex(int paramInt)
    {
        this.index = paramInt;
        if (hasIndex()) {
            this.baseName = null;
        }
    }

    public final void setName(String paramString)
    {
        if (paramString == null) throw new NullPointerException("name");
        StringUtils2.isNullOrEmpty(this.name);
        this.name = paramString;
    }

    /**
     * The header must be exactly 10 bytes. The array is kept by reference, not copied, and a null
     * argument fails on .length.
     */
    public void setHeader(byte[] paramArrayOfByte)
    {
        if (paramArrayOfByte.length != 10) {
            throw new IllegalArgumentException("Incorrect array length.");
        }
        this.header = paramArrayOfByte;
    }

    /**
     * True when group paramInt holds at least one non-null block. Without a cache it is always
     * false.
     */
    public final boolean hasBlocks(int paramInt)
    {
        FontSubsetCache localFontSubsetCache = this.table;
        EmbeddedFont[] slots = localFontSubsetCache == null ? null : localFontSubsetCache.fontSlots[paramInt];
        int i = 0;
        if (slots != null)
        {
            for (EmbeddedFont localEmbeddedFont : slots) {
                if (localEmbeddedFont != null) {
                    i++;
                }
            }
        }

        return i != 0;
    }

    /**
     * Flags are reduced to a slot from 0 to 3. load() runs before fonts is read, since addBlock
     * and merge only call reset() after changing slots.
     */
    public final FontFace getEntry(int paramInt)
    {
        if (this.table == null) return null;

        paramInt = mapFlags(paramInt);

        this.table.load();

        return this.table.fonts[paramInt];
    }

    /**
     * Group 1 wins over group 0, and blocks without fontData are passed over. Returns null when
     * neither group has usable data for that slot.
     */
    public final EmbeddedFont findBlock(int paramInt)
    {
        if (this.table == null) {
            return null;
        }
        paramInt = mapFlags(paramInt);

        EmbeddedFont localEmbeddedFont = this.table.getSlot(1, paramInt);
        if ((localEmbeddedFont != null) && (localEmbeddedFont.fontData != null)) {
            return localEmbeddedFont;
        }

        localEmbeddedFont = this.table.getSlot(0, paramInt);
        if ((localEmbeddedFont != null) && (localEmbeddedFont.fontData != null)) {
            return localEmbeddedFont;
        }
        return null;
    }

    public final EmbeddedFont[] getBlocks(int paramInt)
    {
        return this.table == null ? null : this.table.fontSlots[paramInt];
    }

    /**
     * Creates the cache on first use. The slot comes from the new block's faceIndex and fontCount,
     * and any block already there is replaced.
     */
    public final void addBlock(byte[] paramArrayOfByte, int paramInt1, int paramInt2, boolean paramBoolean)
    {
        if (this.table == null) {
            this.table = new FontSubsetCache();
        }
        FontSubsetCache localFontSubsetCache = this.table;
        EmbeddedFont localEmbeddedFont = new EmbeddedFont(paramArrayOfByte, paramInt1, paramInt2, paramBoolean);

        localFontSubsetCache.fontSlots[localEmbeddedFont.faceIndex][localEmbeddedFont.fontCount] = localEmbeddedFont;

        localFontSubsetCache.reset();
    }

    /**
     * The names must match. Only fields still at their defaults (0, "" or null) take the other
     * font's values, and enabled ends up true only if both fonts are enabled.
     */
    public final void merge(FileRecord paramFontInfo)
    {
        StringUtil.checkSameName(this.name, paramFontInfo.name);

        if (this.width == 0) {
            this.width = paramFontInfo.width;
        }
        if ("".equals(this.value)) {
            this.value = paramFontInfo.value;
        }
        if (this.kind == 0) {
            this.kind = paramFontInfo.kind;
        }
        if (this.size == 0) {
            this.size = paramFontInfo.size;
        }

        if (this.enabled) {
            this.enabled = paramFontInfo.enabled;
        }

        if (((!hasIndex()) || (this.index == 0)) && StringUtil.isBlank(this.baseName))
        {
            this.index = paramFontInfo.index;
            this.baseName = paramFontInfo.baseName;
        }

        if (this.header == null) {
            this.header = paramFontInfo.header;
        }
        if (this.data == null) {
            this.data = paramFontInfo.data;
        }

        // data is rebuilt so that it carries a code page flag for the other font's resolved index
        // as well as for this font's index.
        CodePageFlags localCodePageFlags = new CodePageFlags(this.data);
        localCodePageFlags.setCodePageFlag(paramFontInfo.findIndex());
        localCodePageFlags.setCodePageFlag(findIndex());
        this.data = localCodePageFlags.data;

        // Blocks are merged only when the other font has a cache.
        if (paramFontInfo.table == null) {
            return;
        }
        if (this.table == null) {
            this.table = new FontSubsetCache();
        }

        FontSubsetCache localFontSubsetCache = this.table;
        FontSubsetCache otherCache = paramFontInfo.table;
        // Take the other font's blocks for empty slots, and replace partial blocks with complete ones
        for (int i = 0; i < 2; i++) {
            EmbeddedFont[] slots = otherCache.fontSlots[i];
            for (int j = 0; j < 4; j++) {
                EmbeddedFont localEmbeddedFont = slots[j];
                if (localEmbeddedFont != null) {
                    EmbeddedFont existing = localFontSubsetCache.fontSlots[i][j];
                    // A complete block is never overwritten, and a partial one yields only to a
                    // complete one.
                    if (existing == null || existing.embeddable && !localEmbeddedFont.embeddable) {
                        localFontSubsetCache.fontSlots[i][j] = localEmbeddedFont;
                    }
                }
            }
        }
        localFontSubsetCache.reset();
    }

    public final boolean hasAnyBlocks()
    {
        return (hasBlocks(1)) || (hasBlocks(0));
    }

    /**
     * Group 1 is preferred. This returns the live slot array rather than a copy, and null when
     * neither group holds a block.
     */
    public final EmbeddedFont[] getAvailableBlocks()
    {
        if (hasBlocks(1)) {
            return getBlocks(1);
        }
        if (hasBlocks(0)) {
            return getBlocks(0);
        }
        return null;
    }

    /**
     * clone() is shallow, so the slot arrays, header and data are copied here. The copy can then
     * change them without touching this font, though the EmbeddedFont objects stay shared.
     */
    public final FileRecord copy()
    {
        FileRecord localFontInfo;
        try {
            localFontInfo = (FileRecord)clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            throw new IllegalStateException(localCloneNotSupportedException);
        }

        if (this.table != null) {
            FontSubsetCache copiedCache = new FontSubsetCache();
            for (int i = 0; i < this.table.fontSlots.length; i++) {
                EmbeddedFont[] slots = this.table.fontSlots[i];
                EmbeddedFont[] copiedSlots = new EmbeddedFont[slots.length];
                System.arraycopy(slots, 0, copiedSlots, 0, slots.length);
                copiedCache.fontSlots[i] = copiedSlots;
            }
            copiedCache.reset();
            localFontInfo.table = copiedCache;
        }
        if (this.header != null) {
            localFontInfo.header = this.header.clone();
        }
        if (this.data != null) {
            localFontInfo.data = this.data.clone();
        }
        return localFontInfo;
    }

    public final FontConfig toConfig()
    {
        int kindCode = 0;
        ByteArrayKey header = new ByteArrayKey(this.header);

        UnicodeRangeSet codePageRanges = this.data == null ? UnicodeRangeSet.EMPTY : new UnicodeRangeSet(this.data);

        ValuePair unicodeRanges = this.data == null ? ValuePair.ZERO : new ValuePair(this.data);

        // Only kinds 1 to 5 pass through; any other kind, e.g. 7, becomes 0.
        switch (this.kind) {
        case 2:
            kindCode = 2;
            break;
        case 3:
            kindCode = 3;
            break;
        case 4:
            kindCode = 4;
            break;
        case 5:
            kindCode = 5;
            break;

        case 1:
            kindCode = 1;
        }

        int widthCode;
        // Only widths 1 and 2 pass through; every other width becomes 0.
        switch (this.width) {
        case 1:
            widthCode = 1;
            break;

        case 2:
            widthCode = 2;
            break;
        default:
            widthCode = 0;
        }

        return new FontConfig(header, codePageRanges, unicodeRanges, kindCode, widthCode, this.index, this.size);
    }

    /**
     * The font's family and pitch byte as a font table entry stores it (ffid): family (kind, 0 don't
     * care to 5 decorative) in bits 4-6, pitch (width, 0 default, 1 fixed, 2 variable) in bits 0-1.
     * A decorative font of default pitch gives 80.
     */
    public final int getTypeCode()
    {
        return (this.kind << 4) | this.width;
    }

    public final boolean hasIndex()
    {
        return this.index != -1;
    }

    // Maps the two low flag bits to a slot index from 0 to 3.
    public static int mapFlags(int paramInt)
    {
        // Same result as paramInt & 3, so higher bits are ignored; e.g. 0x6 gives 2 and 0xF gives
        // 3.
        if ((paramInt & 0x2) != 0)
        {
            if ((paramInt & 0x1) != 0)
                paramInt = 3;
            else
                paramInt = 2;
        }
        else if ((paramInt & 0x1) != 0)
            paramInt = 1;
        else {
            paramInt = 0;
        }
        return paramInt;
    }
}
