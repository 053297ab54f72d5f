/*
 * Writes one section's layout settings as RTF control words through the charsetTable of the shared
 * FontContext. writeSection walks the settings in their stored order and writes each known key as
 * a control word. A few keys only set fields: titlePage, flagBits and rtlSection. After the loop,
 * the footnote and endnote settings are looked up by key and written, followed by the section
 * direction and \pgbrdropt built from flagBits. The three fields are reset at the start of every
 * call.
 */
package app.layout;

import app.chart2.ByteUtil;

/**
 * 区域写入器
 *
 * <p>将区域属性序列化为 RTF 控制字
 */
public final class SectionWriter {

    /**
     * Set from key 2360 and read by key 2380 within the same writeSection call.
     */
    public boolean titlePage;

    /**
     * Bits collected from keys 2220, 2230 and 2240, written out as \pgbrdropt after the loop.
     */
    public int flagBits;

    /**
     * Set from key 2450. Decides whether \rtlsect or \ltrsect is written at the end.
     */
    public boolean rtlSection;

    /** 底层 RTF 写入器 */
    public FontContext writer;

    // 单参构造
    public SectionWriter(FontContext rtfWriter) {
        this.writer = rtfWriter;
    }

    /**
     * 将区域布局设置序列化为 RTF 控制字流
     *
     * @param settings  区域布局设置集合
     * @param writeStart 是否在开头写入 \sectd 标记
     * @throws Exception 写入过程中的异常
     */
    public final void writeSection(LayoutSettings2 settings, boolean writeStart) throws Exception {
        String val;
        // When writeStart is false, the words below are appended with no leading \sectd.
        if (writeStart) {
            this.writer.charsetTable.writeIfNotEmpty("\\sectd");
        }
        // Reset on every call. Without this, values left from an earlier section would carry into
        // this section's direction, column handling and \pgbrdropt.
        this.titlePage = false;
        this.flagBits = 0;
        this.rtlSection = false;
        // Keys are handled in the collection's order. The order matters only for 2360 and 2380,
        // because 2380 reads what 2360 set. Keys with no case here are skipped.
        for (int i = 0; i < settings.getCount(); i++) {
            int key = settings.keyAt(i);
            Object value = settings.getValue(i);
            switch (key) {
                case 2010:
                    RtfWriter2 pageNumberFormatsWriter = this.writer.charsetTable;
                    // Enumerated settings like this one map their Integer value to a control word
                    // through a table in RtfControlWords. The result is then passed to
                    // writeIfNotEmpty.
                    pageNumberFormatsWriter.writeIfNotEmpty(RtfControlWords.pageNumberFormats.commandFor(((Integer) value).intValue()));
                    break;
                case 2020:
                    RtfWriter2 pageNumberHyphenationWriter = this.writer.charsetTable;
                    pageNumberHyphenationWriter.writeIfNotEmpty(RtfControlWords.pageNumberHyphenation.commandFor(((Integer) value).intValue()));
                    break;
                case 2030:
                    RtfWriter2 sectionBreaksWriter = this.writer.charsetTable;
                    sectionBreaksWriter.writeIfNotEmpty(RtfControlWords.sectionBreaks.commandFor(((Integer) value).intValue()));
                    break;
                case 2040:
                    RtfWriter2 titlepgWriter = this.writer.charsetTable;
                    // Boolean settings such as this one write their word only when true. A false
                    // value writes nothing.
                    boolean isTitle = ((Boolean) value).booleanValue();
                    if (isTitle) {
                        titlepgWriter.writeIfNotEmpty("\\titlepg");
                        break;
                    } else {
                        break;
                    }
                case 2050:
                    RtfWriter2 pgnrestartWriter = this.writer.charsetTable;
                    boolean restarted = ((Boolean) value).booleanValue();
                    if (restarted) {
                        pgnrestartWriter.writeIfNotEmpty("\\pgnrestart");
                        break;
                    } else {
                        break;
                    }
                case 2060:
                    RtfWriter2 linebetcolWriter = this.writer.charsetTable;
                    boolean separate = ((Boolean) value).booleanValue();
                    if (separate) {
                        linebetcolWriter.writeIfNotEmpty("\\linebetcol");
                        break;
                    } else {
                        break;
                    }
                case 2070:
                    // The two paper-bin keys convert their value with ByteUtil.toInt, while the
                    // other numeric keys cast to Integer.
                    this.writer.charsetTable.writeControlWord("\\binfsxn", ByteUtil.toInt(value));
                    break;
                case 2080:
                    this.writer.charsetTable.writeControlWord("\\binsxn", ByteUtil.toInt(value));
                    break;
                case 2090:
                    RtfWriter2 pszWriter = this.writer.charsetTable;
                    pszWriter.writeControlWord("\\psz", ((Integer) value).intValue());
                    break;
                case 2100:
                    RtfWriter2 endnhereWriter = this.writer.charsetTable;
                    // This flag is inverted: \endnhere is written when the stored value is false.
                    boolean endnotes = !((Boolean) value).booleanValue();
                    if (endnotes) {
                        endnhereWriter.writeIfNotEmpty("\\endnhere");
                        break;
                    } else {
                        break;
                    }
                case 2110:
                    RtfWriter2 lineBreaksWriter = this.writer.charsetTable;
                    lineBreaksWriter.writeIfNotEmpty(RtfControlWords.lineBreaks.commandFor(((Integer) value).intValue()));
                    break;
                case 2120:
                    RtfWriter2 linemodWriter = this.writer.charsetTable;
                    linemodWriter.writeControlWord("\\linemod", ((Integer) value).intValue());
                    break;
                case 2130:
                    RtfWriter2 pgbrdrtWriter = this.writer.charsetTable;
                    pgbrdrtWriter.writeIfNotEmpty("\\pgbrdrt");
                    // Each page border key writes its side word first, and then
                    // NodeUtil.writeBorder writes the border properties on the same writer. The
                    // value must be a LineAttributes.
                    NodeUtil.writeBorder(this.writer, (LineAttributes) value);
                    break;
                case 2140:
                    RtfWriter2 pgbrdrlWriter = this.writer.charsetTable;
                    pgbrdrlWriter.writeIfNotEmpty("\\pgbrdrl");
                    NodeUtil.writeBorder(this.writer, (LineAttributes) value);
                    break;
                case 2150:
                    RtfWriter2 pgbrdrbWriter = this.writer.charsetTable;
                    pgbrdrbWriter.writeIfNotEmpty("\\pgbrdrb");
                    NodeUtil.writeBorder(this.writer, (LineAttributes) value);
                    break;
                case 2160:
                    RtfWriter2 pgbrdrrWriter = this.writer.charsetTable;
                    pgbrdrrWriter.writeIfNotEmpty("\\pgbrdrr");
                    NodeUtil.writeBorder(this.writer, (LineAttributes) value);
                    break;
                case 2170:
                    RtfWriter2 sectlinegridWriter = this.writer.charsetTable;
                    sectlinegridWriter.writeControlWord("\\sectlinegrid", ((Integer) value).intValue());
                    break;
                case 2180:
                    RtfWriter2 linestartsWriter = this.writer.charsetTable;
                    linestartsWriter.writeControlWord("\\linestarts", ((Integer) value).intValue());
                    break;
                case 2190:
                    RtfWriter2 pgnhnWriter = this.writer.charsetTable;
                    pgnhnWriter.writeControlWord("\\pgnhn", ((Integer) value).intValue());
                    break;
                case 2200:
                    RtfWriter2 pgnstartsWriter = this.writer.charsetTable;
                    // \pgnstarts goes through writeControlIfChanged with 1 as the reference value.
                    // \sftnstart and \saftnstart below use the same call.
                    pgnstartsWriter.writeControlIfChanged("\\pgnstarts", ((Integer) value).intValue(), 1, false);
                    break;
                case 2210:
                    RtfWriter2 lndscpsxnWriter = this.writer.charsetTable;
                    // Only orientation value 2 writes \lndscpsxn. Every other value writes
                    // nothing.
                    boolean landscape = ((Integer) value).intValue() == 2;
                    if (landscape) {
                        lndscpsxnWriter.writeIfNotEmpty("\\lndscpsxn");
                        break;
                    } else {
                        break;
                    }
                case 2220:
                    // Keys 2220, 2230 and 2240 write nothing here; they only set bits in flagBits.
                    // Kind 1 sets 1, kind 2 sets 2, a false surround flag sets 8, and display 1
                    // sets 32. For example, kind 2, surround false and display 1 give 2 | 8 | 32 =
                    // 42. Other values add no bit.
                    int kind = ((Integer) value).intValue();
                    if (kind == 1) {
                        this.flagBits |= 1;
                        break;
                    } else if (kind == 2) {
                        this.flagBits |= 2;
                        break;
                    } else {
                        break;
                    }
                case 2230:
                    boolean surrounds = ((Boolean) value).booleanValue();
                    // Inverted like 2100: bit 8 is set when surrounds is false.
                    if (!surrounds) {
                        this.flagBits |= 8;
                        break;
                    } else {
                        break;
                    }
                case 2240:
                    int display = ((Integer) value).intValue();
                    if (display == 1) {
                        this.flagBits |= 32;
                        break;
                    } else {
                        break;
                    }
                case 2260:
                    RtfWriter2 pgwsxnWriter = this.writer.charsetTable;
                    pgwsxnWriter.writeControlWord("\\pgwsxn", ((Integer) value).intValue());
                    break;
                case 2270:
                    RtfWriter2 pghsxnWriter = this.writer.charsetTable;
                    pghsxnWriter.writeControlWord("\\pghsxn", ((Integer) value).intValue());
                    break;
                case 2280:
                    RtfWriter2 marglsxnWriter = this.writer.charsetTable;
                    marglsxnWriter.writeControlWord("\\marglsxn", ((Integer) value).intValue());
                    break;
                case 2290:
                    RtfWriter2 margrsxnWriter = this.writer.charsetTable;
                    margrsxnWriter.writeControlWord("\\margrsxn", ((Integer) value).intValue());
                    break;
                case 2300:
                    RtfWriter2 margtsxnWriter = this.writer.charsetTable;
                    margtsxnWriter.writeControlWord("\\margtsxn", ((Integer) value).intValue());
                    break;
                case 2310:
                    RtfWriter2 margbsxnWriter = this.writer.charsetTable;
                    margbsxnWriter.writeControlWord("\\margbsxn", ((Integer) value).intValue());
                    break;
                case 2312:
                    RtfWriter2 guttersxnWriter = this.writer.charsetTable;
                    guttersxnWriter.writeControlWord("\\guttersxn", ((Integer) value).intValue());
                    break;
                case 2320:
                    RtfWriter2 headeryWriter = this.writer.charsetTable;
                    headeryWriter.writeControlWord("\\headery", ((Integer) value).intValue());
                    break;
                case 2330:
                    RtfWriter2 footeryWriter = this.writer.charsetTable;
                    footeryWriter.writeControlWord("\\footery", ((Integer) value).intValue());
                    break;
                case 2340:
                    String vAlign = RtfControlWords.verticalAlignCommand(((Integer) value).intValue());
                    this.writer.charsetTable.writeIfNotEmpty(vAlign);
                    break;
                case 2350:
                    this.writer.charsetTable.writeControlWord("\\cols", ((Integer) value).intValue());
                    break;
                case 2360:
                    // Only recorded here. It affects 2380 only if this key comes earlier in the
                    // settings.
                    this.titlePage = ((Boolean) value).booleanValue();
                    break;
                case 2370:
                    this.writer.charsetTable.writeControlWord("\\colsx", ((Integer) value).intValue());
                    break;
                case 2380:
                    GlyphRunList columns = (GlyphRunList) value;
                    // Columns are written only when titlePage is false. Column numbers start at 1,
                    // so j = 0 writes \colno with 1, followed by that column's twips width and
                    // spacing. When titlePage is true, continue moves to the next setting, which
                    // here has the same effect as break.
                    if (!this.titlePage) {
                        for (int j = 0; j < columns.size(); j++) {
                            this.writer.charsetTable.writeControlWord("\\colno", j + 1);
                            this.writer.charsetTable.writeControlWord("\\colw", columns.getItem(j).twips);
                            this.writer.charsetTable.writeControlWord("\\colsr", columns.getItem(j).spacing);
                        }
                        break;
                    } else {
                        continue;
                    }
                case 2390:
                    RtfWriter2 sectunlockedWriter = this.writer.charsetTable;
                    boolean unlocked = ((Boolean) value).booleanValue();
                    if (unlocked) {
                        sectunlockedWriter.writeIfNotEmpty("\\sectunlocked");
                        break;
                    } else {
                        break;
                    }
                case 2400:
                    this.writer.charsetTable.writeControlWord("\\linex", ((Integer) value).intValue());
                    break;
                case 2410:
                    RtfWriter2 rtlgutterWriter = this.writer.charsetTable;
                    boolean rtlGutter = ((Boolean) value).booleanValue();
                    if (rtlGutter) {
                        rtlgutterWriter.writeIfNotEmpty("\\rtlgutter");
                        break;
                    } else {
                        break;
                    }
                case 2420:
                    this.writer.charsetTable.writeControlWord("\\sectexpand", ((Integer) value).intValue());
                    break;
                case 2430:
                    RtfWriter2 sectionColumnLayoutsWriter = this.writer.charsetTable;
                    sectionColumnLayoutsWriter.writeIfNotEmpty(RtfControlWords.sectionColumnLayouts.commandFor(((Integer) value).intValue()));
                    break;
                case 2440:
                    this.writer.charsetTable.writeControlWord("\\stextflow", ((Integer) value).intValue());
                    break;
                case 2450:
                    // Recorded here and written once after the loop, as \rtlsect when true and as
                    // \ltrsect otherwise.
                    this.rtlSection = ((Boolean) value).booleanValue();
                    break;
                default:
                    break;
            }
        }
        // The remaining settings are found by key rather than walked. They are therefore written
        // after the loop in a fixed order, wherever they sit in the collection.
        this.writer.charsetTable.writeIfNotEmpty(RtfControlWords.toCommandString(settings.find(2500)));
        Object footnoteStart = settings.find(2520);
        // Footnote and endnote start numbers are written only when their key is present.
        if (footnoteStart != null) {
            RtfWriter2 footnoteSetting = this.writer.charsetTable;
            footnoteSetting.writeControlIfChanged("\\sftnstart", ((Integer) footnoteStart).intValue(), 1, false);
        }
        Object endnoteStart = settings.find(2620);
        if (endnoteStart != null) {
            RtfWriter2 footnoteSetting2 = this.writer.charsetTable;
            footnoteSetting2.writeControlIfChanged("\\saftnstart", ((Integer) endnoteStart).intValue(), 1, false);
        }
        RtfWriter2 footnoteSetting3 = this.writer.charsetTable;
        Object footnoteRestart = settings.find(2510);
        // A missing key passes null to writeIfNotEmpty and skips the table lookup. The same
        // pattern is used for the three settings that follow.
        if (footnoteRestart == null) {
            val = null;
        } else {
            val = RtfControlWords.footnoteRestarts.commandFor(((Integer) footnoteRestart).intValue());
        }
        footnoteSetting3.writeIfNotEmpty(val);
        RtfWriter2 footnoteSetting4 = this.writer.charsetTable;
        Object endnoteRestart = settings.find(2610);
        if (endnoteRestart == null) {
            val = null;
        } else {
            val = RtfControlWords.endnoteRestarts.commandFor(((Integer) endnoteRestart).intValue());
        }
        footnoteSetting4.writeIfNotEmpty(val);
        RtfWriter2 footnoteSetting5 = this.writer.charsetTable;
        Object footnoteFormat = settings.find(2530);
        if (footnoteFormat == null) {
            val = null;
        } else {
            val = RtfControlWords.footnoteNumberFormats.commandFor(((Integer) footnoteFormat).intValue());
        }
        footnoteSetting5.writeIfNotEmpty(val);
        RtfWriter2 footnoteSetting6 = this.writer.charsetTable;
        Object endnoteFormat = settings.find(2630);
        if (endnoteFormat == null) {
            val = null;
        } else {
            val = RtfControlWords.endnoteNumberFormats.commandFor(((Integer) endnoteFormat).intValue());
        }
        footnoteSetting6.writeIfNotEmpty(val);
        this.writer.getFontTable();
        // One direction word is always written, \ltrsect unless key 2450 held true.
        this.writer.charsetTable.writeIfNotEmpty(this.rtlSection ? "\\rtlsect" : "\\ltrsect");
        // flagBits from keys 2220 to 2240 is written as \pgbrdropt, with 0 as the reference value.
        this.writer.charsetTable.writeControlIfChanged("\\pgbrdropt", this.flagBits, 0, false);
    }
}
