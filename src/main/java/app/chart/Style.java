package app.chart;

/** The element's font; each setter form sets the bold flag. */
public class Style {
    public CellBounds bounds;
    public CellBounds borders;
    public String fontName;
    public int colorIndex;
    public int mask;
    public boolean bold;

    public void setBold(boolean bold) { this.bold = bold; }

    public void setFlag(boolean bold) { this.bold = bold; }

    public void setVisible(boolean bold) { this.bold = bold; }

    public void setEnabled(boolean bold) { this.bold = bold; }

    public void setLocked(boolean bold) { this.bold = bold; }

    public int size;
    public Color2 color;

    public void setSize(int size) { this.size = size; }

    public void setColor(Color2 color) { this.color = color; }

    /** A colour given as an attribute, resolved against the owning book's palette. */
    public void setColor(Attribute color) { this.color = color.toRgb(workbook == null ? null : workbook.workbook); }

    public int index;
    public String name;
    private boolean italic;
    private boolean strikeout;
    private boolean superscript;
    private boolean subscript;
    private int underline;
    private int family;
    private byte charset;

    /** The sheet collection whose font list the font belongs to, and the object (a cell, shape or text) that owns it. */
    public WorksheetCollection workbook;
    public Object owner;
    public boolean owned;
    public int parentIndex;

    public Style() {
    }

    public Style(WorksheetCollection workbook, Object owner, boolean owned) {
        this.workbook = workbook;
        this.owner = owner;
        this.owned = owned;
    }

    public Style(Workbook workbook, Object owner, boolean owned) {
        this(workbook.sheets, owner, owned);
    }

    public Color2 getColor() { return color; }

    public int getSize() { return size; }

    public int getFontSize() { return size; }

    public void setFontSize(int size) { setSize(size); }

    /** A size in points given as a number: kept to the nearest whole point. */
    public void setFontSize(double size) { setSize((int) Math.round(size)); }

    public String getName() { return name; }

    public String getFontName() { return name; }

    public void setFontName(String name) { this.name = name; }

    public boolean isBold() { return bold; }

    /** The font style bits a font lookup takes: 1 bold, 2 italic. */
    public int getStyle() { return (bold ? 1 : 0) | (italic ? 2 : 0); }

    /** The weight that the bold flag stands for. */
    public int getWeight() { return bold ? 700 : 400; }

    /** Weights of 600 and up are bold. */
    public void setWeight(int weight) { this.bold = weight >= 600; }

    public boolean isItalic() { return italic; }

    public void setItalic(boolean italic) { this.italic = italic; }

    public int getUnderline() { return underline; }

    public void setUnderline(int underline) { this.underline = underline; }

    public boolean isUnderline() { return underline != 0; }

    public byte getCharset() { return charset; }

    public void setCharset(byte charset) { this.charset = charset; }

    public void setFamily(int family) { this.family = family; }

    public int getFamily() { return family; }

    public void setName(String name) { this.name = name; }

    public void setStrikeout(boolean strikeout) { this.strikeout = strikeout; }

    public boolean isStrikeout() { return strikeout; }

    public boolean isStrike() { return strikeout; }

    /** The condense and extend flags of the font record, which text measuring narrows or widens by. */
    public boolean condensed, wide;

    /** The outline and shadow flags of the font record (fonts differing in them are different fonts). */
    public boolean outline, shadow;

    public boolean isCondensed() { return condensed; }

    public boolean isWide() { return wide; }

    /** The colour text in this font takes when no number format names one. */
    public Color2 getDefaultColor() { return color; }

    public boolean isSuperscript() { return superscript; }

    public void setSuperscript(boolean superscript) { this.superscript = superscript; }

    public boolean isSubscript() { return subscript; }

    public void setSubscript(boolean subscript) { this.subscript = subscript; }

    /** The script code setScript takes: 1 superscript, 2 subscript, 0 neither. */
    public int getScript() { return superscript ? 1 : subscript ? 2 : 0; }

    /** The record's script code: 1 superscript, 2 subscript, anything else neither. */
    public void setScript(int script) {
        this.superscript = script == 1;
        this.subscript = script == 2;
    }

    /** The record's underline code (1 single, 2 double, 0x21/0x22 accounting). */
    public void setUnderlineType(byte type) { this.underline = type & 0xFF; }

    public void setDoubleUnderline(boolean doubleUnderline) { this.underline = doubleUnderline ? 2 : 0; }

    /** The underline as a style property code (1 single, 2 double, 3/4 accounting), kept as the record's code. */
    public void setTemplateType(int type) { this.underline = FormatCodeMappings.toRuleTypeCode(type); }

    public void setOutline(boolean outline) { this.outline = outline; }

    /**
     * Gives the font the text colour of the built-in cell style with the id: 8, the Hyperlink
     * style, is blue (as Hyperlink.applyToCell makes it); other ids leave the colour.
     */
    public void setStyleValue(int styleId) {
        if (styleId == 8) {
            setColor(Color2.blue());
        }
    }

    /** Sets or clears the single underline of a link's text. */
    public void setStyleFlag(boolean underlined) { this.underline = underlined ? 1 : 0; }

    /** The font scheme: 0 none, 1 major, 2 minor. */
    public byte scheme;

    public void setFontScheme(byte scheme) { this.scheme = scheme; }

    /** The font colour as a palette index. */
    public void setFontColorIndex(short index) { this.colorIndex = index; }

    /** Bold 1 and italic 2, or'ed together. */
    public int getFontStyle() { return (bold ? 1 : 0) | (italic ? 2 : 0); }

    /** Takes every setting of the source font but its index in the font list. */
    public void copyFrom(Style source, SheetMapper mapper) {
        bold = source.bold;
        size = source.size;
        color = source.color;
        name = source.name;
        italic = source.italic;
        strikeout = source.strikeout;
        superscript = source.superscript;
        subscript = source.subscript;
        underline = source.underline;
        family = source.family;
        charset = source.charset;
        outline = source.outline;
        shadow = source.shadow;
        condensed = source.condensed;
        wide = source.wide;
        colorIndex = source.colorIndex;
        scheme = source.scheme;
    }

    public void copyContent(Style source, SheetMapper mapper) { copyFrom(source, mapper); }

    public void copy(Style source, SheetMapper mapper) { copyFrom(source, mapper); }

    public void copyStyle(Style source, SheetMapper mapper) { copyFrom(source, mapper); }

    /** Makes this the font at the parent's place in the font list: its settings and its index. */
    public void setParent(Style parent, SheetMapper mapper) {
        copyFrom(parent, mapper);
        index = parent.index;
    }

    /** The font name under the name rich text formats resolve it by. */
    public String getFontFamily() { return getName(); }

    public void setFontFamily(String name) { setName(name); }

    /** A rich text run's format (a CellTextFormat) rather than a plain font. */
    public boolean isRichFormat() {
        return this instanceof CellTextFormat;
    }

    /** Whether the two fonts have the same settings, the index in the font list aside. */
    public boolean matches(Style other) {
        return other != null && bold == other.bold && size == other.size && italic == other.italic
                && strikeout == other.strikeout && superscript == other.superscript && subscript == other.subscript
                && underline == other.underline && family == other.family && charset == other.charset
                && outline == other.outline && shadow == other.shadow && condensed == other.condensed && wide == other.wide
                && (name == null ? other.name == null : name.equals(other.name))
                && (color == null ? other.color == null : other.color != null && color.argb == other.color.argb);
    }

    public boolean isEqualTo(Style other) { return matches(other); }

    public boolean matchesFormat(Style other) { return matches(other); }

    /**
     * Whether the setting with the given property number (12 size, 13 name, 16 colour, 17 bold,
     * 18 italic, 19 underline, 20 super/subscript, 23 family) is set: it differs from a new font's.
     */
    public boolean hasFlag(int property) {
        switch (property) {
            case 12: return size != 0;
            case 13: return name != null;
            case 16: return color != null;
            case 17: return bold;
            case 18: return italic;
            case 19: return underline != 0;
            case 20: return superscript || subscript;
            case 23: return family != 0;
            default: return false;
        }
    }

    /** Marks a property (hasFlag's numbers, 13 the font name) as set: its bit in mask. */
    public void markProperty(int property) {
        this.mask |= 1 << property;
    }

    public boolean getItalic() {
        return isItalic();
    }

    /** Whether the font carries its own category bounds. */
    public boolean hasBounds() {
        return bounds != null;
    }


    public boolean getBold() {
        return isBold();
    }


    public int getIndex() {
        return index;
    }

    public Object getOwner() {
        return owner;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The font was copied from the workbook's font list (a chart text's font taken from a style index). */
    public boolean linked;
    /** The fill type of a chart text's font; 0 once a label style is applied. */
    public int fillType;
    /** How many runs share the font; 0 for a run's own copy. */
    public int refCount;
    /** Extra character spacing in points. */
    public double spacing;

    public void setLinked(boolean linked) { this.linked = linked; }

    public void setAutoFit(boolean linked) { setLinked(linked); }

    public double getSpacing() { return spacing; }

    /** The font size in points. */
    public double toDouble() { return size; }

    /** Whether the font takes the automatic colour (it has no colour of its own). */
    public boolean hasOverride() { return color == null; }

    /**
     * Names the font after the theme: its major (kind 1) or minor (kind 2) latin font when themed,
     * else defaultName.
     */
    public void applyFont(String defaultName, boolean themed, int kind) {
        String font = null;
        ColorPalette3 palette = workbook == null ? null : workbook.workbook.calcOptions;
        if (themed && palette != null && palette.fontScheme != null) {
            if (kind == 1) {
                font = palette.fontScheme.majorFont.latin;
            } else if (kind == 2) {
                font = palette.fontScheme.minorFont.latin;
            }
        }
        setName(font == null || font.length() == 0 ? defaultName : font);
    }
}
