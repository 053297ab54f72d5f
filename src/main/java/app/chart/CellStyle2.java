package app.chart;

import f.g.a.mc.draw.ByteUtil;

import java.util.ArrayList;

public abstract class CellStyle2
{
    /** 数字格式代码 */
    public String formatCode;
    /** 单元格类型码 */
    public int typeCode;
    /** 字体样式 */
    public ListView2 font;
    /** 原始名称 */
    public String rawName;
    /** 边框样式引用 */
    public int borderIndex;
    /** 模式值 */
    public int mode;
    /** 父样式ID */
    public int parentId;
    /** 样式标志 */
    public short flags;
    public int fontIndex;
    /** 深度值 */
    public int depth;
    /** 脏标记（是否已修改） */
    public boolean dirty;
    /** 水平对齐 */
    public byte alignment;
    /** 垂直对齐 */
    public byte verticalAlign;
    public byte patternIndex;
    /** Connection record fields as the reader fills them and the writers write them back. */
    public boolean locked;
    public boolean printable;
    public byte foreColor;
    public byte backColor;
    public byte fillPattern;
    public short borderWidth;
    public int orientation;
    public String linkedCell;
    public String inputRange;
    public String macroName;
    public String tooltip;
    public String tag;
    /** 自动换行标志 */
    public boolean wrapFlag;
    /** 文本内容 */
    public String text;
    /** 所属上下文 */
    public ExternalLinkCollection context;
    /** 数字格式 */
    public String numberFormat;
    public boolean quotePrefix;
    /** 源名称 */
    public String sourceName;
    public ArrayList extensionList;
    public RecordInput input;

    public Settings extension;

    public Object styleObject;

    public BaseRecord baseRecord;

    /** The entry's 1-based place in the workbook's list (ExternalLinkCollection). */
    public int index;

    /** Bit 0x100 of the flags of a type-7 connection's record. */
    public boolean extendedFlag;

    /** Set on a connection that a query table's record created because no connection of its name existed. */
    public boolean shared;

    /** The value the connection record ends with: a string (tag 1) or a short (tag 2); null when none. */
    public Object value;

    public CellStyle2(ExternalLinkCollection excelData)
    {
        // A new style starts with mode, vertical alignment, border index and pattern index at 1,
        // alignment at 0, no parent, depth 0 and not dirty.
        this.mode = 1;
        this.alignment = 1;
        this.verticalAlign = 1;
        this.borderIndex = 1;
        this.patternIndex = 1;
        this.wrapFlag = false;
        this.context = excelData;
        this.parentId = 0;
        this.borderIndex = 1;
        this.alignment = 0;
        this.dirty = false;
        this.depth = 0;
    }

    public Settings getExtension()
    {
        if(this.extension == null)
        {
            this.extension = new Settings();
        }
        return this.extension;
    }

    public boolean isHidden()
    {
        return (this.flags & 128) != 0;
    }

    public boolean isVisible()
    {
        return (this.flags & 1) != 0;
    }

    /**
     * 获取关联的字体列表（懒加载）。
     * <p>
     * 如果字体列表尚未创建，自动创建一个新的 {@code ListView2} 实例。
     * </p>
     *
     * @return 字体列表视图实例，永不返回 null
     */
    public ListView2 getFont()
    {
        if(this.font == null)
        {
            this.font = new ListView2(this);
        }
        return this.font;
    }

    public boolean isLocked()
    {
        return (this.flags & 64) != 0;
    }

    // 类型为 6 时返回 ParseOptions2 的标签，否则返回原始名称
    public String getDisplayName()
    {
        // The cast requires any style whose typeCode maps to 6 to be a ParseOptions2.
        if(getType() == 6)
        {
            return ((ParseOptions2)this).label;
        }
        return this.rawName;
    }

    /**
     * The connection type, kept as its typeCode (see ExternalLinkCollection.create).
     */
    public int getType()
    {
        return this.typeCode;
    }

    public void setShrink(boolean flag)
    {
        if(flag)
        {
            this.flags |= 16;
        }
        else
        {
            // -17 clears only bit 16. For example, flags 0x53 become 0x43.
            this.flags &= -17;
        }
    }

    public void setWrapText(boolean flag)
    {
        if(flag)
        {
            // Bit 1 is also the bit isVisible tests.
            this.flags |= 1;
        }
        else
        {
            this.flags &= -2;
        }
    }

    public void setIndent(boolean flag)
    {
        if(flag)
        {
            // Bit 64 is also the bit isLocked tests.
            this.flags |= 64;
        }
        else
        {
            this.flags &= -65;
        }
    }

    // 复制另一个样式的字体项和属性
    public void copyFrom(CellStyle2 style)
    {
        ListView2 font = getFont();
        ListView2 font1 = style.getFont();
        // Copied items are appended after any items this style already has. Existing items are
        // kept.
        for(int i = 0; i < font1.getCount(); i++)
        {
            CellValue4 value = new CellValue4(this);
            CellValue4 fontItem = font1.get(i);
            value.kind = fontItem.kind;
            value.position = fontItem.position;
            value.text = fontItem.text;
            value.marked = fontItem.marked;
            value.isValid = fontItem.isValid;
            value.isError = fontItem.isError;
            // The value reference is shared between the two items.
            value.value = fontItem.value;
            ByteUtil.addItem(font.items, value);
            font.getCount();
        }
        // The extension list object is shared, not copied.
        this.extensionList = style.extensionList;
        this.flags = style.flags;
        this.depth = style.depth;
        this.formatCode = style.formatCode;
        this.fontIndex = style.fontIndex;
        this.parentId = style.parentId;
        this.alignment = style.alignment;
        this.numberFormat = style.numberFormat;
        this.sourceName = style.sourceName;
        this.borderIndex = style.borderIndex;
        this.patternIndex = style.patternIndex;
        this.dirty = style.dirty;
        this.text = style.text;
        // This goes through getDisplayName, so a type 6 source contributes its label. Mode,
        // vertical alignment, wrap flag, quote prefix and context stay as they are.
        this.rawName = style.getDisplayName();
        this.typeCode = style.typeCode;
    }
    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /** Whether the connection takes query parameters (getFont's list): every type but the text-file one (6). */
    public boolean hasItems() {
        return getType() != 6;
    }
}
