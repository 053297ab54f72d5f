/*
 * Turns a block of MIME header lines into a ResourceInfo and decodes encoded words in header
 * values. parseHeading finds where the header ends, unfolds continuation lines, splits each line
 * at its first colon and hands name and value to applyHeaderField, which looks the name up in
 * mimeKeywords and fills the matching ResourceInfo fields. Content-Disposition filenames and
 * Content-Location values pass through decodeHeader.
 */
package app.layout;


import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.NameMatcher;
import app.codec2.NameTable;
import app.codec2.TaggedString;
import app.codec2.RegexMatcher;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.XpsPartWriter;
import app.helpers.Calculations;

import java.util.regex.Matcher;

/**
 * Parses MIME headings and decodes encoded header words into original text.
 */
public final class MimeHeaderParser
{
    /**
     * A blank line (two LF or CRLF breaks) or the end of the searched region marks the end of the
     * header.
     */
    public static NameMatcher headerEndPattern = new NameMatcher("\\r?\\n\\r?\\n|$", 0);
    /**
     * Splits only at a line break followed by a non-space character, so folded continuation lines
     * stay with the field they continue.
     */
    public static NameMatcher unfoldPattern = new NameMatcher("\\r?\\n(?=\\S)", 0);
    public static NameMatcher colonPattern = new NameMatcher("\\s*:\\s*", 0);
    public static NameMatcher foldedLinePattern = new NameMatcher("\\r?\\n[ \\t]", 0);
    /**
     * Collapses a slash that has whitespace around it, so "text / html" becomes "text/html".
     */
    public static NameMatcher slashPattern = new NameMatcher("\\s+[/\\\\]\\s*|[/\\\\]\\s+", 0);
    public static NameMatcher tokenPattern = new NameMatcher("\\A([^\\s;]+)\\s*;?\\s*", 0);
    /**
     * Group 1 is the parameter name, group 2 a double-quoted value without its quotes, group 3 an
     * unquoted value.
     */
    public static NameMatcher paramPattern = new NameMatcher("([^\\s=]+)\\s*=\\s*(?:\"([^\"]+)\"|([^\\s;]+))\\s*;?\\s*", 0);
    /**
     * Also eats whitespace on both sides; for "=?utf-8?Q?a_b?=" group 1 is "utf-8", group 2 "Q"
     * and group 3 "a_b".
     */
    public static NameMatcher encodedWordPattern = new NameMatcher("\\s*=\\?([^\\s\\(\\)<>@,;:\"/\\[\\]\\?\\.=]+)\\?([QqBb])\\?([^\\s\\?]*)\\?=\\s*", 0);
    public static NameMatcher hexEscapePattern = new NameMatcher("=([0-9A-F]{2})", 0);
    /**
     * Indices drive applyHeaderField: 0 content-type, 1 content-transfer-encoding, 2 content-id, 3
     * content-location, 4 content-disposition, 5 boundary, 6 charset, 7 type, 8 name, 9 start, 10
     * related, 11 alternative, 12 attachment, 13 filename.
     */
    public static final NameTable mimeKeywords = new NameTable("content-type", "content-transfer-encoding", "content-id", "content-location", "content-disposition", "boundary", "charset", "type", "name", "start", "related", "alternative", "attachment", "filename");
    
    /**
     * Normalises slashes, then either decodes every encoded word in place or, when there is none,
     * rewrites each =XX escape with uppercase hex as %XX, so "a=3Db" becomes "a%3Db"; the two
     * rewrites never apply to the same input.
     */
    public static String decodeHeader(String text) throws Exception {
        String text2 = slashPattern.pattern.matcher(text).replaceAll("/");
        RegexMatcher match = encodedWordPattern.matchFirst(text2);
        if (match.matched) {
            StringBuilder stringBuilder = new StringBuilder();
            int n = 0;
            do {
                // Copies the plain text between the end of the previous encoded word (n) and the
                // start of this one; the end argument works out to match.start().
                stringBuilder.append(text2, n, match.start() - n + n);
                String charset = StringUtils2.toLowerInvariant(match.getToken().group(1).text);
                String s = match.getToken().group(2).text;
                boolean b = "B".equals(s) || "b".equals(s);
                String drawing = match.getToken().group(3).text;

                TextCodec codePage = TransferEncodingDecoder.tryParse(charset);
                String decoded;
                // A charset that tryParse does not recognise drops the word entirely instead of
                // keeping its raw text.
                if (codePage == null) {
                    decoded = "";
                }
                else {
                    ByteBuffer2 buffer = new ByteBuffer2(0);
                    if (b) {
                        byte[] array = ByteUtil.decodeBase64(drawing.substring(0, drawing.length() + 0));
                        buffer.write(array, 0, array.length);
                    }
                    else {
                        TransferEncodingDecoder.decodeQuotedPrintable(buffer, drawing, 0, drawing.length());
                    }
                    buffer.rewind(0L);
                    decoded = new XpsPartWriter(buffer, codePage, true).toText();
                }
                if (decoded != null) {
                    stringBuilder.append(decoded);
                }
                // Because the pattern consumes whitespace on both sides, spaces between two
                // adjacent encoded words, or between plain text and a word, do not reach the
                // output.
                n = match.start() + match.length();
                match = encodedWordPattern.matchFrom(text2, n);
            } while (match.matched);
            stringBuilder.append(text2, n, text2.length() - n + n);
            return stringBuilder.toString();
        }
        return hexEscapePattern.replaceAll(text2, "%$1");
    }
    
    /**
     * Returns "" when StringUtil.hasText rejects the value; a value whose first character is '<'
     * and whose charFromEnd(value, 1) is '>' is cut with substringLength and not trimmed, and any
     * other value is only trimmed.
     */
    public static String unquote(String value) {
        if (!StringUtil.hasText(value)) {
            return "";
        }
        if (value.charAt(0) == '<' && Calculations.charFromEnd(value, 1) == '>') {
            return Calculations.substringLength(value,-2,1,1);
        }
        return StringUtils2.trimWhitespace(value);
    }
    
    /**
     * Returns the quoted parameter value if present, otherwise the unquoted one.
     */
    public static String paramValue(RegexMatcher match) {
        TaggedString group = match.getToken().group(2);
        return (!group.enabled ? match.getToken().group(3) : group).text;
    }
    
    /**
     * Reads the header beginning at start within at most maxLength characters; the result is built
     * with the header length, blank line included, and isSimpleLink reports an empty header or a
     * valid one with at least one known field applied.
     */
    public static ResourceInfo parseHeading(String line, int start, int maxLength, boolean throwOnFailure) throws Exception {
        if (maxLength == 0 || (start < line.length() && (line.charAt(start) == '\r' || line.charAt(start) == '\n'))) {
            ResourceInfo empty = new ResourceInfo(0);
            empty.isSimpleLink = true;
            return empty;
        }
        Matcher matcher = headerEndPattern.pattern.matcher(line);
        // Limiting the search to [start, start + maxLength) lets the $ alternative match at the
        // region end, so find succeeds even when there is no blank line.
        matcher.region(start, maxLength + start);
        boolean found = matcher.find();
        // For "A: b\r\n\r\nbody" with start 0 the blank line spans 4..8, so headerLength is 8.
        int headerLength = matcher.start() + (found ? (matcher.end() - matcher.start()) : 0) - start;
        ResourceInfo info = new ResourceInfo(headerLength);
        int appliedCount = 0;
        boolean valid = true;
        String error = "";
        String[] lines;
        for (int length = (lines = unfoldPattern.split(StringUtils2.trimWhitespace(line.substring(start, headerLength + start)))).length, i = 0; i < length; ++i) {
            String headerLine = lines[i];
            String[] parts;
            // The limit of 2 splits only at the first colon, so a value containing colons stays
            // whole; a line with no colon is skipped without affecting validity.
            if ((parts = colonPattern.pattern.split(headerLine, 2)).length == 1) {
                continue;
            }
            if (parts.length < 2) {
                valid = false;
                break;
            }
            try {
                if (applyHeaderField(parts[0], parts[1], info)) {
                    ++appliedCount;
                }
            }
            catch (MimeFormatException waEx) {
                // The first malformed known field stops parsing and keeps its message for the
                // exception below; fields applied earlier remain in info.
                valid = false;
                error = waEx.getMessage();
                break;
            }
        }
        if (!valid && throwOnFailure) {
            throw new IllegalStateException(Calculations.concatPair("Unexpected format of MIME heading. ", error));
        }
        // A header made only of unknown fields, such as "X-Foo: 1", is valid but applies nothing,
        // so isSimpleLink is false.
        info.isSimpleLink = (valid && appliedCount > 0);
        return info;
    }
    
    /**
     * Returns false for keys not in mimeKeywords. Known keys that are malformed throw MimeFormatException.
     */
    public static boolean applyHeaderField(String key, final String value, final ResourceInfo info) throws Exception {
        // Folds become single spaces before parsing, and the key is matched case-insensitively by
        // lowercasing it.
        String text = foldedLinePattern.pattern.matcher(value).replaceAll(" ");
        final int lookupId = MimeHeaderParser.mimeKeywords.lookupId(StringUtils2.toLowerInvariant(key));
        boolean result = true;
        switch (lookupId) {
            default: {
                result = false;
                break;
            }
            case 0: {
                RegexMatcher match = new RegexMatcher(tokenPattern.pattern, text);
                if (!match.matched) {
                    throw new MimeFormatException("Bad Content-Type declaration.");
                }
                String contentType = StringUtils2.toLowerInvariant(match.getToken().group(1).text);
                info.contentType = contentType;
                byte kind;
                if (contentType.startsWith("multipart/")) {
                    // substring(10) drops "multipart/", so "multipart/related" gives kind 1,
                    // "multipart/alternative" kind 2, any other multipart subtype kind 3, and
                    // non-multipart types kind 0.
                    switch (MimeHeaderParser.mimeKeywords.lookupId(contentType.substring(10))) {
                        case 10: {
                            kind = 1;
                            break;
                        }
                        case 11: {
                            kind = 2;
                            break;
                        }
                        default: {
                            kind = 3;
                            break;
                        }
                    }
                }
                else {
                    kind = 0;
                }
                info.kind = kind;
                // Parameters are read one after another from where the type token ended until
                // paramPattern fails; unknown names are skipped, and the boundary (index 5) is the
                // only value stored without lowercasing.
                for (int offset = match.length(); (match = new RegexMatcher(paramPattern.pattern, text, offset)).matched; offset += match.length()) {
                    switch (MimeHeaderParser.mimeKeywords.lookupId(StringUtils2.toLowerInvariant(match.getToken().group(1).text))) {
                        case 5: {
                            info.name = paramValue(match);
                            break;
                        }
                        case 6: {
                            info.charset = StringUtils2.toLowerInvariant(paramValue(match));
                            break;
                        }
                        case 7: {
                            info.extension = StringUtils2.toLowerInvariant(paramValue(match));
                            break;
                        }
                        case 8: {
                            info.alternateType = StringUtils2.toLowerInvariant(paramValue(match));
                            break;
                        }
                        case 9: {
                            info.path = unquote(StringUtils2.toLowerInvariant(paramValue(match)));
                            break;
                        }
                    }
                }
                // "multipart/related; boundary=\"b1\"; type=\"text/html\"" gives kind 1, name "b1"
                // and extension "text/html"; the same type without a boundary throws.
                if (info.name.length() == 0 && info.kind != 0) {
                    throw new MimeFormatException("Boundary is missing in MIME heading with multipart Content-Type.");
                }
                break;
            }
            case 1: {
                info.url = StringUtils2.toLowerInvariant(text);
                break;
            }
            case 2: {
                info.linkTarget = unquote(text);
                break;
            }
            case 4: {
                RegexMatcher match = new RegexMatcher(tokenPattern.pattern, text);
                if (match.matched) {
                    // Any disposition token other than attachment, unknown ones included, is
                    // recorded as inline; of the parameters only filename is kept, after
                    // encoded-word decoding.
                    if (MimeHeaderParser.mimeKeywords.lookupId(StringUtils2.toLowerInvariant(match.getToken().group(1).text)) == 12) {
                        info.label = "attachment";
                    }
                    else {
                        info.label = "inline";
                    }
                    for (int offset = match.length(); (match = new RegexMatcher(paramPattern.pattern, text, offset)).matched; offset += match.length()) {
                        if (MimeHeaderParser.mimeKeywords.lookupId(StringUtils2.toLowerInvariant(match.getToken().group(1).text)) == 13) {
                            info.linkHref = decodeHeader(paramValue(match));
                        }
                    }
                }
                // Set for every Content-Disposition field, even when no token could be read from
                // the value.
                info.isExternal = true;
                break;
            }
            case 3: {
                // A value at least two characters long that starts and ends with a double quote is
                // cut with substringOffsetEnd before decoding.
                if (text.length() > 1 && text.charAt(0) == '\"' && Calculations.charFromEnd(text, 1) == '\"') {
                    text = Calculations.substringOffsetEnd(text,2,1,1);
                }
                info.linkAnchor = decodeHeader(text);
                // baseUrl keeps the undecoded value, while linkAnchor above holds the decoded
                // form.
                info.baseUrl = text;
                break;
            }
        }
        return result;
    }
}
