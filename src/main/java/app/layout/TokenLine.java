package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Marker text of a paragraph, collected from the chain of styles it is
 * based on and laid out into cells by list level.
 */
public final class TokenLine {
    public BlockFactory mode;
    public Paragraph source;
    public boolean hasSpace;
    public boolean hasBreak;
    /** Nesting depth, starting at -1 and raised by each '>' marker. */
    public int depth;
    public int startPos;
    public StringBuilder builder;
    public int fontSize;
    /** Parts collected from tokens */
    public ArrayList<String> parts;
    /** Cached token text for this line */
    public String text;
    public int index;
    /** Cached formula text for this line */
    public String formulaText;
    /** Style whose name supplies the formula text. */
    public Style firstToken;
    /** Style whose value gives lastTokenLength(). */
    public Style lastToken;
    /** Cached line cells output for tokens */
    public String[] cells;

    public TokenLine(Paragraph source) {
        this.depth = -1;
        this.startPos = -1;
        this.builder = new StringBuilder();
        this.source = source;
        Style token = source.getParagraphStyle(0);
        while (token != null) {
            switch (DocumentSupport.classifyStyleName(token)) {
                case 11: {
                    this.hasSpace = true;
                    break;
                }
                case 16, 15: {
                    if (this.parts().size() == 0) {
                        this.startPos = this.builder.length();
                    }
                    String tokenText = this.tokenText(token.paragraphProperties);
                    if (tokenText != null) {
                        this.builder.append(tokenText);
                    }
                    ByteUtil.addItem(this.parts(), tokenText);
                    if (this.fontSize == 0) {
                        FormatSnapshot fmt = token.getFont();
                        if (fmt != null) {
                            int fmtIdx = (int) token.paragraphProperties.getValue(1110);
                            this.fontSize = fmt.getDefaultFont().get(fmtIdx).getDirection();
                        }
                    }
                    break;
                }
                case 10:
                    this.lastToken = token;
                    break;
                case 12: {
                    this.builder.append('>');
                    if (DocumentSupport.classifyStyleName(token.getBasedOn()) != 12) {
                        this.builder.append(' ');
                    }
                    ++this.depth;
                    break;
                }
                case 14: {
                    this.firstToken = token;
                    break;
                }
                case 13: {
                    this.hasBreak = true;
                    break;
                }
            }
            token = token.getBasedOn();
        }
        if (this.fontSize == 0) {
            Font li = source.resolveListInfo(false);
            if (li != null) {
                this.fontSize = li.getDirection();
            }
        }
        this.layoutCells(null);
    }

    public final boolean hasParts() {
        return this.lastTokenLength() > 0;
    }

    public final boolean isInSymbolContext() {
        if (this.source == null) {
            return false;
        }
        Node2 firstChild = this.source.firstChild;
        if (firstChild != null && firstChild.getNodeType() == 18) {
            SettingsFacade anchor = ((DrawingShape)this.source.firstChild).getProps().getBorder();
            if (anchor == null) {
                return false;
            }
            return anchor.isFlagSet();
        }
        return false;
    }

    /** Return the token text, in a format for output.
     * @param prop The paragraph properties for a paragraph.
     * @return The text string.
     */
    public final String tokenText(final ParaProps prop) {
        int level = prop.getListLevel();
        String result = "";
        if (level != 0) {
            FormatSnapshot fontInfo = this.source.getDocument().renderer.getFormatAt(level);
            boolean useFixedWidth = fontInfo.getFontInfo().cells.get(0).getCharset() == 23;
            Font f;
            if (useFixedWidth) {
                f = fontInfo.getFontInfo().cells.get(0);
            }
            else {
                f = fontInfo.getFontInfo().cells.get(prop.getBookmarkId());
            }
            if (f.getName().length() > 0) {
                char prefix = f.getName().charAt(f.getName().length() - 1);
                if (useFixedWidth) {
                    if (!StringUtil.isSpaceChar(prefix)) {
                        switch (prefix) {
                            case '+': {
                                prefix = '\u0002';
                                break;
                            }
                            case '*': {
                                prefix = '\u0003';
                                break;
                            }
                            default: {
                                prefix = '\u0001';
                                break;
                            }
                        }
                    }
                    else {
                        prefix = '\u0000';
                    }
                }
                else if (!StringUtil.isSpaceChar(prefix)) {
                    switch (prefix) {
                        case ')': {
                            prefix = '\u0005';
                            break;
                        }
                        default: {
                            prefix = '\u0004';
                            break;
                        }
                    }
                }
                else {
                    prefix = '\u0000';
                }
                String prefixStr = ListUtil.getListMarkerChar(prefix);
                String cellText = StringUtils2.format("{0}{1} ", (useFixedWidth ? result : app.codec2.NumberFormats.toDecimalString(f.getDirection())), prefixStr);
                return cellText;
            }
        }
        return "";
    }

    /** Generate the cells output for this line, placing the parts and
     * the line's own text into their cells.
     * @param sourceLine Line whose leading cells are copied as blanks of
     * the same length, or null.
     */
    public final void layoutCells(final TokenLine sourceLine) {
        int start = this.cellCount();
        if (sourceLine != null && sourceLine.source.hasDirectListId()) {
            for (int i = 0; i < start; ++i) {
                this.cells()[i] = ((sourceLine.cells()[i] == null) ? null : StringUtils2.repeat(' ', sourceLine.cells()[i].length()));
            }
        }
        int partIdx = 0;
        while (partIdx < this.parts().size()) {
            this.cells()[start] = this.parts().get(partIdx);
            ++start;
            ++partIdx;
        }
        if (this.hasVisibleText()) {
            int bm = this.source.paraProps.getBookmarkId();
            this.cells()[bm] = this.text();
        }
    }

    public final ArrayList<String> parts() {
        if (this.parts == null) {
            this.parts = new ArrayList<String>();
        }
        return this.parts;
    }

    public final int lastTokenLength() {
        if (this.lastToken != null) {
            return this.lastToken.parentId;
        }
        return 0;
    }

    public final String text() {
        if (this.text == null) {
            this.text = this.tokenText(this.source.paraProps);
            if (this.text.length() > 0 && StringUtil.isBlank(this.text)) {
                this.text = "";
            }
        }
        return this.text;
    }

    public final String[] cells() {
        if (this.cells == null) {
            this.cells = new String[9];
        }
        return this.cells;
    }

    public final int firstFilledCell() {
        for (int i = 0; i < this.cells().length; ++i) {
            if (!StringUtil.isBlank(this.cells()[i])) {
                return i;
            }
        }
        return -1;
    }

    public final boolean hasFormulaText() {
        return this.firstToken != null;
    }

    public final boolean hasVisibleText() {
        return this.text().length() > 0 && !StringUtil.isBlank(this.text());
    }

    public final boolean isAtRoot() {
        this.source.hasDirectListId();
        return this.source.resolveListInfo(false).getCharset() == 0;
    }

    public final String formulaTextValue() {
        if (!this.hasFormulaText()) {
            return "";
        }
        if (this.formulaText == null) {
            String ftext = this.firstToken.name;
            int start = 10;
            if (start < ftext.length() && ftext.charAt(start) == '.') {
                ++start;
            }
            this.formulaText = Calculations.substringOffsetEnd(ftext, start, start, start);
        }
        return this.formulaText;
    }

    public final int cellCount() {
        final int deferred = this.parts().size();
        int count = this.source.paraProps.getBookmarkId() - deferred;
        if (!this.hasVisibleText()) {
            ++count;
        }
        return Math.max(0, count);
    }
}
