/*
 * Scans a string for markdown-style emphasis markers (bold, italic, code and strike) and counts
 * the spans they close into the inherited code field. process returns true once that count is
 * positive. The four in* flags record which spans are open. They carry over between calls unless
 * the context reports isReady, which clears them but leaves code as it is. A character equal to
 * the one just before it is skipped, so a run such as "**" or "~~" toggles only once.
 */
package app.layout;

import app.codec2.StringUtil;

public final class EmphasisParser extends ElementProcessor {
    public boolean inBold;
    public boolean inItalic;
    public boolean inCode;
    public boolean inStrike;

    @Override
    public int getCode() {
        return 2;
    }

    @Override
    public boolean process(PathState context) {
        if (context.isReady()) {
            this.inBold = false;
            this.inItalic = false;
            this.inCode = false;
            this.inStrike = false;
        }

        // backChar is not updated on a skipped repeat, so a whole run of one character counts as a
        // single marker.
        char backChar = 0;

        for(int i = 0; i < context.value.length(); ++i) {
            char c = context.value.charAt(i);
            if (c == backChar) {
                continue;
            }

            int offset;
            int increment = 2;
            switch (c) {
                case '*':
                    // "\*." and "/*." are path wildcards, not emphasis
                    if (!((backChar == '\\' || backChar == '/') && i + 1 < context.value.length() && context.value.charAt(i + 1) == '.')) {
                        // Closing a bold span walks offset to the end of the run of stars that
                        // begins here. A run of at most two stars adds 1, and a longer run adds 2.
                        // For example, closing on "***" gives offset - i = 3, so code rises by 2.
                        if (this.inBold) {
                            for(offset = i; offset < context.value.length() && context.value.charAt(offset) == '*'; ++offset) {
                            }

                            if (offset - i <= 2) {
                                increment = 1;
                            }

                            this.code += increment;
                        }

                        this.inBold ^= true;
                    }
                    break;
                case '_':
                    // offset is the next underscore after this one. When there is none, it is
                    // moved to the string end before the span length is measured.
                    offset = StringUtil.indexOfChar(context.value, '_', i + 1);
                    char nextChar2 = i + 1 < context.value.length() ? context.value.charAt(i + 1) : 0;
                    // An underscore with a letter or digit on both sides, as in snake_case,
                    // belongs to a word and toggles nothing.
                    boolean isWord1 = Character.isLetterOrDigit(backChar) && Character.isLetterOrDigit(nextChar2);
                    if (!isWord1) {
                        if (this.inItalic) {
                            if (offset == -1) {
                                offset = context.value.length();
                            }

                            // For example, closing at index 5 of a 7-character string with no
                            // later underscore gives offset 7 and 7 - 5 = 2, so code rises by 1.
                            if (offset - i <= 2) {
                                increment = 1;
                            }

                            this.code += increment;
                        }

                        this.inItalic ^= true;
                    }
                    break;
                case '`':
                    // Code and strike spans add exactly 1 to code each time one closes, whatever
                    // their length.
                    if (this.inCode) {
                        ++this.code;
                    }

                    this.inCode = !this.inCode;
                    break;
                case '~':
                    if (this.inStrike) {
                        ++this.code;
                    }

                    this.inStrike = !this.inStrike;
                    break;
            }

            backChar = c;
        }

        return this.code > 0;
    }

    @Override
    public int getFlags() {
        return 1;
    }
}
