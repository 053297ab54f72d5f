/*
 * Holds the header fields of a binary DOC file and moves them between a stream and memory. Reading
 * takes two calls: the reading constructor decodes the start of the header, then readBody seeks to
 * where that stopped (offset 68, or 88 in the isWord95 layout) and reads the lengths, offsets and
 * runs of x/y int pairs. The stored fibVersionFlags gives the number of pairs. readBody ends by
 * calling warnUnsupported, which reports non-empty pairs through warnings. writeBody emits the
 * newer layout in one pass, and resolveSegment and subdocumentOffset map character positions
 * across the eight lengths cbMacText through cbMacHeaderTextbox.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.codec2.BinaryReader2;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.TextCodec;
import app.codec2.DataWriter;
import app.codec2.StringUtils2;
import java.lang.reflect.Field;

/**
 * File information block of a binary DOC document: reading, writing and warnings about unsupported parts.
 */
public final class FileInformationBlock {

    /**
     * fcPlcfBtePapx, fcPlcfSed, fcPlcfPhe and fcSttbfFfn are read as 16-bit values in the isWord95
     * branch of readBody and as 32-bit values in the other branch. writeBody always emits them as
     * ints.
     */
    public int fcPlcfBtePapx;
    public int fcPlcfSed;
    public int fcPlcfPhe;
    public int fcSttbfFfn;
    /**
     * lcbPlcfPhe, fcPlcfGlsy and lcbPlcfGlsy are read only in the non-isWord95 branch of readBody.
     * In the older layout they keep their previous value, which is zero for a newly read block.
     */
    public int lcbPlcfPhe;
    public int fcPlcfGlsy;
    public int lcbPlcfGlsy;

    /**
     * Last of the 21 ints readBody reads from offset 68. The 16-bit pair count follows it
     * directly, and writeBody keeps the same order.
     */
    public int fcPlcfSea;

    /**
     * Main run of x/y pairs. writeBody emits 93 eight-byte slots for it: 92 entries as x then y,
     * plus entryUpperJ0 and entryUpperK0, which are plain ints and together fill one slot.
     * warnUnsupported tests the y of many entries, and in the isWord95 layout only some entries
     * are read.
     */
    public CssPropertyTable mainRanges = new CssPropertyTable();
    /** The 15 pairs after the 97 table (entryA to entryO), read when the stored pair count reaches 0x6C. */
    public CssPropertyTable extraRanges = new CssPropertyTable();
    /**
     * Third run, 28 pairs (prop01 to prop28), read when the count reaches 0x88 = 136, that is 93 +
     * 15 + 28.
     */
    public PropertySet checkerRanges = new PropertySet();
    /**
     * Fourth run, 28 slots, read when the count reaches 0xA4 = 164. writeBody overwrites slotJ and
     * the x of slotK through slotUpperB before emitting them, so this object changes on each
     * write.
     */
    public PropertyBag revisionRanges = new PropertyBag();
    /**
     * Fifth run, 19 maps, read when the count reaches 0xB7 = 183 but written only when nFib equals
     * 0x112.
     */
    public StyleMaps versionRanges = new StyleMaps();

    /**
     * First short of the header, written back unchanged by writeBody.
     */
    public short magicNumber;
    /**
     * Read from the header with the sign bits masked off. It is then replaced by the trailer value
     * readBody finds after the pairs, and any trailer value below 0xD9 is raised to 0xD9.
     * writeBody puts it in the trailer, while the header slot always gets 0xC1.
     */
    public int nFib;
    /**
     * readBody and writeBody use this as the number of 8-byte pairs after the fixed fields.
     * readBody jumps 8 bytes per unit to reach the trailer, and compares it against 0x6C, 0x88,
     * 0xA4 and 0xB7 to decide which runs to read. The value written must match the pairs writeBody
     * actually emits.
     */
    public short fibVersionFlags;

    /**
     * languageId and templateId are the third and fourth header shorts. Both are read as stored
     * and written back in the same slots.
     */
    public short languageId;
    public short templateId;
    /**
     * fCompressed is bit 4 of the first flag byte. fExtChar is bit 16 of the second flag byte and
     * doubles the character total in readBody's length check.
     */
    public boolean fCompressed;
    public boolean fExtChar;
    /**
     * keyVersion and lKey follow the two flag bytes as a short and an int.
     */
    public short keyVersion;
    /**
     * Bit 16 of the third flag byte.
     */
    public boolean fMirrorMargins;
    /**
     * lcbLegacyLow through csLegacy fill offsets 32 to 63 in the non-isWord95 layout: five shorts,
     * 18 skipped bytes, then ftcLegacy and csLegacy. The reading constructor and writeBody step
     * over the same 18 bytes, so the two must stay in step.
     */
    public short lcbLegacyLow;
    public short fcLegacyLow;

    public short lcbLegacyHigh;
    public short wLegacyPad;
    public short wLegacyRest;
    public short ftcLegacy;
    public short csLegacy;

    /**
     * Written after the eight subdocument lengths. In readBody they are interleaved with the plcf
     * offsets as the 11th, 14th and 17th of the 21 ints.
     */
    public int ccpHdrTxbxRange;
    public int ccpAtnRange;
    public int ccpEdnRange;
    /**
     * First two ints at offset 68. readBody reads them only in the non-isWord95 layout.
     */
    public int cbMacField;
    public int cbMacCheck;

    /**
     * Sink passed to ChartXmlWriter.reportMessage by warnIf. Only the reading constructor assigns
     * it; the version constructor leaves it null.
     */
    public Visitor3 warnings;

    /**
     * Fifth header short, copied through unchanged.
     */
    public short fTextEncoding;
    /**
     * fWhichTblStm and fReadOnlyRecommended are bits 1 and 2 of the first flag byte. fWhichTblStm
     * also gates the caption warning in warnUnsupported.
     */
    public boolean fWhichTblStm;
    public boolean fReadOnlyRecommended;

    /**
     * Bit 8 of the first flag byte.
     */
    public boolean fHasPictures;
    /**
     * Starts as the high nibble (bits 4 to 7) of the first flag byte. It is replaced by a full
     * 16-bit value when readBody finds a trailer with at least two entries. writeBody keeps only
     * its low four bits, so 0x411 is written as 0x10 in the flag byte.
     */
    public int lidFeSaved;
    public boolean fEncrypted;
    public boolean fFarEast;
    public boolean fObfuscated;

    /**
     * Bit 8 of the second flag byte, written as 2048.
     */
    public boolean fIgnoredFlag;

    /**
     * fLoadOverride, fFarEastInstall and fLastFlag are bits 32, 64 and 128 of the second flag
     * byte. The first two each trigger a message in warnUnsupported.
     */
    public boolean fLoadOverride;
    public boolean fFarEastInstall;
    public boolean fLastFlag;
    /**
     * Int after keyVersion. envMode is the byte after it, and the third flag byte follows envMode.
     */
    public int lKey;
    public byte envMode;
    /**
     * fReserved1 to fReserved4 are the low four bits of the third flag byte and are written back
     * in the same positions.
     */
    public boolean fReserved1;
    public boolean fReserved2;

    public boolean fReserved3;
    public boolean fReserved4;
    /**
     * Two shorts after the third flag byte, copied through unchanged.
     */
    public short fcStshfOrig;
    public short lcbStshfOrig;
    /**
     * Two ints that end the common 32-byte start. readBody subtracts 2048 from lcbDggInfo in its
     * length check.
     */
    public int fcDggInfo;
    public int lcbDggInfo;
    /**
     * In the isWord95 layout this is the first int after offset 32; otherwise it is the int at
     * offset 64. writeBody writes it at offset 64.
     */
    public int ccpTextLegacy;

    /**
     * cbMacText through cbMacHeaderTextbox are the eight subdocument lengths, always in this
     * order. resolveSegment and subdocumentOffset walk them in that order, and readBody sums them.
     * In the isWord95 layout they come from the reading constructor; otherwise they come from
     * readBody.
     */
    public int cbMacText;

    public int cbMacFootnote;
    public int cbMacHeader;
    public int cbMacReserved;

    public int cbMacAnnot;

    public int cbMacEndnote;

    public int cbMacTextbox;

    public int cbMacHeaderTextbox;

    /**
     * Builds a block for writing, with no warnings sink. Only version 274 selects nFib 0x112 with
     * a count of 183, which makes writeBody emit the versionRanges run; any other value gives 268
     * with 164. Both counts equal the pairs writeBody emits for that nFib: 93 + 15 + 28 + 28 =
     * 164, and 164 + 19 = 183.
     */
    public FileInformationBlock(int version) {
        this.magicNumber = -23060;
        if (version == 274) {
            this.nFib = 274;
            this.fibVersionFlags = 183;
        } else {
            this.nFib = 268;
            this.fibVersionFlags = 164;
        }
        this.languageId = 24609;
        this.templateId = 1033;
        this.fCompressed = true;
        this.fExtChar = true;
        this.keyVersion = 191;
        this.fMirrorMargins = true;
        // These three shorts and the two packed from the string are written by writeBody at
        // offsets 32 to 41.
        this.lcbLegacyLow = 14;
        this.fcLegacyLow = 22337;
        this.lcbLegacyHigh = 78;
        // the characters of "20.4" packed into two little-endian shorts
        char first = "20.4".charAt(0);
        this.wLegacyPad = (short) ("20.4".charAt(1) << 8 | first);
        this.wLegacyRest = (short) ("20.4".charAt(2) | "20.4".charAt(3) << 8);
        this.ftcLegacy = 1033;
        this.csLegacy = 22;
        // The three range fields share one default and are written as ints after the subdocument
        // lengths.
        this.ccpHdrTxbxRange = 1048575;
        this.ccpAtnRange = 1048575;
        this.ccpEdnRange = 1048575;
        // cbMacField and cbMacCheck share another default and become the two ints at offset 68.
        this.cbMacField = 51006;
        this.cbMacCheck = 51006;
    }

    /**
     * Returns the offset of a character position within the subdocument that contains it.
     */
    public final int resolveSegment(int aimedIndex) {
        // Each step subtracts one length and compares the remainder with the next length, so the
        // order must match the stream order. Example: cbMacText 100 and cbMacFootnote 20 with
        // aimedIndex 110 gives 10 after one subtraction, an offset into the footnotes. The result
        // does not say which subdocument holds it, and a zero length is never matched.
        int len1 = this.cbMacText;
        if (aimedIndex < len1)
            return aimedIndex;

        aimedIndex -= len1;
        int len2 = this.cbMacFootnote;
        if (aimedIndex < len2)
            return aimedIndex;

        aimedIndex -= len2;
        int len3 = this.cbMacHeader;
        if (aimedIndex < len3)
            return aimedIndex;

        aimedIndex -= len3;
        int len4 = this.cbMacReserved;
        if (aimedIndex < len4)
            return aimedIndex;

        aimedIndex -= len4;
        int len5 = this.cbMacAnnot;
        if (aimedIndex < len5)
            return aimedIndex;

        aimedIndex -= len5;
        int len6 = this.cbMacEndnote;
        if (aimedIndex < len6)
            return aimedIndex;

        aimedIndex -= len6;
        int len7 = this.cbMacTextbox;
        if (aimedIndex < len7)
            return aimedIndex;

        aimedIndex -= len7;
        if (aimedIndex < this.cbMacHeaderTextbox)
            return aimedIndex;

        // Reached when the index is at or past the sum of all eight lengths. The message carries
        // the remainder after the first seven subtractions: with cbMacHeaderTextbox 0 and the
        // others totalling 150, aimedIndex 160 reports 10.
        throw new IllegalStateException(StringUtils2.format("Attempted to aim {0} characters past the end of the text. ", aimedIndex));
    }

    /**
     * Second stage of reading. Call it after the reading constructor, using the same header start,
     * because it relies on nFib and, in the isWord95 layout, on the lengths that constructor read.
     * It seeks for itself, so the reader's earlier position does not matter. Both branches end in
     * warnUnsupported.
     */
    public final void readBody(BinaryReader2 reader, int hdrPosition) throws Exception {
        if (isWord95(this.nFib)) {
            // Offset 88 is where the reading constructor stops in this layout: 32 common bytes,
            // ccpTextLegacy, four skipped ints, eight lengths and one more skipped int.
            reader.source.setPosition(hdrPosition + 88);
            // Only some entries of mainRanges exist in this layout. The reads below are
            // interleaved with skipped values in a fixed order, and entries left out keep their
            // previous values.
            CssPropertyTable p = mainRanges;
            p.entryA.read(reader);
            p.entryB.read(reader);
            p.entryC.read(reader);
            p.entryD.read(reader);
            p.entryE.read(reader);
            p.entryF.read(reader);
            p.entryG.read(reader);
            p.entryH.read(reader);
            p.entryI.read(reader);
            p.entryJ.read(reader);
            p.entryK.read(reader);
            p.entryL.read(reader);
            p.entryM.read(reader);
            p.entryN.read(reader);
            p.entryO.read(reader);
            p.entryP.read(reader);
            p.entryQ.read(reader);
            p.entryR.read(reader);
            p.entryS.read(reader);
            p.entryT.read(reader);
            p.entryU.read(reader);
            p.entryV.read(reader);
            p.entryW.read(reader);
            p.entryX.read(reader);
            p.entryY.read(reader);
            p.entryZ.read(reader);
            p.entryUpperA.read(reader);
            p.entryUpperB.read(reader);
            p.entryUpperC.read(reader);
            p.entryUpperD.read(reader);
            p.entryUpperE.read(reader);
            p.entryUpperF.read(reader);
            p.entryUpperG.read(reader);
            p.entryUpperH.read(reader);
            p.entryUpperI.read(reader);
            p.entryUpperJ.read(reader);
            p.entryUpperK.read(reader);
            p.entryUpperL.read(reader);

            // One short skipped, then four 16-bit offsets between the pair reads.
            reader.readShort();
            fcPlcfBtePapx = reader.readShort();
            fcPlcfPhe = reader.readShort();
            fcPlcfSed = reader.readShort();
            fcSttbfFfn = reader.readShort();

            p.entryUpperM.read(reader);
            p.entryUpperN.read(reader);

            // Four ints skipped. entryUpperO and entryUpperP are not read in this layout.
            reader.readInt();
            reader.readInt();
            reader.readInt();
            reader.readInt();

            p.entryUpperQ.read(reader);
            p.entryUpperR.read(reader);
            p.entryUpperS.read(reader);
            p.entryUpperT.read(reader);
            p.entryUpperU.read(reader);
            p.entryUpperV.read(reader);
            p.entryUpperW.read(reader);
            p.entryUpperX.read(reader);

            // Two ints skipped; entryUpperY is not read here.
            reader.readInt();
            reader.readInt();

            p.entryUpperZ.read(reader);
            p.entryA0.read(reader);
            p.entryB0.read(reader);

            p.entryC0.read(reader);

            // Two ints skipped. entryD0 is not read here, so the spell checker test in
            // warnUnsupported sees its earlier value.
            reader.readInt();
            reader.readInt();

            p.entryE0.read(reader);
            p.entryF0.read(reader);
            p.entryG0.read(reader);
            p.entryH0.read(reader);
            p.entryI0.read(reader);
            p.entryJ0.read(reader);

            // Two ints skipped; entryK0 is not read here.
            reader.readInt();
            reader.readInt();

            p.entryL0.read(reader);
            p.entryM0.read(reader);
            p.entryN0.read(reader);
            p.entryO0.read(reader);
            p.entryP0.read(reader);
            p.entryQ0.read(reader);
            p.entryR0.read(reader);
            p.entryS0.read(reader);
            p.entryT0.read(reader);
            p.entryU0.read(reader);

        } else {
            // Offset 68 is where the reading constructor stops in this layout: the 32 common
            // bytes, five shorts, 18 skipped bytes, two shorts and ccpTextLegacy.
            reader.source.setPosition(hdrPosition + 68);
            cbMacField = reader.readInt();
            cbMacCheck = reader.readInt();
            // The eight subdocument lengths, in the order resolveSegment and subdocumentOffset
            // walk them.
            cbMacText = reader.readInt();
            cbMacFootnote = reader.readInt();
            cbMacHeader = reader.readInt();
            cbMacReserved = reader.readInt();
            cbMacAnnot = reader.readInt();
            cbMacEndnote = reader.readInt();
            cbMacTextbox = reader.readInt();
            cbMacHeaderTextbox = reader.readInt();
            ccpEdnRange = reader.readInt();
            fcPlcfBtePapx = reader.readInt();
            fcPlcfSed = reader.readInt();
            ccpAtnRange = reader.readInt();
            fcPlcfPhe = reader.readInt();
            fcSttbfFfn = reader.readInt();
            ccpHdrTxbxRange = reader.readInt();
            lcbPlcfPhe = reader.readInt();
            fcPlcfGlsy = reader.readInt();
            lcbPlcfGlsy = reader.readInt();
            fcPlcfSea = reader.readInt();
            // The pair count. After 21 ints it sits at offset 152 and ends at 154, where the pairs
            // begin.
            fibVersionFlags = reader.readShort();
            // Saved so the trailer can be found after however many pairs the count declares,
            // including pairs beyond the runs read here.
            int rrsstart = (int) reader.source.getPosition();

            // 93 eight-byte slots, read in the order writeBody writes them.
            CssPropertyTable p = mainRanges;
            p.entryA.read(reader);
            p.entryB.read(reader);
            p.entryC.read(reader);
            p.entryD.read(reader);
            p.entryE.read(reader);
            p.entryF.read(reader);
            p.entryG.read(reader);
            p.entryH.read(reader);
            p.entryI.read(reader);
            p.entryJ.read(reader);
            p.entryK.read(reader);
            p.entryL.read(reader);
            p.entryM.read(reader);
            p.entryN.read(reader);
            p.entryO.read(reader);
            p.entryP.read(reader);
            p.entryQ.read(reader);
            p.entryR.read(reader);
            p.entryS.read(reader);
            p.entryT.read(reader);
            p.entryU.read(reader);
            p.entryV.read(reader);
            p.entryW.read(reader);
            p.entryX.read(reader);
            p.entryY.read(reader);
            p.entryZ.read(reader);
            p.entryUpperA.read(reader);
            p.entryUpperB.read(reader);
            p.entryUpperC.read(reader);
            p.entryUpperD.read(reader);
            p.entryUpperE.read(reader);
            p.entryUpperF.read(reader);
            p.entryUpperG.read(reader);
            p.entryUpperH.read(reader);
            p.entryUpperI.read(reader);
            p.entryUpperJ.read(reader);
            p.entryUpperK.read(reader);
            p.entryUpperL.read(reader);
            p.entryUpperM.read(reader);
            p.entryUpperN.read(reader);
            p.entryUpperO.read(reader);
            p.entryUpperP.read(reader);
            p.entryUpperQ.read(reader);
            p.entryUpperR.read(reader);
            p.entryUpperS.read(reader);
            p.entryUpperT.read(reader);
            p.entryUpperU.read(reader);
            p.entryUpperV.read(reader);
            p.entryUpperW.read(reader);
            p.entryUpperX.read(reader);
            p.entryUpperY.read(reader);
            p.entryUpperZ.read(reader);
            p.entryA0.read(reader);
            p.entryB0.read(reader);
            p.entryC0.read(reader);
            p.entryD0.read(reader);
            p.entryE0.read(reader);
            p.entryF0.read(reader);
            p.entryG0.read(reader);
            p.entryH0.read(reader);
            p.entryI0.read(reader);
            p.entryJ0.read(reader);
            p.entryK0.read(reader);
            p.entryL0.read(reader);
            p.entryM0.read(reader);
            p.entryN0.read(reader);
            p.entryO0.read(reader);
            p.entryP0.read(reader);
            p.entryQ0.read(reader);
            p.entryR0.read(reader);
            p.entryS0.read(reader);
            p.entryT0.read(reader);
            p.entryU0.read(reader);
            p.entryV0.read(reader);
            p.entryW0.read(reader);
            p.entryX0.read(reader);
            p.entryY0.read(reader);
            p.entryZ0.read(reader);
            p.entryUpperA0.read(reader);
            p.entryUpperB0.read(reader);
            p.entryUpperC0.read(reader);
            p.entryUpperD0.read(reader);
            p.entryUpperE0.read(reader);
            p.entryUpperF0.read(reader);
            p.entryUpperG0.read(reader);
            p.entryUpperH0.read(reader);
            p.entryUpperI0.read(reader);
            // These two are single ints, not x/y pairs. Together they fill one 8-byte slot, which
            // is why the main run counts as 93 slots for 92 pair entries.
            p.entryUpperJ0 = reader.readInt();
            p.entryUpperK0 = reader.readInt();
            p.entryUpperL0.read(reader);
            p.entryUpperM0.read(reader);
            p.entryUpperN0.read(reader);
            p.entryUpperO0.read(reader);
            p.entryUpperP0.read(reader);
            reader.source.getLength();

            // A later run is read only when the count covers it: 93 + 15 = 108 = 0x6C. A count
            // from 93 to 107 reads only the main run, and the trailer check below is skipped as
            // well.
            if ((this.fibVersionFlags & 0xFFFF) >= 0x6C) {

                {
                    CssPropertyTable p2 = extraRanges;
                    p2.entryA.read(reader);
                    p2.entryB.read(reader);
                    p2.entryC.read(reader);
                    p2.entryD.read(reader);
                    p2.entryE.read(reader);
                    p2.entryF.read(reader);
                    p2.entryG.read(reader);
                    p2.entryH.read(reader);
                    p2.entryI.read(reader);
                    p2.entryJ.read(reader);
                    p2.entryK.read(reader);
                    p2.entryL.read(reader);
                    p2.entryM.read(reader);
                    p2.entryN.read(reader);
                    p2.entryO.read(reader);
                }
            }
            
            // 93 + 15 + 28 = 136 = 0x88.
            if ((this.fibVersionFlags & 0xFFFF) >= 0x88) {
                {
                    PropertySet p2 = checkerRanges;
                    p2.prop01.read(reader);
                    p2.prop02.read(reader);
                    p2.prop03.read(reader);
                    p2.prop04.read(reader);
                    p2.prop05.read(reader);
                    p2.prop06.read(reader);
                    p2.prop07.read(reader);
                    p2.prop08.read(reader);
                    p2.prop09.read(reader);
                    p2.prop10.read(reader);
                    p2.prop11.read(reader);
                    p2.prop12.read(reader);
                    p2.prop13.read(reader);
                    p2.prop14.read(reader);
                    p2.prop15.read(reader);
                    p2.prop16.read(reader);
                    p2.prop17.read(reader);
                    p2.prop18.read(reader);
                    p2.prop19.read(reader);
                    p2.prop20.read(reader);
                    p2.prop21.read(reader);
                    p2.prop22.read(reader);
                    p2.prop23.read(reader);
                    p2.prop24.read(reader);
                    p2.prop25.read(reader);
                    p2.prop26.read(reader);
                    p2.prop27.read(reader);
                    p2.prop28.read(reader);
                }
            }

            // 136 + 28 = 164 = 0xA4, the count the version constructor gives for nFib 268.
            if ((this.fibVersionFlags & 0xFFFF) >= 0xA4) {
                {
                    PropertyBag p2 = revisionRanges;
                    p2.slotA.read(reader);
                    p2.slotB.read(reader);
                    p2.slotC.read(reader);
                    p2.slotD.read(reader);
                    p2.slotE.read(reader);
                    p2.slotF.read(reader);
                    p2.slotG.read(reader);
                    p2.slotH.read(reader);
                    p2.slotI.read(reader);
                    p2.slotJ.read(reader);
                    p2.slotK.read(reader);
                    p2.slotL.read(reader);
                    p2.slotM.read(reader);
                    p2.slotN.read(reader);
                    p2.slotO.read(reader);
                    p2.slotP.read(reader);
                    p2.slotQ.read(reader);
                    p2.slotR.read(reader);
                    p2.slotS.read(reader);
                    p2.slotT.read(reader);
                    p2.slotU.read(reader);
                    p2.slotV.read(reader);
                    p2.slotW.read(reader);
                    p2.slotX.read(reader);
                    p2.slotY.read(reader);
                    p2.slotZ.read(reader);
                    p2.slotUpperA.read(reader);
                    p2.slotUpperB.read(reader);
                }
            }
            
            // 164 + 19 = 183 = 0xB7, the count given for nFib 274.
            if ((this.fibVersionFlags & 0xFFFF) >= 0xB7) {
                {
                    StyleMaps p2 = versionRanges;
                    p2.mapA.read(reader);
                    p2.mapB.read(reader);
                    p2.mapC.read(reader);
                    p2.mapD.read(reader);
                    p2.mapE.read(reader);
                    p2.mapF.read(reader);
                    p2.mapG.read(reader);
                    p2.mapH.read(reader);
                    p2.mapI.read(reader);
                    p2.mapJ.read(reader);
                    p2.mapK.read(reader);
                    p2.mapL.read(reader);
                    p2.mapM.read(reader);
                    p2.mapN.read(reader);
                    p2.mapO.read(reader);
                    p2.mapP.read(reader);
                    p2.mapQ.read(reader);
                    p2.mapR.read(reader);
                    p2.mapS.read(reader);
                }
            }
            
            // Trailer position: eight bytes per declared pair after the count. Example: with count
            // 183 and the count ending at offset 154, the trailer starts at 154 + 1464 = 1618 past
            // the header start. A count larger than the runs read here still lands on the trailer,
            // because unread pairs are jumped over.
            int start = rrsstart + 8 * (this.fibVersionFlags & 0xFFFF);
            if ((this.fibVersionFlags & 0xFFFF) >= 0x6C) {
                
                    reader.source.setPosition(start);
                    // The trailer's first short tells how many shorts follow. Two or more are
                    // needed to read the new nFib and lidFeSaved, and writeBody writes 2 here.
                    int s = reader.readShort() & 0xFFFF;
                    if (s >= 0x2) {
                        reader.source.getLength();
                        // Trailer values below 0xD9 are raised to 0xD9. After a trailer nFib
                        // therefore cannot be 0xC1, so the length adjustment below applies only
                        // when no trailer was read.
                        if ((this.nFib = reader.readShort() & 0xFFFF) < 0xD9)
                            this.nFib = 0xD9;
                        this.lidFeSaved = reader.readShort() & 0xFFFF;
                    }
            }

            // Total character count plus one, doubled when fExtChar is set. Example: lengths
            // summing to 99 give 100, or 200 with fExtChar.
            int cch = cbMacText + cbMacFootnote + cbMacHeader + cbMacReserved + cbMacAnnot + cbMacEndnote + cbMacTextbox + cbMacHeaderTextbox + 1;
            if (this.fExtChar)
                cch *= 2;
            // Continuing the example, lcbDggInfo 5000 gives 2952. Since nFib is still 0xC1 and 200
            // < 2952, cbMacText becomes 2952 and the other seven lengths are zeroed.
            int dwFontSizeInBytes = lcbDggInfo - 2048;
            if (this.nFib == 0xC1 && cch < dwFontSizeInBytes) {
                cbMacText = dwFontSizeInBytes;
                cbMacFootnote = cbMacHeader = cbMacReserved = cbMacAnnot = cbMacEndnote = cbMacTextbox = cbMacHeaderTextbox = 0;
            }
        }

        // Comes last because its checks read the flags and pairs filled above.
        this.warnUnsupported();
    }

    /**
     * Adds the start of the given subdocument to a position local to it.
     */
    public final int subdocumentOffset(int segmentIndex, int position) {
        // Subdocument starts are running sums of the lengths. Example: cbMacText 100,
        // cbMacFootnote 20, cbMacHeader 30, cbMacReserved 5 and segmentIndex 3 turn position 4
        // into 4 + 100 + 20 + 35 = 159.
        if (segmentIndex == 0)
            return position;

        position += this.cbMacText;
        if (segmentIndex == 1)
            return position;

        position += this.cbMacFootnote;
        if (segmentIndex == 2)
            return position;

        // Index 3 steps over both cbMacHeader and cbMacReserved, while resolveSegment treats them
        // as two separate steps. The indices here do not line up with resolveSegment's steps after
        // index 2.
        position += this.cbMacHeader + this.cbMacReserved;
        if (segmentIndex == 3)
            return position;

        position += this.cbMacAnnot;
        if (segmentIndex == 4)
            return position;

        position += this.cbMacEndnote;
        if (segmentIndex == 5)
            return position;

        position += this.cbMacTextbox;
        if (segmentIndex == 6)
            return position;

        // Any index outside 0 to 6, negatives included, falls through every test and ends here.
        throw new IllegalStateException("Unknown subdocument type specified.");
    }

    /**
     * Reports message through ChartXmlWriter.reportMessage with the warnings sink and two fixed
     * codes, only when cond is true. Otherwise nothing is reported or stored.
     */
    public final void warnIf(boolean cond, String message) {
        if (cond)
            ChartXmlWriter.reportMessage(this.warnings, 16777216, 10, message);
    }

    /**
     * Tests flags, nFib and the y of selected pairs, and reports one message for each condition
     * that holds. Several conditions join pairs with OR, so one message can stand for several
     * non-empty pairs. Runs the count did not cover, and entries the isWord95 layout skips, are
     * tested with whatever values they hold.
     */
    public final void warnUnsupported() {
        this.warnIf(this.fLoadOverride, "LoadOverride flag is not supported in DOC format by Aspose.Words.");
        this.warnIf(this.fFarEastInstall, "Installation language is FarEast language.");
        this.warnIf(isWord95(this.nFib), "Document is a Word 6.0/95 document.");
        this.warnIf((this.mainRanges.entryUpperB.y > 0) || (this.mainRanges.entryUpperC.y > 0) || (this.mainRanges.entryUpperD.y > 0), "Printer driver information is not supported by Aspose.Words.");
        this.warnIf(this.mainRanges.entryUpperE.y > 0, "Last selection information is not supported by Aspose.Words.");
        // The caption test applies only when fWhichTblStm is set; if it is clear, a non-empty
        // entryA0 or entryB0 produces no message.
        boolean flag = this.fWhichTblStm;
        if (flag) {
            flag = (this.mainRanges.entryA0.y > 0) || (this.mainRanges.entryB0.y > 0);
        }

        this.warnIf(flag, "Captions/AutoCaptions are not supported, ignored.");
        this.warnIf(this.mainRanges.entryD0.y > 0, "Spell checker information is not supported by Aspose.Words.");
        this.warnIf((this.mainRanges.entryK0.y > 0) || (this.mainRanges.entryUpperG0.y > 0) || (this.mainRanges.entryUpperN0.y > 0), "Grammar checker information is not supported by Aspose.Words.");
        this.warnIf(this.mainRanges.entryS0.y > 0, "RouteSlip information is DOC format only feature and lost if saved to another format.");
        this.warnIf(this.mainRanges.entryT0.y > 0, "Word97/2000 save history is not supported by Aspose.Words.");
        this.warnIf((this.mainRanges.entryZ0.y > 0) || (this.mainRanges.entryUpperA0.y > 0) || (this.mainRanges.entryUpperB0.y > 0) || (this.mainRanges.entryUpperC0.y > 0) || (this.mainRanges.entryUpperD0.y > 0) || (this.mainRanges.entryUpperE0.y > 0) || (this.mainRanges.entryUpperP0.y > 0), "Document versioning is not supported by Aspose.Words.");
        this.warnIf(this.mainRanges.entryUpperH0.y > 0, "Pre-Word2003 additional information for ActiveX is not supported by Aspose.Words.");
        this.warnIf(this.mainRanges.entryUpperM0.y > 0, "Priority of a text ranges for AutoSummary is not supported, ignored.");
        // From here the checks read extraRanges, checkerRanges and revisionRanges, which readBody
        // fills only when the pair count reaches 0x6C, 0x88 and 0xA4 respectively.
        this.warnIf(this.extraRanges.entryB.y > 0, "Threading information is not supported by Aspose.Words.");
        this.warnIf(this.extraRanges.entryD.y > 0, "Hybrid multilevel lists numbering formats is not supported by Aspose.Words.");
        this.warnIf(this.extraRanges.entryE.y > 0, "MSO Envelope information is not supported by Aspose.Words.");
        this.warnIf(this.extraRanges.entryF.y > 0, "Language auto-detect data is not supported by Aspose.Words.");
        this.warnIf(this.extraRanges.entryH.y > 0, "Grammar checker options is not supported is not supported by Aspose.Words.");
        this.warnIf(this.checkerRanges.prop09.y > 0, "Grammar checker cookies is not supported is not supported by Aspose.Words.");
        this.warnIf((this.checkerRanges.prop04.y > 0) || (this.checkerRanges.prop03.y > 0), "Microsoft Text Framework data is not supported by Aspose.Words.");
        this.warnIf(this.checkerRanges.prop25.y > 0, "Smart tag recognizer data is not supported by Aspose.Words.");
        this.warnIf((this.checkerRanges.prop16.y > 0) || (this.checkerRanges.prop17.y > 0) || (this.checkerRanges.prop18.y > 0), "Repair bookmarks are not supported by Aspose.Words.");
        this.warnIf((this.checkerRanges.prop13.y > 0) || (this.checkerRanges.prop14.y > 0) || (this.checkerRanges.prop15.y > 0), "Consistency checker bookmarks are not supported, ignored.");
        this.warnIf(this.revisionRanges.slotUpperB.y > 0, "Saved revision author selection is not supported, ignored.");
    }

    /**
     * True only for nFib below 0x65, so values in the isWord95 range 0x65 to 0x69 give false.
     */
    public final boolean isPreWord97() {
        return this.nFib < 0x65;
    }

    /**
     * Chosen by fFarEast, which the reading constructor takes from bit 2 of the second flag byte
     * and writeBody stores as 512.
     */
    public final String tableStreamName() {
        return this.fFarEast ? "1Table" : "0Table";
    }

    /**
     * Writes the whole block in one pass, in the layout the reading constructor and readBody's
     * second branch expect, never the isWord95 layout. It changes revisionRanges before writing
     * it, but repeated calls produce the same bytes. fibVersionFlags must equal the pairs emitted
     * (164, or 183 when nFib is 0x112), because readBody jumps eight bytes per counted pair to
     * find the trailer.
     */
    public final void writeBody(ByteStream2 stream) throws Exception {
        TextCodec fibEncoding = TextCodec.getUnicode();
        DataWriter writer = new DataWriter(stream);
        writer.encoder = fibEncoding;
        writer.writeShort(this.magicNumber);
        // The header slot always receives 0xC1. The real nFib goes into the trailer at the end,
        // and readBody uses it to replace the header value.
        writer.writeShort((short) 0xC1);
        writer.writeShort(this.languageId);
        writer.writeShort(this.templateId);
        writer.writeShort(this.fTextEncoding);
        // Low byte of the flag word: bits 1, 2, 4 and 8 come from the four booleans below, and
        // bits 4 to 7 come from lidFeSaved.
        int flags1 = 0;
        if (this.fWhichTblStm) {
            flags1 = flags1 | 1;
        }

        if (this.fReadOnlyRecommended) {
            flags1 = flags1 | 2;
        }

        if (this.fCompressed) {
            flags1 = flags1 | 4;
        }

        if (this.fHasPictures) {
            flags1 = flags1 | 8;
        }

        // Masking with 240 after the shift keeps only the low four bits of lidFeSaved, so they
        // cannot spill into the high byte's flags.
        short flags2 = (short) (flags1 | (this.lidFeSaved << 4 & 240));
        // High-byte bits 256 to 4096 match bits 1 to 16 of the second flag byte that the reading
        // constructor decodes.
        if (this.fEncrypted) {
            flags2 = (short) (flags2 | 256);
        }

        if (this.fFarEast) {
            flags2 = (short) (flags2 | 512);
        }

        if (this.fObfuscated) {
            flags2 = (short) (flags2 | 1024);
        }

        if (this.fIgnoredFlag) {
            flags2 = (short) (flags2 | 2048);
        }

        writer.writeShort(this.fExtChar ? (short) (flags2 | 4096) : flags2);
        writer.writeShort(this.keyVersion);
        writer.writeInt(this.lKey);
        writer.writeByte(this.envMode);
        // Third flag byte: fReserved1 to fReserved4 in bits 1 to 8 and fMirrorMargins in bit 16,
        // matching the reading constructor.
        byte flags3 = 0;
        if (this.fReserved1) {
            flags3 = (byte) (flags3 | 1);
        }

        if (this.fReserved2) {
            flags3 = (byte) (flags3 | 2);
        }

        if (this.fReserved3) {
            flags3 = (byte) (flags3 | 4);
        }

        if (this.fReserved4) {
            flags3 = (byte) (flags3 | 8);
        }

        writer.writeByte(this.fMirrorMargins ? (byte) (flags3 | 16) : flags3);
        writer.writeShort(this.fcStshfOrig);
        writer.writeShort(this.lcbStshfOrig);
        writer.writeInt(this.fcDggInfo);
        writer.writeInt(this.lcbDggInfo);
        {
            // Offsets 32 to 63. The 18 skipped bytes mirror the skip in the reading constructor.
            writer.writeShort(this.lcbLegacyLow);
            writer.writeShort(this.fcLegacyLow);
            writer.writeShort(this.lcbLegacyHigh);
            writer.writeShort(this.wLegacyPad);
            writer.writeShort(this.wLegacyRest);
            writer.sink.skip(18L, 1);
            writer.writeShort(this.ftcLegacy);
            writer.writeShort(this.csLegacy);
        }
        // Offset 64. The next int, cbMacField, lands at 68, where readBody starts reading.
        writer.writeInt(this.ccpTextLegacy);
        writer.writeInt(this.cbMacField);
        writer.writeInt(this.cbMacCheck);

        writer.writeInt(this.cbMacText);
        writer.writeInt(this.cbMacFootnote);
        writer.writeInt(this.cbMacHeader);
        writer.writeInt(this.cbMacReserved);
        writer.writeInt(this.cbMacAnnot);
        writer.writeInt(this.cbMacEndnote);
        writer.writeInt(this.cbMacTextbox);
        writer.writeInt(this.cbMacHeaderTextbox);

        // Same order as readBody's 21 ints, ending with fcPlcfSea and then the pair count.
        writer.writeInt(this.ccpEdnRange);
        writer.writeInt(this.fcPlcfBtePapx);
        writer.writeInt(this.fcPlcfSed);
        writer.writeInt(this.ccpAtnRange);
        writer.writeInt(this.fcPlcfPhe);
        writer.writeInt(this.fcSttbfFfn);
        writer.writeInt(this.ccpHdrTxbxRange);
        writer.writeInt(this.lcbPlcfPhe);
        writer.writeInt(this.fcPlcfGlsy);
        writer.writeInt(this.lcbPlcfGlsy);
        writer.writeInt(this.fcPlcfSea);
        writer.writeShort(this.fibVersionFlags);
        writer.sink.getLength();

        {
            // Main run of 93 slots. Each entry goes out as x then y, except entryUpperJ0 and
            // entryUpperK0, which are single ints.
            CssPropertyTable p = mainRanges;
            writer.writeInt(p.entryA.x);
            writer.writeInt(p.entryA.y);
            writer.writeInt(p.entryB.x);
            writer.writeInt(p.entryB.y);
            writer.writeInt(p.entryC.x);
            writer.writeInt(p.entryC.y);
            writer.writeInt(p.entryD.x);
            writer.writeInt(p.entryD.y);
            writer.writeInt(p.entryE.x);
            writer.writeInt(p.entryE.y);
            writer.writeInt(p.entryF.x);
            writer.writeInt(p.entryF.y);
            writer.writeInt(p.entryG.x);
            writer.writeInt(p.entryG.y);
            writer.writeInt(p.entryH.x);
            writer.writeInt(p.entryH.y);
            writer.writeInt(p.entryI.x);
            writer.writeInt(p.entryI.y);
            writer.writeInt(p.entryJ.x);
            writer.writeInt(p.entryJ.y);
            writer.writeInt(p.entryK.x);
            writer.writeInt(p.entryK.y);
            writer.writeInt(p.entryL.x);
            writer.writeInt(p.entryL.y);
            writer.writeInt(p.entryM.x);
            writer.writeInt(p.entryM.y);
            writer.writeInt(p.entryN.x);
            writer.writeInt(p.entryN.y);
            writer.writeInt(p.entryO.x);
            writer.writeInt(p.entryO.y);
            writer.writeInt(p.entryP.x);
            writer.writeInt(p.entryP.y);
            writer.writeInt(p.entryQ.x);
            writer.writeInt(p.entryQ.y);
            writer.writeInt(p.entryR.x);
            writer.writeInt(p.entryR.y);
            writer.writeInt(p.entryS.x);
            writer.writeInt(p.entryS.y);
            writer.writeInt(p.entryT.x);
            writer.writeInt(p.entryT.y);
            writer.writeInt(p.entryU.x);
            writer.writeInt(p.entryU.y);
            writer.writeInt(p.entryV.x);
            writer.writeInt(p.entryV.y);
            writer.writeInt(p.entryW.x);
            writer.writeInt(p.entryW.y);
            writer.writeInt(p.entryX.x);
            writer.writeInt(p.entryX.y);
            writer.writeInt(p.entryY.x);
            writer.writeInt(p.entryY.y);
            writer.writeInt(p.entryZ.x);
            writer.writeInt(p.entryZ.y);
            writer.writeInt(p.entryUpperA.x);
            writer.writeInt(p.entryUpperA.y);
            writer.writeInt(p.entryUpperB.x);
            writer.writeInt(p.entryUpperB.y);
            writer.writeInt(p.entryUpperC.x);
            writer.writeInt(p.entryUpperC.y);
            writer.writeInt(p.entryUpperD.x);
            writer.writeInt(p.entryUpperD.y);
            writer.writeInt(p.entryUpperE.x);
            writer.writeInt(p.entryUpperE.y);
            writer.writeInt(p.entryUpperF.x);
            writer.writeInt(p.entryUpperF.y);
            writer.writeInt(p.entryUpperG.x);
            writer.writeInt(p.entryUpperG.y);
            writer.writeInt(p.entryUpperH.x);
            writer.writeInt(p.entryUpperH.y);
            writer.writeInt(p.entryUpperI.x);
            writer.writeInt(p.entryUpperI.y);
            writer.writeInt(p.entryUpperJ.x);
            writer.writeInt(p.entryUpperJ.y);
            writer.writeInt(p.entryUpperK.x);
            writer.writeInt(p.entryUpperK.y);
            writer.writeInt(p.entryUpperL.x);
            writer.writeInt(p.entryUpperL.y);
            writer.writeInt(p.entryUpperM.x);
            writer.writeInt(p.entryUpperM.y);
            writer.writeInt(p.entryUpperN.x);
            writer.writeInt(p.entryUpperN.y);
            writer.writeInt(p.entryUpperO.x);
            writer.writeInt(p.entryUpperO.y);
            writer.writeInt(p.entryUpperP.x);
            writer.writeInt(p.entryUpperP.y);
            writer.writeInt(p.entryUpperQ.x);
            writer.writeInt(p.entryUpperQ.y);
            writer.writeInt(p.entryUpperR.x);
            writer.writeInt(p.entryUpperR.y);
            writer.writeInt(p.entryUpperS.x);
            writer.writeInt(p.entryUpperS.y);
            writer.writeInt(p.entryUpperT.x);
            writer.writeInt(p.entryUpperT.y);
            writer.writeInt(p.entryUpperU.x);
            writer.writeInt(p.entryUpperU.y);
            writer.writeInt(p.entryUpperV.x);
            writer.writeInt(p.entryUpperV.y);
            writer.writeInt(p.entryUpperW.x);
            writer.writeInt(p.entryUpperW.y);
            writer.writeInt(p.entryUpperX.x);
            writer.writeInt(p.entryUpperX.y);
            writer.writeInt(p.entryUpperY.x);
            writer.writeInt(p.entryUpperY.y);
            writer.writeInt(p.entryUpperZ.x);
            writer.writeInt(p.entryUpperZ.y);
            writer.writeInt(p.entryA0.x);
            writer.writeInt(p.entryA0.y);
            writer.writeInt(p.entryB0.x);
            writer.writeInt(p.entryB0.y);
            writer.writeInt(p.entryC0.x);
            writer.writeInt(p.entryC0.y);
            writer.writeInt(p.entryD0.x);
            writer.writeInt(p.entryD0.y);
            writer.writeInt(p.entryE0.x);
            writer.writeInt(p.entryE0.y);
            writer.writeInt(p.entryF0.x);
            writer.writeInt(p.entryF0.y);
            writer.writeInt(p.entryG0.x);
            writer.writeInt(p.entryG0.y);
            writer.writeInt(p.entryH0.x);
            writer.writeInt(p.entryH0.y);
            writer.writeInt(p.entryI0.x);
            writer.writeInt(p.entryI0.y);
            writer.writeInt(p.entryJ0.x);
            writer.writeInt(p.entryJ0.y);
            writer.writeInt(p.entryK0.x);
            writer.writeInt(p.entryK0.y);
            writer.writeInt(p.entryL0.x);
            writer.writeInt(p.entryL0.y);
            writer.writeInt(p.entryM0.x);
            writer.writeInt(p.entryM0.y);
            writer.writeInt(p.entryN0.x);
            writer.writeInt(p.entryN0.y);
            writer.writeInt(p.entryO0.x);
            writer.writeInt(p.entryO0.y);
            writer.writeInt(p.entryP0.x);
            writer.writeInt(p.entryP0.y);
            writer.writeInt(p.entryQ0.x);
            writer.writeInt(p.entryQ0.y);
            writer.writeInt(p.entryR0.x);
            writer.writeInt(p.entryR0.y);
            writer.writeInt(p.entryS0.x);
            writer.writeInt(p.entryS0.y);
            writer.writeInt(p.entryT0.x);
            writer.writeInt(p.entryT0.y);
            writer.writeInt(p.entryU0.x);
            writer.writeInt(p.entryU0.y);
            writer.writeInt(p.entryV0.x);
            writer.writeInt(p.entryV0.y);
            writer.writeInt(p.entryW0.x);
            writer.writeInt(p.entryW0.y);
            writer.writeInt(p.entryX0.x);
            writer.writeInt(p.entryX0.y);
            writer.writeInt(p.entryY0.x);
            writer.writeInt(p.entryY0.y);
            writer.writeInt(p.entryZ0.x);
            writer.writeInt(p.entryZ0.y);
            writer.writeInt(p.entryUpperA0.x);
            writer.writeInt(p.entryUpperA0.y);
            writer.writeInt(p.entryUpperB0.x);
            writer.writeInt(p.entryUpperB0.y);
            writer.writeInt(p.entryUpperC0.x);
            writer.writeInt(p.entryUpperC0.y);
            writer.writeInt(p.entryUpperD0.x);
            writer.writeInt(p.entryUpperD0.y);
            writer.writeInt(p.entryUpperE0.x);
            writer.writeInt(p.entryUpperE0.y);
            writer.writeInt(p.entryUpperF0.x);
            writer.writeInt(p.entryUpperF0.y);
            writer.writeInt(p.entryUpperG0.x);
            writer.writeInt(p.entryUpperG0.y);
            writer.writeInt(p.entryUpperH0.x);
            writer.writeInt(p.entryUpperH0.y);
            writer.writeInt(p.entryUpperI0.x);
            writer.writeInt(p.entryUpperI0.y);
            writer.writeInt(p.entryUpperJ0);
            writer.writeInt(p.entryUpperK0);
            writer.writeInt(p.entryUpperL0.x);
            writer.writeInt(p.entryUpperL0.y);
            writer.writeInt(p.entryUpperM0.x);
            writer.writeInt(p.entryUpperM0.y);
            writer.writeInt(p.entryUpperN0.x);
            writer.writeInt(p.entryUpperN0.y);
            writer.writeInt(p.entryUpperO0.x);
            writer.writeInt(p.entryUpperO0.y);
            writer.writeInt(p.entryUpperP0.x);
            writer.writeInt(p.entryUpperP0.y);
        }
        {
            // extraRanges, 15 pairs, always written, bringing the total to 108 = 0x6C.
            CssPropertyTable p = extraRanges;
            writer.writeInt(p.entryA.x);
            writer.writeInt(p.entryA.y);
            writer.writeInt(p.entryB.x);
            writer.writeInt(p.entryB.y);
            writer.writeInt(p.entryC.x);
            writer.writeInt(p.entryC.y);
            writer.writeInt(p.entryD.x);
            writer.writeInt(p.entryD.y);
            writer.writeInt(p.entryE.x);
            writer.writeInt(p.entryE.y);
            writer.writeInt(p.entryF.x);
            writer.writeInt(p.entryF.y);
            writer.writeInt(p.entryG.x);
            writer.writeInt(p.entryG.y);
            writer.writeInt(p.entryH.x);
            writer.writeInt(p.entryH.y);
            writer.writeInt(p.entryI.x);
            writer.writeInt(p.entryI.y);
            writer.writeInt(p.entryJ.x);
            writer.writeInt(p.entryJ.y);
            writer.writeInt(p.entryK.x);
            writer.writeInt(p.entryK.y);
            writer.writeInt(p.entryL.x);
            writer.writeInt(p.entryL.y);
            writer.writeInt(p.entryM.x);
            writer.writeInt(p.entryM.y);
            writer.writeInt(p.entryN.x);
            writer.writeInt(p.entryN.y);
            writer.writeInt(p.entryO.x);
            writer.writeInt(p.entryO.y);
        }
        writer.sink.getLength();
        {
            // checkerRanges, 28 pairs; the total is now 136.
            PropertySet p = checkerRanges;
            writer.writeInt(p.prop01.x);
            writer.writeInt(p.prop01.y);
            writer.writeInt(p.prop02.x);
            writer.writeInt(p.prop02.y);
            writer.writeInt(p.prop03.x);
            writer.writeInt(p.prop03.y);
            writer.writeInt(p.prop04.x);
            writer.writeInt(p.prop04.y);
            writer.writeInt(p.prop05.x);
            writer.writeInt(p.prop05.y);
            writer.writeInt(p.prop06.x);
            writer.writeInt(p.prop06.y);
            writer.writeInt(p.prop07.x);
            writer.writeInt(p.prop07.y);
            writer.writeInt(p.prop08.x);
            writer.writeInt(p.prop08.y);
            writer.writeInt(p.prop09.x);
            writer.writeInt(p.prop09.y);
            writer.writeInt(p.prop10.x);
            writer.writeInt(p.prop10.y);
            writer.writeInt(p.prop11.x);
            writer.writeInt(p.prop11.y);
            writer.writeInt(p.prop12.x);
            writer.writeInt(p.prop12.y);
            writer.writeInt(p.prop13.x);
            writer.writeInt(p.prop13.y);
            writer.writeInt(p.prop14.x);
            writer.writeInt(p.prop14.y);
            writer.writeInt(p.prop15.x);
            writer.writeInt(p.prop15.y);
            writer.writeInt(p.prop16.x);
            writer.writeInt(p.prop16.y);
            writer.writeInt(p.prop17.x);
            writer.writeInt(p.prop17.y);
            writer.writeInt(p.prop18.x);
            writer.writeInt(p.prop18.y);
            writer.writeInt(p.prop19.x);
            writer.writeInt(p.prop19.y);
            writer.writeInt(p.prop20.x);
            writer.writeInt(p.prop20.y);
            writer.writeInt(p.prop21.x);
            writer.writeInt(p.prop21.y);
            writer.writeInt(p.prop22.x);
            writer.writeInt(p.prop22.y);
            writer.writeInt(p.prop23.x);
            writer.writeInt(p.prop23.y);
            writer.writeInt(p.prop24.x);
            writer.writeInt(p.prop24.y);
            writer.writeInt(p.prop25.x);
            writer.writeInt(p.prop25.y);
            writer.writeInt(p.prop26.x);
            writer.writeInt(p.prop26.y);
            writer.writeInt(p.prop27.x);
            writer.writeInt(p.prop27.y);
            writer.writeInt(p.prop28.x);
            writer.writeInt(p.prop28.y);
        }
        writer.sink.getLength();
        {
            // revisionRanges, 28 pairs; the total is now 164. The first nine go out as stored.
            PropertyBag p = revisionRanges;
            // x of mainRanges.entryUpperH, copied into the x of each of the 18 slots slotK to
            // slotUpperB below.
            int dopDttmRevised = mainRanges.entryUpperH.x;
            writer.writeInt(p.slotA.x);
            writer.writeInt(p.slotA.y);
            writer.writeInt(p.slotB.x);
            writer.writeInt(p.slotB.y);
            writer.writeInt(p.slotC.x);
            writer.writeInt(p.slotC.y);
            writer.writeInt(p.slotD.x);
            writer.writeInt(p.slotD.y);
            writer.writeInt(p.slotE.x);
            writer.writeInt(p.slotE.y);
            writer.writeInt(p.slotF.x);
            writer.writeInt(p.slotF.y);
            writer.writeInt(p.slotG.x);
            writer.writeInt(p.slotG.y);
            writer.writeInt(p.slotH.x);
            writer.writeInt(p.slotH.y);
            writer.writeInt(p.slotI.x);
            writer.writeInt(p.slotI.y);
            // slotJ is cleared, and the x of slotK to slotUpperB is set in the object itself
            // before writing, replacing what readBody stored. The y values of slotK onward are
            // kept.
            p.slotJ.x = 0;
            p.slotJ.y = 0;
            p.slotK.x = dopDttmRevised;
            p.slotL.x = dopDttmRevised;
            p.slotM.x = dopDttmRevised;
            p.slotN.x = dopDttmRevised;
            p.slotO.x = dopDttmRevised;
            p.slotP.x = dopDttmRevised;
            p.slotQ.x = dopDttmRevised;
            p.slotR.x = dopDttmRevised;
            p.slotS.x = dopDttmRevised;
            p.slotT.x = dopDttmRevised;
            p.slotU.x = dopDttmRevised;
            p.slotV.x = dopDttmRevised;
            p.slotW.x = dopDttmRevised;
            p.slotX.x = dopDttmRevised;
            p.slotY.x = dopDttmRevised;
            p.slotZ.x = dopDttmRevised;
            p.slotUpperA.x = dopDttmRevised;
            p.slotUpperB.x = dopDttmRevised;
            writer.writeInt(p.slotJ.x);
            writer.writeInt(p.slotJ.y);
            writer.writeInt(p.slotK.x);
            writer.writeInt(p.slotK.y);
            writer.writeInt(p.slotL.x);
            writer.writeInt(p.slotL.y);
            writer.writeInt(p.slotM.x);
            writer.writeInt(p.slotM.y);
            writer.writeInt(p.slotN.x);
            writer.writeInt(p.slotN.y);
            writer.writeInt(p.slotO.x);
            writer.writeInt(p.slotO.y);
            writer.writeInt(p.slotP.x);
            writer.writeInt(p.slotP.y);
            writer.writeInt(p.slotQ.x);
            writer.writeInt(p.slotQ.y);
            writer.writeInt(p.slotR.x);
            writer.writeInt(p.slotR.y);
            writer.writeInt(p.slotS.x);
            writer.writeInt(p.slotS.y);
            writer.writeInt(p.slotT.x);
            writer.writeInt(p.slotT.y);
            writer.writeInt(p.slotU.x);
            writer.writeInt(p.slotU.y);
            writer.writeInt(p.slotV.x);
            writer.writeInt(p.slotV.y);
            writer.writeInt(p.slotW.x);
            writer.writeInt(p.slotW.y);
            writer.writeInt(p.slotX.x);
            writer.writeInt(p.slotX.y);
            writer.writeInt(p.slotY.x);
            writer.writeInt(p.slotY.y);
            writer.writeInt(p.slotZ.x);
            writer.writeInt(p.slotZ.y);
            writer.writeInt(p.slotUpperA.x);
            writer.writeInt(p.slotUpperA.y);
            writer.writeInt(p.slotUpperB.x);
            writer.writeInt(p.slotUpperB.y);
        }
        writer.sink.getLength();
        // versionRanges, 19 pairs, written only when nFib is 0x112, giving 183 pairs. Otherwise
        // 164 pairs are written, matching the version constructor's count for 268.
        if (this.nFib == 0x112) {
            StyleMaps p = versionRanges;
            writer.writeInt(p.mapA.x);
            writer.writeInt(p.mapA.y);
            writer.writeInt(p.mapB.x);
            writer.writeInt(p.mapB.y);
            writer.writeInt(p.mapC.x);
            writer.writeInt(p.mapC.y);
            writer.writeInt(p.mapD.x);
            writer.writeInt(p.mapD.y);
            writer.writeInt(p.mapE.x);
            writer.writeInt(p.mapE.y);
            writer.writeInt(p.mapF.x);
            writer.writeInt(p.mapF.y);
            writer.writeInt(p.mapG.x);
            writer.writeInt(p.mapG.y);
            writer.writeInt(p.mapH.x);
            writer.writeInt(p.mapH.y);
            writer.writeInt(p.mapI.x);
            writer.writeInt(p.mapI.y);
            writer.writeInt(p.mapJ.x);
            writer.writeInt(p.mapJ.y);
            writer.writeInt(p.mapK.x);
            writer.writeInt(p.mapK.y);
            writer.writeInt(p.mapL.x);
            writer.writeInt(p.mapL.y);
            writer.writeInt(p.mapM.x);
            writer.writeInt(p.mapM.y);
            writer.writeInt(p.mapN.x);
            writer.writeInt(p.mapN.y);
            writer.writeInt(p.mapO.x);
            writer.writeInt(p.mapO.y);
            writer.writeInt(p.mapP.x);
            writer.writeInt(p.mapP.y);
            writer.writeInt(p.mapQ.x);
            writer.writeInt(p.mapQ.y);
            writer.writeInt(p.mapR.x);
            writer.writeInt(p.mapR.y);
            writer.writeInt(p.mapS.x);
            writer.writeInt(p.mapS.y);
        }
        writer.sink.getLength();
        {
            // Trailer: an entry count of 2, then nFib and a zero, which readBody reads back as
            // nFib and lidFeSaved. The cast keeps the low 16 bits, and readBody masks with 0xFFFF
            // when reading it back.
            writer.writeShort((short) 2);
            writer.writeShort((short) this.nFib);
            writer.writeShort((short) 0);
        }
    }

    /**
     * Uses reflection to list each public field as its name, value and hex form, between a start
     * line and an end line. getFields does not promise declaration order, so the lines can come in
     * any order. Reflection or formatting failures are rethrown wrapped in a RuntimeException.
     */
    @Override
    public final String toString() {
        try {
            StringBuilder builder = new StringBuilder();
            StringFormatter.appendFormatted(builder, "{0} Start\n", "FIB");
            for (Field field : this.getClass().getFields()) {
                String name = field.getName();
                StringFormatter.appendFormatted(builder, "{0}:{1}, 0x{1:X}\n", name, field.get(this));
            }
            StringFormatter.appendFormatted(builder, "{0} End", "FIB");
            return builder.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * First stage of reading. It seeks to position, decodes the 32-byte common start, then either
     * the isWord95 block ending at 88 or the newer block ending at 68. Call readBody next with the
     * same position to read the rest. warnings is kept for the messages readBody triggers.
     */
    public FileInformationBlock(BinaryReader2 reader, Visitor3 warnings, int position) throws Exception {
        this.warnings = warnings;
        reader.source.setPosition(position);
        this.magicNumber = reader.readShort();
        // Masked so nFib values above 0x7FFF stay positive in the int.
        this.nFib = reader.readShort() & 0xFFFF;
        this.languageId = reader.readShort();
        this.templateId = reader.readShort();
        this.fTextEncoding = reader.readShort();
        // Bits 1 to 8 are four booleans and the high nibble is lidFeSaved. Example: 0xA5 sets
        // fWhichTblStm and fCompressed and gives lidFeSaved 10.
        int flags1 = reader.readByte() & 0xFF;
        this.fWhichTblStm = (flags1 & 1) != 0;
        this.fReadOnlyRecommended = (flags1 & 2) != 0;
        this.fCompressed = (flags1 & 4) != 0;
        this.fHasPictures = (flags1 & 8) != 0;
        this.lidFeSaved = (flags1 & 240) >> 4;
        // Each bit of the second flag byte is one boolean. writeBody rebuilds this byte as the
        // high byte of a 16-bit flag word.
        int flags2 = reader.readByte() & 0xFF;
        this.fEncrypted = (flags2 & 1) != 0;
        this.fFarEast = (flags2 & 2) != 0;
        this.fObfuscated = (flags2 & 4) != 0;
        this.fIgnoredFlag = (flags2 & 8) != 0;
        this.fExtChar = (flags2 & 16) != 0;
        this.fLoadOverride = (flags2 & 32) != 0;
        this.fFarEastInstall = (flags2 & 64) != 0;
        this.fLastFlag = (flags2 & 128) != 0;
        this.keyVersion = reader.readShort();
        this.lKey = reader.readInt();
        this.envMode = reader.readByte();
        int flags3 = reader.readByte() & 0xFF;
        this.fReserved1 = (flags3 & 1) != 0;
        this.fReserved2 = (flags3 & 2) != 0;
        this.fReserved3 = (flags3 & 4) != 0;
        this.fReserved4 = (flags3 & 8) != 0;
        this.fMirrorMargins = (flags3 & 16) != 0;
        this.fcStshfOrig = reader.readShort();
        this.lcbStshfOrig = reader.readShort();
        this.fcDggInfo = reader.readInt();
        this.lcbDggInfo = reader.readInt();
        // The two layouts diverge after the common 32 bytes, and readBody seeks to 88 or 68 to
        // continue where each one ends.
        if (isWord95(this.nFib)) {
            // ccpTextLegacy, then four skipped ints, the eight lengths and one more skipped int.
            this.ccpTextLegacy = reader.readInt();
            reader.readInt();
            reader.readInt();
            reader.readInt();
            reader.readInt();
            this.cbMacText = reader.readInt();
            this.cbMacFootnote = reader.readInt();
            this.cbMacHeader = reader.readInt();
            this.cbMacReserved = reader.readInt();
            this.cbMacAnnot = reader.readInt();
            this.cbMacEndnote = reader.readInt();
            this.cbMacTextbox = reader.readInt();
            this.cbMacHeaderTextbox = reader.readInt();
            reader.readInt();
        } else {
            {
                this.lcbLegacyLow = reader.readShort();
                this.fcLegacyLow = reader.readShort();
                this.lcbLegacyHigh = reader.readShort();
                this.wLegacyPad = reader.readShort();
                this.wLegacyRest = reader.readShort();
                {
                    // 18 bytes skipped, the same gap writeBody leaves.
                    reader.source.skip(18L, 1);
                    this.ftcLegacy = reader.readShort();
                    this.csLegacy = reader.readShort();
                }
            }
            this.ccpTextLegacy = reader.readInt();
        }
    }

    /**
     * True for 0x65 to 0x69 inclusive. It selects the older layout in both reading stages and
     * triggers one of the messages in warnUnsupported.
     */
    public static boolean isWord95(int version) {
        return 0x65 <= version && version < 0x6A;
    }
}
