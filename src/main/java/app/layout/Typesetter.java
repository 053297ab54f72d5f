package app.layout;

import app.codec2.RuntimeHelpers;
import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.codec2.FontFace;
import app.codec2.FontFactory;
import app.codec2.FontUtils;
import app.codec2.FallbackSettings;
import app.codec2.BidiClass;
import app.codec2.ChartXmlWriter;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;
import app.codec2.TokenIterator;
import java.util.ArrayList;

public final class Typesetter implements NodeVisitor {
    public FontFactory fontTable;
    public FontSet context;
    public int mode;
    public StyledSegmenter segmenter;
    public boolean markEnabled;
    public boolean numericOnly;
    public boolean rotated;
    public boolean autoHyphen;
    public int lineHeight;
    public int spacing;
    public int indent;
    public int alignment;
    public FillStyle writer;
    public boolean hasWide;
    public ItemArray queue = new ItemArray();
    public boolean lastFlag;
    public ArrayList<String> segments = new ArrayList<String>();
    public int cursor;
    public DigitText query = new DigitText("", false, false, 0, 4);
    public FallbackSettings fallback;
    
    public static final class StyledSegmenter extends TokenIterator {
        public FontSet fontSet;
        public int fontStyle;

        public StyledSegmenter(String text, FontSet ctx) {
            super(text);
            this.fontSet = ctx;
            this.fontStyle = 3;
        }

        @Override
        public final FontFace lookup(int code) throws Exception {
            return this.fontSet.getFont(code, this.fontStyle);
        }

    }
    
    public Typesetter(Run3 delegate, ChartDefaults2 props, String text, PendingState state) throws Exception {
        StringUtil.requireNonNull(text);
        
        this.fontTable = delegate.getDocument().getSettings();
        FontSet fontCtx = this.context = new FontSet(props, delegate, (FontResolver2)this.fontTable);
        this.mode = state.source.mode;
        this.segmenter = new StyledSegmenter(ControlChars.spaceChar, fontCtx);
        this.markEnabled = state.visible;
        
        if ((delegate.getNodeType() == 21)) {
            boolean numeric = false;
            if( ((TextSpan2)delegate).text.length() != 0)
            { 
                int index = 0;
              
                while (true) 
                {
                    if (index >= ((TextSpan2)delegate).text.length()) { numeric = true; break; }                    
                    if (StringUtil.isBlankChar(((TextSpan2)delegate).text.charAt(index))) { index++; } else { break; }
                }
            }

            this.numericOnly = numeric;
        }
        
        this.autoHyphen = (this.rotated = props.getGridColor())
            || props.getFrameColor();
        this.autoHyphen = this.autoHyphen && (((Integer) props.getValue(400)).intValue() != 1);
        
        this.lineHeight = props.getTickLength();
        this.spacing = props.getWidthLimit();
        this.indent = props.getBoxSize();
        this.alignment = TableStyleConverter.clampWidth((Integer) props.getValueOrDefault(200));
        
        this.writer = new FillStyle(this, state.listener, 1);
        
        boolean hasKern = fontCtx.kerning;
        boolean splitAtLimit = ((Integer) props.getValue(220)).intValue() > 0;
        boolean hasFrameColor = this.rotated || this.isSimpleMode();
        int pageMode = delegate.getDocument().environment.characterSpacingControl;
        boolean checkFieldFlags = pageMode == 1 || pageMode == 2;
        boolean checkHalfWidth = state.listener.splitsHalfWidth();
        boolean wideText = state.locked;
        CharacterProperties fontProps = this.context.fontSettings;
        
        StringUtil.requireNonNull(text);
        ArrayList<String> out = new ArrayList<String>();
        if (text.length() == 1) {
            out.add(text);
            wideText = FieldOps2.isWordChar(text.charAt(0)) | wideText;
        } else {
            // Split the text into runs whose characters share the same font and script attributes.
            int index = 0;
            int start = 0;
            int length = 0;
            boolean prevWide = false;
            boolean prevMarked = false;
            boolean prevNul = false;
            boolean prevHalfWidth = false;
            boolean prevLower = false;
            boolean prevCjk = false;
            // 0 = start, 1 = ordinary character, 2 = space, 3 = control character
            int charState = 0;
            int blockType = 1517976186;
            while (index < text.length()) {
                wideText |= FieldOps2.isWordChar(text.charAt(index));
                length++;
                boolean split;
                if (length < 16382) {
                    char ch = text.charAt(index);
                    boolean control;
                    switch (ch) {
                        case '\u0002':
                        case '\u0005':
                        case '\n':
                        case '\u001e':
                        case '\u001f':
                        case '\u00a0':
                        case '\u061c':
                        case '\u2002':
                        case '\u2003':
                        case '\u2005':
                        case '\u200b':
                        case '\u200c':
                        case '\u200d':
                        case '\u200e':
                        case '\u200f':
                        case '\u2013':
                        case '\u2014':
                        case '\u202a':
                        case '\u202b':
                        case '\u202c':
                        case '\u202d':
                        case '\u202e':
                        case '\u2066':
                        case '\u2067':
                        case '\u2068':
                        case '\u2069':
                        case '\u3000':
                        case '\ufeff':
                            control = true;
                            break;
                        default:
                            control = false;
                            break;
                    }
                    if (control || ch == ' ') {
                        if (control) {
                            split = index > 0;
                            charState = 3;
                        } else {
                            split = charState != 0 && charState != 2;
                            charState = 2;
                        }
                        prevWide = false;
                        prevMarked = false;
                        prevHalfWidth = false;
                        prevLower = false;
                        prevCjk = false;
                        blockType = 1517976186;
                    } else {
                        int block = CodePointRanges.lookupValue(ch);
                        boolean lower = hasKern ? Character.isLowerCase(ch) : false;
                        boolean marked = this.markEnabled ? FontRangeTables.containsGlyph(fontProps.getPreferredText(), ch) : false;
                        boolean cjk;
                        boolean cjkOpening;
                        if (!splitAtLimit && !checkFieldFlags) {
                            cjk = false;
                            cjkOpening = false;
                        } else {
                            if (!app.codec2.CharClass.isCjk(ch)) {
                                int charClass = NodeUtil.getCharClass(Character.toString(ch));
                                cjk = charClass == 1 || charClass == 2 || charClass == 4 || charClass == 5 || charClass == 6 || charClass == 7;
                            } else {
                                cjk = true;
                            }
                            cjkOpening = cjk || "〈《「『【〔（［｛‘“・；".indexOf(ch) >= 0;
                        }
                        boolean wide = !fontProps.isShadow() && Checks.getCharCategory(ch, fontProps) == 1;
                        boolean halfWidth = app.layout.codec2.ArrayUtil.isHalfWidthKana(ch);
                        boolean nul = ch == '\0';
                        boolean continuing = charState == 0 || charState == 1;
                        split = !continuing;
                        if (continuing && index > 0) {
                            if ((!hasKern || lower == prevLower) && (!this.markEnabled || marked == prevMarked)
                                    && wide == prevWide && nul == prevNul
                                    && (!checkHalfWidth || halfWidth == prevHalfWidth)
                                    && (!splitAtLimit || !prevCjk || !cjkOpening)
                                    && (!checkFieldFlags || !cjk && !prevCjk)) {
                                boolean compatible = true;
                                if (hasFrameColor || wideText) {
                                    char previous = text.charAt(index - 1);
                                    boolean carriageReturn = ListUtil.isCarriageReturnCode(this.spacing);
                                    compatible = FieldOps2.isRtl(previous) == FieldOps2.isRtl(ch)
                                            && Character.isDigit(previous) == Character.isDigit(ch)
                                            && FieldOps2.isWordChar(previous) == FieldOps2.isWordChar(ch)
                                            && !FieldOps2.matchesCode(ch, carriageReturn)
                                            && !FieldOps2.matchesCode(previous, ListUtil.isCarriageReturnCode(this.spacing));
                                    if (compatible) {
                                        int previousBidi = BidiClass.getBidiClass(previous);
                                        int currentBidi = BidiClass.getBidiClass(ch);
                                        compatible = (previousBidi >= 13 && previousBidi <= 17) == (currentBidi >= 13 && currentBidi <= 17);
                                    }
                                }
                                split = !compatible || !CodePointRanges.areCompatible(blockType, block);
                            } else {
                                split = true;
                            }
                        } else {
                            blockType = block;
                        }
                        if (split || CodePointRanges.isOther(block)) {
                            blockType = block;
                        }
                        prevWide = wide;
                        prevMarked = marked;
                        prevNul = nul;
                        prevHalfWidth = halfWidth;
                        prevLower = lower;
                        prevCjk = cjk;
                        charState = 1;
                    }
                } else {
                    split = true;
                }
                if (split) {
                    TextSplitter.addSegment(text, out, start, index);
                    start = index;
                    length = 0;
                }
                index++;
            }
            TextSplitter.addSegment(text, out, start, text.length());
        }
        
        this.hasWide = wideText | this.hasWide;
        
        for (String segment : out) {
            StringUtil.requireNonNull(segment);
            char c = segment.charAt(0);
            
            if ((c != 2) && (c != 5) && (c != 0x20) && (c != 0x2002) && (c != 8206) && (c != 8207)) {
                this.query.text = segment;
                this.query.needsConversion = this.rotated;
                this.query.contextual = this.rotated;
                this.query.localeId = this.spacing;
                this.query.digitMode = this.mode;
                this.query.digitsMapped = false;
                TextIterator.mapDigits(this.query);
                this.lastFlag = this.query.digitsMapped;
                this.writer.beginRun(this.query.text, this.context.fontSettings);
            } else {
                this.writeText(this.context.fontSettings, segment, 3);
            }
        }
        
        this.cursor = -1;
        this.writer = null;
    }
    
    public final boolean isSimpleMode() {
        return (this.mode == 1) || (this.mode == 2);
    }
    
    public final String lookupName(String text, FontFace defaultFont) {
        // The fallback rules are loaded once per typesetter, as codec2.LayoutContext.resolveFallback does.
        if (this.fallback == null) {
            this.fallback = FallbackSettings.load();
        }
        FontFace byName = this.fallback.findFallbackFont(defaultFont, text.codePointAt(0), true, this.fontTable);

        return byName != null ? byName.family : null;
    }

    
    @Override
    public final void visitLeaf(CharacterProperties props) {
        this.emit(9238, ControlChars.unitSeparatorChar, 3);
    }

    @Override
    public final void beginNode(CharacterProperties props) {
        this.emit(9747, ControlChars.recordSeparatorChar, 0);
    }

    @Override
    public final void handleNode(CharacterProperties props) {
        this.emit(12803, ControlChars.enquiryChar, 3);
    }

    @Override
    public final void endNode(CharacterProperties props, boolean breakLevel) {}

    @Override
    public final void finishNode(CharacterProperties props) {
        this.emit(21515, ControlChars.pageBreakChar, 3);
    }

    @Override
    public final void skipNode(CharacterProperties props) {
        this.emit(11799, ControlChars.markChar, 3);
    }

    @Override
    public final void writeText(final CharacterProperties props, String text, int fontStyle) throws Exception {
        String str = text;
        
        if (text.length() <= 0) return;
        
        final char ch = text.charAt(0);
        int code = 10768;
        int style = 3;
        
        switch (ch) {
            case '\u0003':
                code = 9244;
                break;
            case '\u0004':
                code = 9245;
                break;
            case '\n':
            case '\u2003':
                break;
            case '\r':
                code = 21537;
                break;
            case ' ':
                code = 10754;
                break;
            case '\u00a0':
                code = 9747;
                break;
            case '\u061c':
            case '\u200e':
            case '\u200f':
            case '\u202a':
            case '\u202b':
            case '\u202c':
            case '\u202d':
            case '\u202e':
            case '\u2066':
            case '\u2067':
            case '\u2068':
            case '\u2069':
                code = 9754;
                break;
            case '\u2005':
                code = 10770;
                break;
            case '\u3000':
                code = 10782;
                break;
            case '\ufeff':
                code = 10784;
                break;
            case '\u2002':
                code = 10769;
                break;
            case '\u2013':
                code = 11285;
                break;
            case '\u2014':
                code = 11284;
                break;
            case '\u200b':
                code = 10783;
                break;
            case '\u200c':
                code = 9752;
                break;
            case '\u200d':
                code = 9753;
                break;
            default:
                code = 9217;
                break;
        }
        
        boolean decorate = (ch == '\u0005') || (ch == '\u0002');
        
        if (fontStyle == 2) {
            if (this.autoHyphen || (this.isSimpleMode() && Character.isDigit(text.charAt(0)))) {
                style = fontStyle;
            }
        }
        else 
        {
            if (!this.numericOnly) {
                StringUtil.requireNonNull(text);
                boolean digit = Character.isDigit(text.charAt(0));
                boolean breaking = ListUtil.isCarriageReturnCode(this.spacing);

                if ((this.autoHyphen && (!digit || breaking)) || (digit && breaking && this.isSimpleMode())) {
                    fontStyle = 2;
                }
            }
            style = fontStyle;
        }
        
        if (!((code == 9217) && !decorate)) {
            boolean softNewline = !decorate;
            boolean kern = (code == 10754) && this.context.kerning;
            char lead = text.charAt(0);
            FontFace face = this.context.getFont(lead, style);
            String fontName = null;
            boolean match = false;
            
            // A lead character the face has no own glyph for takes a fallback font; match tells
            // whether the face still covers it through its substitution encodings.
            if (softNewline && face != null && face.glyphMap != null && face.glyphMap.isUnmapped(lead, true)) {
                fontName = this.lookupName(text, face);
                match = face.glyphMap.hasGlyph(lead, false);
            }
            
            str = lead == '\n' ? Character.toString('\u2003') : str;
            this.emitSegments(code, str, style, kern, fontName, match);
        }
        else
        {
            StyledSegmenter seg = this.segmenter;
            FontSet fontCtx = this.context;
            seg.text = text;
            seg.position = 0;
            seg.tokenStart = 0;
            seg.font = null;
            seg.useFont = false;
            seg.lookupFlag = false;
            seg.fontSet = fontCtx;
            seg.fontStyle = style;

            while (this.segmenter.hasNext()) {
                String token = this.segmenter.next();
                TokenIterator current = this.segmenter;
                String fontName = current.useFont ? this.lookupName(token, current.font) : null;
                boolean useKern = this.context.kerning && Character.isLowerCase(token.charAt(0));
                this.emitSegments(9217, token, style, useKern, fontName, this.segmenter.lookupFlag);
            }  
        }
        
    }
    
    public final void emit(int code, String content, int fontStyle) {
        this.emitSegments(code, content, fontStyle, false, (String)null, false);
    }

    public final void emitSegments(int code, String content, int fontStyle, boolean splitBooleanFields, String fontName, boolean dbcFullWidth) {
        FontSet fontCtx = this.context;
        String targetFont = Checks.selectFontName(fontStyle, fontCtx.asciiFontName, fontCtx.eastAsiaFontName, fontCtx.csFontName, fontCtx.symbolFontName);
        String localFontName = fontName == null ? targetFont : fontName;
        String targetFontReal = dbcFullWidth ? targetFont : null;
        boolean metricsOverride = this.markEnabled && FontRangeTables.containsGlyph(localFontName, content.charAt(0));
        final CharacterProperties curProp = fontCtx.fontSettings;
        int curAlignment = this.alignment;
        int clampToEMU = TableStyleConverter.clampLength(fontStyle == 2 ? curProp.getScaling() : curProp.getFontSize());
        int curStyle = FontUtils.toThousandths(clampToEMU);
        int curCapacity = ChartXmlWriter.measure(curAlignment);
        int segmentLength = Integer.MAX_VALUE / (curStyle * curCapacity);
        
        int segStart = 0;
        int segEnd = 0;
        this.segments.clear();
        
        spiltFonts: {
            while(true) {
                segEnd += segmentLength;
                if (segEnd >= content.length()) {
                    ByteUtil.addPart(this.segments, content.substring(segStart));
                    break spiltFonts;
                }
                
                ByteUtil.addPart(this.segments, content.substring(segStart, segEnd));
                segStart = segEnd;
            }
        }
        
        for (int counter = 0; counter < this.segments.size(); counter++) {
            String segment = this.segments.get(counter); 
            TextRun newItem = new TextRun(code, segment, fontStyle, targetFontReal, localFontName, splitBooleanFields, this.rotated, this.lastFlag, metricsOverride);
            ItemArray queue = this.queue;
            // Grow the backing array before appending.
            int capacity = queue.size + 1;
            TextRun[] items = queue.items;
            if (items.length < capacity) {
                int grown = items.length == 0 ? 4 : items.length * 2;
                if (grown >= capacity) {
                    capacity = grown;
                }
                if (capacity != queue.items.length) {
                    RuntimeHelpers.checkNonNegative(capacity, "value");
                    int size = queue.size;
                    if (capacity < size) {
                        throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
                    }
                    if (capacity > 0) {
                        TextRun[] resized = new TextRun[capacity];
                        if (size > 0) {
                            RuntimeHelpers.copyArray(queue.items, 0, resized, 0, size);
                        }
                        queue.items = resized;
                    } else {
                        queue.items = ItemArray.EMPTY;
                    }
                }
            }
            queue.items[queue.size++] = newItem;
        }
    }

    public final TextRun currentItem() {
        ItemArray queue = this.queue;
        int index = this.cursor;
        RuntimeHelpers.checkRange(index, 0, queue.size - 1, "index");

        return queue.items[index];
    }

    @Override
    public final void reset() {
        this.emit(21779, ControlChars.verticalTabChar, 3);
    }

    @Override
    public final void flush() {
        this.emit(21788, ControlChars.shiftOutChar, 3);
    }

    @Override
    public final void close() {
        this.emit(21514, ControlChars.pageBreakChar, 3);
    }

}
