/*
 * Decodes the token at a charstring cursor's index using the Type 1 charstring byte encoding.
 * Values 0 to 31 are operators, and their names, two-byte escape operators included, are passed to
 * state.setName. Larger values are integer operands of one, two or five bytes, which are pushed
 * onto the tables DoubleStack. createCursor supplies the Type1CharStringContext that process
 * requires, and the index is advanced only over the extra bytes a token uses.
 */
package font.opentype.layout;

import app.helpers.Calculations;
import app.chart2.SlidesCalculations;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.fonts.FontFormatException;

public class Type1OperatorReader extends FontProgramBase
{
    @Override
    public void process(SequenceCursor context)
    {
        // The cast throws ClassCastException for any context that is not a Type1CharStringContext.
        SequenceCursor type1CharStringContext = (Type1CharStringContext)context;
        // The lead value only chooses between the operator path and the operand path; each path
        // then rereads the byte itself.
        int leadByte = SlidesCalculations.decodeGValue(type1CharStringContext.source, type1CharStringContext.index, 6);
        int number = 0;
        int tokenKind;
        // bytes 0..31 are operators, everything above encodes a number
        if (leadByte <= 31)
        {
            tokenKind = 0;
        }
        else
        {
            tokenKind = 1;
        }

        if (tokenKind != 0)
        {
            if (tokenKind != 1)
            {
                if (tokenKind == 2)
                {
                    tables.push(0.0);
                }
            }
            else
            {
                DoubleStack stack = tables;
                byte b = type1CharStringContext.source.byteAt(type1CharStringContext.index);
                if (ObjectConverter.toInt32(b, 6) <= 31)
                {
                    throw new FontFormatException("Unexpected PS object type in PS program.");
                }

                // Lead values 32 to 246 are single-byte operands offset by -139, so 139 gives 0
                // and 32 gives -107.
                if (ObjectConverter.toInt32(b, 6) <= 246)
                {
                    number = Calculations.decodeByteSum(b, 6, -139);
                }
                else if (ObjectConverter.toInt32(b, 6) <= 250)
                {
                    if (type1CharStringContext.index + 1 < type1CharStringContext.source.currentLength())
                    {
                        int next = SlidesCalculations.decodeGValue(type1CharStringContext.source, ++type1CharStringContext.index, 6);
                        number = (ObjectConverter.toInt32(b, 6) - 247) * 256 + next + 108;
                    }
                }
                else if (ObjectConverter.toInt32(b, 6) <= 254)
                {
                    if (type1CharStringContext.index + 1 < type1CharStringContext.source.currentLength())
                    {
                        int next = SlidesCalculations.decodeGValue(type1CharStringContext.source, ++type1CharStringContext.index, 6);
                        number = -((ObjectConverter.toInt32(b, 6) - 251) * 256) - next - 108;
                    }
                }
                else if (type1CharStringContext.index + 4 < type1CharStringContext.source.currentLength())
                {
                    // 255 is followed by a 32-bit big-endian integer
                    number = SlidesCalculations.decodeGValue(type1CharStringContext.source, ++type1CharStringContext.index, 6) << 24
                            | SlidesCalculations.decodeGValue(type1CharStringContext.source, ++type1CharStringContext.index, 6) << 16
                            | SlidesCalculations.decodeGValue(type1CharStringContext.source, ++type1CharStringContext.index, 6) << 8
                            | SlidesCalculations.decodeGValue(type1CharStringContext.source, ++type1CharStringContext.index, 6);
                }

                // Every operand, whatever its width, is pushed as a double, so DoubleStack marks
                // it as type 2.
                stack.push(number);
            }
        }
        else
        {
            // Operator path: the byte is checked again against 31 before it is named.
            byte b2 = type1CharStringContext.source.byteAt(type1CharStringContext.index);
            if (ObjectConverter.toInt32(b2, 6) > 31)
            {
                throw new FontFormatException("Unexpected PS object type in PS program.");
            }

            String name;
            switch (b2)
            {
                case 1:
                    name = "hstem";
                    break;
                case 3:
                    name = "vstem";
                    break;
                case 4:
                    name = "vmoveto";
                    break;
                case 5:
                    name = "rlineto";
                    break;
                case 6:
                    name = "hlineto";
                    break;
                case 7:
                    name = "vlineto";
                    break;
                case 8:
                    name = "rrcurveto";
                    break;
                case 9:
                    name = "closepath";
                    break;
                case 10:
                    name = "callsubr";
                    break;
                case 11:
                    name = "return";
                    break;
                case 12:
                    // escape: the operator is given by the next byte
                    if (type1CharStringContext.index + 1 < type1CharStringContext.source.currentLength())
                    {
                        // The index moves onto the escape's second byte, so that byte is consumed
                        // as part of this token.
                        int escapeIndex = ++type1CharStringContext.index;
                        switch (SlidesCalculations.decodeGValue(type1CharStringContext.source, escapeIndex, 6))
                        {
                            case 0:
                                name = "dotsection";
                                break;
                            case 1:
                                name = "vstem3";
                                break;
                            case 2:
                                name = "hstem3";
                                break;
                            case 6:
                                name = "seac";
                                break;
                            case 7:
                                name = "sbw";
                                break;
                            case 12:
                                name = "div";
                                break;
                            case 16:
                                name = "callothersubr";
                                break;
                            case 17:
                                name = "pop";
                                break;
                            case 33:
                                name = "setcurrentpoint";
                                break;
                            // Unlisted second bytes, such as 3 or 18, are named N/A rather than
                            // rejected.
                            default:
                                name = "N/A";
                                break;
                        }
                    }
                    else
                    {
                        name = "N/A";
                    }

                    break;
                case 13:
                    name = "hsbw";
                    break;
                case 14:
                    name = "endchar";
                    break;
                case 21:
                    name = "rmoveto";
                    break;
                case 22:
                    name = "hmoveto";
                    break;
                case 30:
                    name = "vhcurveto";
                    break;
                case 31:
                    name = "hvcurveto";
                    break;
                // Operator values with no case here, such as 0, 2 or 15 to 20, fall to this
                // default and are named N/A.
                default:
                    name = "N/A";
                    break;
            }

            // Operators only set the name in the shared state and leave the operand stack
            // unchanged.
            state.setName(name);
        }
    }

    /**
     * The segment list is passed straight to the base class.
     */
    public Type1OperatorReader(SegmentList charstringSegmentList)
    {
        super(charstringSegmentList);
    }

    /**
     * Supplies the cursor type that process casts to.
     */
    @Override
    public SequenceCursor createCursor(ByteReader2 source)
    {
        return new Type1CharStringContext(source);
    }
}
