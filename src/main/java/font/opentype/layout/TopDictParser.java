/*
 * Reads CFF Top DICT operators and stores their operands in a shared FontMatrixState. Each
 * operator name arrives through setName, which pops its operands from the writer's operand stack
 * and fills the matching field. In binary mode, the offset operators (charset, Encoding,
 * CharStrings, Private, FDArray, FDSelect) are also re-encoded into an output stream with a
 * per-operator delta from cryptKeys added. binaryFlag records that such a write happened; callers
 * read it through isDone and can clear it through setDone.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;

/**
 * Top DICT parser for Compact Font Format outlines.
 * <p>
 * This parser reads CFF Top DICT operators and operands, converting the parsed
 * values into an internal {@link FontMatrixState} representation. When
 * requested, offset operators are re-encoded with the adjustments from
 * {@link CryptKeys} and written to an output stream.
 */
public class TopDictParser extends DelegatingFont implements SinkState {

    /**
     * Names of Top DICT operators that we propagate into {@link FontMatrixState}.
     */
    public static final app.registry.AttributeNames DICT_KEYS =
            new app.registry.AttributeNames("version", "Notice", "FullName", "FamilyName", "Weight",
                    "FontBBox", "UniqueID", "XUID", "charset", "Encoding", "CharStrings", "Private",
                    "Copyright", "isFixedPitch", "ItalicAngle", "UnderlinePosition",
                    "UnderlineThickness", "PaintType", "CharstringType", "FontMatrix",
                    "StrokeWidth", "SyntheticBase", "PostScript", "BaseFontName", "BaseFontBlend",
                    "ROS", "CIDFontVersion", "CIDFontRevision", "CIDFontType", "CIDCount",
                    "UIDBase", "FDArray", "FDSelect", "FontName");
    /**
     * Receives every value decoded by setName; it is supplied by the caller and filled in place,
     * not replaced.
     */
    public FontMatrixState fontInfo;
    /**
     * Output buffer receiving the re-encoded offset operators.
     */
    public app.io2.MemoryStream outStream;
    /**
     * Set when an operator has been written to {@link #outStream}.
     */
    public boolean binaryFlag;
    /**
     * Whether offset operators are re-encoded into {@link #outStream}.
     */
    public boolean binaryMode;
    /**
     * Offset adjustments added to the re-encoded offsets.
     */
    public CryptKeys cryptKeys;

    /**
     * Prepares a Top DICT parser and installs the shared {@link FontMatrixState}.
     */
    public TopDictParser(TableContext ownerFont, FontMatrixState fontInfo,
                         boolean isBinaryCharString) {
        // The output stream starts empty and only grows when binaryMode is set and an offset
        // operator is parsed.
        super(ownerFont);

        this.fontInfo = fontInfo;
        outStream = new app.io2.MemoryStream(0);
        binaryMode = isBinaryCharString;
    }

    /**
     * Applies a parsed Top DICT operator to {@link #fontInfo}.
     */
    @Override
    public void setName(String name) {
        // The case number is the name's position in DICT_KEYS, so reordering that list changes
        // which field each operator fills. Operands are popped last-first, because the most
        // recently pushed operand is on top of the stack.
        switch (DICT_KEYS.indexOf(name)) {
            case 0:
                fontInfo.version = ObjectConverter.toUInt32(getWriter().pop(), 14);
                break;
            case 1:
                fontInfo.notice = ObjectConverter.toUInt32(getWriter().pop(), 14);
                break;
            case 2:
                fontInfo.fullName = ObjectConverter.toUInt32(getWriter().pop(), 14);
                break;
            case 3:
                fontInfo.familyName = ObjectConverter.toUInt32(getWriter().pop(), 14);
                break;
            case 4:
                fontInfo.weight = ObjectConverter.toUInt32(getWriter().pop(), 14);
                break;
            // FontBBox has four operands. They are popped in reverse, so v4 is the first operand
            // written, and Bounds receives them back in their original order.
            case 5: {
                double v1 = getWriter().pop();
                double v2 = getWriter().pop();
                double v3 = getWriter().pop();
                double v4 = getWriter().pop();

                fontInfo.fontBBox = new Bounds(v4, v3, v2, v1);
            }
                break;
            case 6:
                fontInfo.uniqueId = ObjectConverter.toInt64(getWriter().pop(), 14);
                break;
            case 7:
                // The array is sized from typeTop + 1, so it takes every operand currently on the
                // stack. It is filled from the end backwards so that the first pushed operand
                // lands at index 0.
                fontInfo.xuid = new double[getWriter().typeTop + 1];

                for (int i = fontInfo.xuid.length; --i >= 0;)
                    fontInfo.xuid[i] = getWriter().pop();
                break;
            case 8: {
                double offset = getWriter().pop();
                fontInfo.charset = ObjectConverter.toInt64(offset, 14);

                // When binaryMode is set, cryptKeys must already be assigned, because it is
                // dereferenced without a check. For example, an offset of 100 with charsetDelta 20
                // writes the encoding of 120 followed by operator byte 0x0f, the CFF charset
                // operator.
                if (binaryMode) {
                    byte[] data = BaseShape.encodeInt(cryptKeys.charsetDelta + ObjectConverter.toInt32(offset, 14));
                    outStream.write(data, 0, data.length);
                    outStream.writeByte((byte) 0x0f);
                    binaryFlag = true;
                }
            }
                break;
            case 9: {
                double offset = getWriter().pop();
                fontInfo.encoding = ObjectConverter.toInt64(offset, 14);

                if (binaryMode) {
                    // Same pattern as charset, but it adds encodingDelta and writes CFF operator
                    // 16 (Encoding).
                    byte[] data = BaseShape.encodeInt(cryptKeys.encodingDelta + ObjectConverter.toInt32(offset, 14));
                    outStream.write(data, 0, data.length);
                    outStream.writeByte((byte) 0x10);
                    binaryFlag = true;
                }
            }
                break;
            case 10: {
                double offset = getWriter().pop();
                fontInfo.charStrings = ObjectConverter.toInt64(offset, 14);

                if (binaryMode) {
                    // Same pattern, but it adds charStringsDelta and writes CFF operator 17
                    // (CharStrings).
                    byte[] data = BaseShape.encodeInt(cryptKeys.charStringsDelta + ObjectConverter.toInt32(offset, 14));
                    outStream.write(data, 0, data.length);
                    outStream.writeByte((byte) 0x11);
                    binaryFlag = true;
                }
            }
                break;
            case 11: {
                // Private takes two operands, size then offset, so the offset is on top and is
                // popped first. The offset is stored as an unsigned 32-bit value.
                double offset = getWriter().pop();
                double size = getWriter().pop();
                fontInfo.privateSize = ObjectConverter.toInt64(size, 14);
                fontInfo.privateOffset = ObjectConverter.toUInt32(offset, 14) & 0xFFFFFFFFL;

                if (binaryMode) {
                    // Only the adjusted offset is written before operator 18. The size operand is
                    // popped but is not re-emitted here.
                    byte[] data = BaseShape.encodeInt(cryptKeys.privateDelta + ObjectConverter.toInt32(offset, 14));
                    outStream.write(data, 0, data.length);
                    outStream.writeByte((byte) 0x12);
                    binaryFlag = true;
                }
            }
                break;
            case 12:
                fontInfo.copyright = ObjectConverter.toUInt32(getWriter().pop(), 14);
                break;
            case 13:
                fontInfo.isFixedPitch = (getWriter().pop() != 0);
                break;
            case 14:
                fontInfo.italicAngle = ObjectConverter.toInt64(getWriter().pop(), 14);
                break;
            case 15:
                fontInfo.underlinePosition = ObjectConverter.toInt64(getWriter().pop(), 14);
                break;
            case 16:
                fontInfo.underlineThickness = ObjectConverter.toInt64(getWriter().pop(), 14);
                break;
            case 17:
                fontInfo.paintType = ObjectConverter.toInt32(getWriter().pop(), 14);
                break;
            case 18:
                fontInfo.charstringType = ObjectConverter.toInt32(getWriter().pop(), 14);
                break;
            case 19: {
                double a = getWriter().pop();
                double b = getWriter().pop();
                double c = getWriter().pop();
                double d = getWriter().pop();
                double e = getWriter().pop();
                double f = getWriter().pop();

                // The six operands are popped f..a in reverse, so the first operand written ends
                // up in values[0]. This keeps the operand order as the matrix layout {a, b, c, d,
                // e, f}.
                fontInfo.fontMatrix = new Matrix2D(new double[] { f, e, d, c, b, a });
            }
                break;
            case 20:
                fontInfo.strokeWidth = ObjectConverter.toInt64(getWriter().pop(), 14);
                break;
            case 21:
                fontInfo.copyright = ObjectConverter.toUInt32(getWriter().pop(), 14);
                break;
            case 22:
                fontInfo.postScript = ObjectConverter.toUInt32(getWriter().pop(), 14);
                break;
            case 23:
                fontInfo.baseFontName = ObjectConverter.toUInt32(getWriter().pop(), 14);
                break;
            // ROS has three operands, registry, ordering and supplement, so supplement is popped
            // first. Seeing ROS marks the font as CID-keyed.
            case 25: {
                double supplement = getWriter().pop();
                double ordering = getWriter().pop();
                double registry = getWriter().pop();

                fontInfo.rosRegistry = ObjectConverter.toUInt32(registry, 14);
                fontInfo.rosOrdering = ObjectConverter.toUInt32(ordering, 14);
                fontInfo.rosSupplement = ObjectConverter.toUInt32(supplement, 14) & 0xFFFFFFFFL;

                fontInfo.isCidFont = true;
            }
                break;
            case 26:
                fontInfo.cidFontVersion = ObjectConverter.toInt64(getWriter().pop(), 14); // CIDFontVersion
                break;
            case 27:
                fontInfo.cidFontRevision = ObjectConverter.toInt64(getWriter().pop(), 14); // CIDFontRevision
                break;
            case 28:
                fontInfo.cidFontType = ObjectConverter.toInt64(getWriter().pop(), 14); // CIDFontType
                break;
            case 29:
                fontInfo.cidCount = ObjectConverter.toInt64(getWriter().pop(), 14); // CIDCount
                break;
            case 30:
                fontInfo.uidBase = ObjectConverter.toInt64(getWriter().pop(), 14); // UIDBase
                break;
            case 31: {
                double offset = getWriter().pop();
                fontInfo.fdArray = ObjectConverter.toInt64(offset, 14); // FDArray

                if (binaryMode) {
                    // FDArray is a two-byte operator: escape byte 12 is followed by 36, after the
                    // fdArrayDelta-adjusted offset.
                    byte[] data = BaseShape.encodeInt(cryptKeys.fdArrayDelta + ObjectConverter.toInt32(offset, 14));
                    outStream.write(data, 0, data.length);
                    outStream.writeByte((byte) 0x0c);
                    outStream.writeByte((byte) 0x24);
                    binaryFlag = true;
                }
            }
                break;
            case 32: {
                double offset = getWriter().pop();
                fontInfo.fdSelect = ObjectConverter.toInt64(offset, 14); // FDSelect

                if (binaryMode) {
                    // FDSelect uses the escape form 12 37 and adds fdSelectDelta to the offset.
                    byte[] data = BaseShape.encodeInt(cryptKeys.fdSelectDelta + ObjectConverter.toInt32(offset, 14));
                    outStream.write(data, 0, data.length);
                    outStream.writeByte((byte) 0x0c);
                    outStream.writeByte((byte) 0x25);
                    binaryFlag = true;
                }
            }
                break;
            case 33:
                fontInfo.fontName = ObjectConverter.toUInt32(getWriter().pop(), 14); // FontName
                break;
            // Names not covered by a case, including index 24 and names missing from DICT_KEYS
            // (indexOf presumably returns -1), pop nothing, so their operands stay on the stack.
            default:
                break;
        }
    }

    /**
     * @return {@code true} when an operator has been written to the output.
     */
    @Override
    public final boolean isDone() {
        // Reports true once any offset operator has been re-encoded since the flag was last
        // cleared with setDone.
        return binaryFlag;
    }

    /**
     * @return output stream containing the re-encoded offset operators.
     */
    @Override
    public final app.io2.MemoryStream getStream() {
        return outStream;
    }

    /**
     * Sets the flag reporting whether operators have been written to the output.
     */
    @Override
    public final void setDone(boolean value) {
        binaryFlag = value;
    }
}
