package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.FontHelper;
import app.codec2.NameMatcher;
import app.codec2.RegexGroups;
import app.codec2.RegexMatcher;
import app.codec2.ReverseStack;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class PlainTextExtractor extends TextRenderer2 {
    public static NameMatcher TOKEN_PATTERN;
    public static char[] OPERATOR_CHARS;
    public ReverseStack<ListParagraphWrapper> scriptStack;
    public ReverseStack<TextLineContext> contextStack;
    public int fieldCodeDepth;
    
    public PlainTextExtractor() {
        this.contextStack = new ReverseStack<TextLineContext>();
        (this.scriptStack = new ReverseStack<ListParagraphWrapper>()).push(null);
    }
    
    @Override
    public final int visitTableStart(final TableElement item) {
        this.contextStack.push(new TextLineContext(item, this.currentContext(), this.settings));
        return 0;
    }
    
    @Override
    public final int visitTableEnd(final TableElement item) {
        this.contextStack.pop();
        return 0;
    }
    
    @Override
    public final int visitContentNodeEnd(final ContentNode2 rg) {
        return 0;
    }
    
    @Override
    public final int visitContentNodeStart(final ContentNode2 rg) {
        if (rg.getLastStyleNode().textProps.isDeleted()) {
            return 1;
        }
        return 0;
    }
    
    /** True while inside a field code: between a field start and its separator (or its end when it has none). */
    public final boolean isInParagraph() {
        return this.fieldCodeDepth > 0;
    }

    public final void endRow() {
        ++this.fieldCodeDepth;
    }

    public final void endTable() {
        --this.fieldCodeDepth;
    }

    public final TextLineContext currentContext() {
        return (this.contextStack.size() > 0) ? this.contextStack.peek() : null;
    }
    
    @Override
    public final int visitText(final TextSpan2 textRunNode) {
        if (!this.isInParagraph()) {
            final ListParagraphWrapper listParagraphWrapper = this.scriptStack.peek();
            String displayText = TextRenderer2.buildDisplayText(textRunNode);
            if (listParagraphWrapper != null) {
                // Skip leading control characters before the list label is written.
                int i;
                for (i = 0; i < displayText.length() && (displayText.charAt(i) == '\f' || displayText.charAt(i) == '\u000e'); ++i) {}
                if (i > 0) {
                    this.appendTokens(displayText.substring(0, 0 + i));
                }
                if (i < displayText.length()) {
                    this.appendTokens(this.formatScript(listParagraphWrapper));
                    this.appendTokens(" ");
                    displayText = displayText.substring(i);
                    this.scriptStack.pop();
                    this.scriptStack.push(null);
                }
            }
            this.appendTokens(displayText);
        }
        return 0;
    }
    
    @Override
    public final int visit(final ContentNode contentNode) {
        if (this.isInParagraph()) {
            this.endTable();
        }
        return 0;
    }
    
    @Override
    public final int visitReversedSymbol(final ReversedSymbol specialCharNode) {
        if (!specialCharNode.reversed) {
            if (this.isInParagraph()) {
                this.endTable();
            }
        }
        return 0;
    }
    
    @Override
    public final int visitTextLine(final TextLine command) {
        switch (command.level) {
            case 51: {
                this.appendTokens(((GroupObject)command.getField()).getCodeEvaluator().getArgument(1));
                break;
            }
        }
        this.endRow();
        return 0;
    }
    
    @Override
    public final int visitParagraphStart(final Paragraph paragraph) {
        this.scriptStack.push(paragraph.isListItem() ? paragraph.getListLabel() : null);
        return 0;
    }
    
    @Override
    public final int visitParagraphEnd(final Paragraph paragraph) {
        if (!this.isInParagraph()) {
            final ListParagraphWrapper listParagraphWrapper = this.scriptStack.peek();
            if (listParagraphWrapper != null) {
                this.appendTokens(this.formatScript(listParagraphWrapper));
            }
            this.appendTokens(this.settings.defaultName);
        }
        this.scriptStack.pop();
        return 0;
    }
    
    @Override
    public final int startDocumentElement(final DocumentElement documentElement) {
        return 0;
    }
    
    @Override
    public final int endDocumentElement(final DocumentElement documentElement) {
        return 0;
    }
    
    public final String formatScript(final ListParagraphWrapper listParagraphWrapper) {
        listParagraphWrapper.getListItem().getNumberStyle();
        return StringUtils2.format("{0}{1}", "", listParagraphWrapper.getText());
    }
    
    public final void appendTokens(final String s) {
        if (StringUtils2.isNullOrEmpty(s)) {
            return;
        }
        for (final RegexMatcher regexMatcher : PlainTextExtractor.TOKEN_PATTERN.findAll(s)) {
            final RegexGroups regexGroups = regexMatcher.groups();
            if (regexGroups != null) {
                regexGroups.groupCount();
            }
            int matchedGroup = 0;
            for (int index = 1; index < regexGroups.groupCount(); ++index) {
                if (regexGroups.group(index).enabled) {
                    matchedGroup = index;
                }
            }
            if (matchedGroup <= 0) {
                matchedGroup = regexGroups.groupCount() - 1;
            }
            if (matchedGroup == regexGroups.groupCount() - 1) {
                this.appendIfNonBlank(regexGroups.get(regexGroups.groupCount() - 1).text);
            }
            else {
                final String breakText = regexGroups.group(matchedGroup).text;
                if (!StringUtil.isNotEmpty(breakText)) {
                    continue;
                }
                switch (breakText.charAt(0)) {
                    case '\f': {
                        // Page breaks add no text.
                        break;
                    }
                    case '\u000b': {
                        this.appendIfNonBlank(ControlChars2.crlfChars);
                        break;
                    }
                    default: {
                        ChartXmlWriter.reportMessage(this.context.settings, 16777216, 11, "Unexpected break, ignored.");
                        break;
                    }
                }
            }
        }
    }
    
    public final void appendIfNonBlank(final String s) {
        if (!StringUtil.isNotEmpty(s)) {
            return;
        }
        this.appendEscaped(s);
    }
    
    public final void appendEscaped(final String s) {
        for (int i = 0; i < s.length(); ++i) {
            final char ch = s.charAt(i);
            this.activeBuffer.append(FontHelper.fromPrivateUse(ch));
        }
    }
    
    static {
        PlainTextExtractor.TOKEN_PATTERN = new NameMatcher("(" + ControlChars2.verticalTabChar + ")|(" + ControlChars2.pageBreakChar + ")|([^" + StringUtils2.format("{0}{1}", ControlChars2.verticalTabChar, ControlChars2.pageBreakChar) + "]*)", 0);
        PlainTextExtractor.OPERATOR_CHARS = new char[] { '*', '>', '+', '-', 'o', '>', '+', '-', 'o' };
    }
}
