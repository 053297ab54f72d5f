/*
 * Parses text, after lower-casing it, into a list of segments and a list of value pairs, in one
 * pass inside the constructor. Letters build keywords, digits and minus signs build numbers, "@"
 * starts a reference and commas separate values; any other character is skipped. flushSegment
 * closes a keyword and flushPair closes a value. A segment's count is fixed when the next segment
 * starts, and values under r, v or t are made relative to the last pair read under another
 * keyword.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class SelectorParser2
{
    /**
     * Names at indexes 0, 1 and 2 are the keywords whose values flushPair treats as offsets.
     */
    public static final NameTable TYPE_NAMES = new NameTable("r", "v", "t");
    public boolean valid;
    public PathCommand[] segmentArray;
    public FixedPoint[] pairArray;
    public StringBuilder token = new StringBuilder();
    public ArrayList<PathCommand> segments = new ArrayList<>();
    public ArrayList<StyleLevel> pairs = new ArrayList<>();
    /**
     * Counts the values flushed since the current segment started; its parity selects the start or
     * the end offset.
     */
    public int tokenCount;
    /**
     * startOffset and endOffset hold the last even- and odd-position values read under a keyword
     * other than r, v or t.
     */
    public int startOffset;
    public int endOffset;

    public SelectorParser2(String text)
    {
        String lower = text.toLowerCase();
        // 0: after a comma, 1: inside a keyword, 2: inside an "@" reference, 3: inside a number
        int state = 1;

        for(int index = 0; index < lower.length(); ++index)
        {
            char ch = lower.charAt(index);
            // Character 45 is '-', so a minus sign belongs to a number.
            if(!Character.isDigit(ch) && ch != 45)
            {
                if(Character.isLowerCase(ch))
                {
                    if(state == 0)
                    {
                        // The comma already flushed its value, so this flushes an empty token,
                        // which parseValue reads as 0.
                        this.flushPair();
                    }
                    else
                    {
                        switch(state)
                        {
                        case 1:
                            // Once the letters gathered form a known keyword, a further letter
                            // closes it and starts a new segment, so keywords may follow each
                            // other without spaces.
                            if(keywordType(this.token.toString()) != -1)
                            {
                                this.flushSegment();
                            }
                            break;
                        case 2:
                        case 3:
                            this.flushPair();
                            break;
                        default:
                            break;
                        }
                    }

                    this.token.append(ch);
                    state = 1;
                }
                else if(ch == 44)
                {
                    if(state == 1)
                    {
                        this.flushSegment();
                    }

                    this.flushPair();
                    state = 0;
                }
                else if(ch == 64)
                {
                    if(state == 1)
                    {
                        this.flushSegment();
                    }
                    else if(state == 2 || state == 3)
                    {
                        this.flushPair();
                    }

                    this.token.append(ch);
                    state = 2;
                }
            }
            else
            {
                switch(state)
                {
                case 0:
                    state = 3;
                    break;
                case 1:
                    this.flushSegment();
                    state = 3;
                    break;
                default:
                    break;
                }

                this.token.append(ch);
            }
        }

        // A trailing value is flushed, and the token "e" then becomes the final segment's keyword;
        // otherwise any leftover letters form it.
        if(state == 2 || state == 3)
        {
            this.flushPair();
            this.token.append('e');
        }

        this.flushSegment();
        this.segmentArray = new PathCommand[this.segments.size()];

        for(int index = 0; index < this.segments.size(); ++index)
        {
            this.segmentArray[index] = this.segments.get(index);
        }

        // Values are paired in order, first with second and third with fourth; an odd last value
        // is left out.
        this.pairArray = new FixedPoint[this.pairs.size() / 2];

        for(int index = 0; index < this.pairs.size() / 2; ++index)
        {
            this.pairArray[index] = new FixedPoint(this.pairs.get(index * 2), this.pairs.get(index * 2 + 1));
        }
    }

    public static StyleLevel parseValue(String text)
    {
        StyleLevel level;
        if(StringUtil.hasText(text))
        {
            boolean reference;
            if(text.startsWith("@"))
            {
                reference = true;
                text = StringUtils2.stripLeadingChar(text, '@');
            }
            else
            {
                reference = false;
            }

            // Example: "@12" gives level 12 marked as a reference, "12" gives 12 unmarked, and a
            // token without text gives 0.
            level = new StyleLevel(NumberFormats.parseIntTrimmed(text), reference);
        }
        else
        {
            level = new StyleLevel(0, false);
        }

        return level;
    }

    public static int keywordType(String name)
    {
        int index = TYPE_NAMES.indexOf(name);
        switch(index)
        {
        case 0:
            return 0;
        case 1:
            return 1;
        case 2:
            return 2;
        default:
            // Other names are looked up in the formula operator table, with -1 for a name that is
            // not there.
            return PatternFillProperties.formulaOperators.getIntOr(name, -1);
        }
    }

    public final void flushPair()
    {
        String text = this.token.toString();
        this.token.setLength(0);
        StyleLevel level = parseValue(text);
        boolean odd = MathUtil2.isOdd(this.tokenCount);
        if(this.valid)
        {
            // Example: after 10 and 20 under another keyword, the values 5 and 5 under r become 15
            // and 25.
            level = odd ? new StyleLevel(level.level + this.endOffset) : new StyleLevel(level.level + this.startOffset);
        }
        else if(odd)
        {
            this.endOffset = level.level;
        }
        else
        {
            this.startOffset = level.level;
        }

        ByteUtil.add(this.pairs, level);
        ++this.tokenCount;
    }

    public final void flushSegment()
    {
        // The previous segment is rebuilt with its count: type 3 gets 1, and other types get the
        // number of pairs read divided by typeWeight, or 0 when the weight is not positive; for
        // example, 6 values with weight 1 give 3.
        if(this.segments.size() > 0)
        {
            PathCommand last = (PathCommand)Calculations.getFromSizeMinus(this.segments, 1);
            ArrayList<PathCommand> list = this.segments;
            int lastIndex = list.size() - 1;
            int type = last.type;
            int half = this.tokenCount / 2;
            int count;
            if(type != 3)
            {
                int weight = last.typeWeight();
                count = weight > 0 ? half / weight : 0;
            }
            else
            {
                count = 1;
            }

            list.set(lastIndex, new PathCommand(type, count));
        }

        String text = this.token.toString();
        this.token.setLength(0);
        int kind = keywordType(text);
        PathCommand segment = new PathCommand(kind, 0);
        ByteUtil.add(this.segments, segment);
        int nameIndex = TYPE_NAMES.indexOf(text);
        this.valid = nameIndex == 0 || nameIndex == 1 || nameIndex == 2;
        this.tokenCount = 0;
    }
}
