/*
 * Parses document-level RTF control words into the parser's DocumentSettings and its sub-objects:
 * compatibility flags, protection state, style, border, media and math options. handleSpecial
 * reads the current word's name from the cursor and tries the justify table first. It then works
 * through a fixed sequence of knownKeywords index groups and RtfKeywordTables lookups, and the
 * first group that recognizes the name stores its value and returns true. Facing-page, book-fold,
 * page-size, margin and page-number words go to handleDocumentProperty, which forwards sizes to
 * the reader state through the property ids in settings. A false result from either method means
 * the word was not handled.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringDictionary2;
import app.helpers.Calculations;

/**
 * Handles the document-settings words; it reaches the parser's DocumentSettings through the state
 * passed to the base constructor.
 */
public final class RtfControlReader extends ParseRule
{
    /**
     * Maps the seven gutter, paper and margin words to the property ids that
     * handleDocumentProperty passes to state.setProperty; for example \paperw maps to 2260.
     */
    public static StringDictionary2 settings;
    /**
     * The indices returned by lookupIndex drive every switch in both handlers, and each case
     * number lines up with the word's position in the items array, so inserting or reordering
     * entries shifts all later cases.
     */
    public static final NameTable knownKeywords;
    
    static
    {
        settings = new StringDictionary2();
        settings.insert("\\gutter", 2312, true);
        settings.insert("\\paperw", 2260, true);
        settings.insert("\\paperh", 2270, true);
        settings.insert("\\margl", 2280, true);
        settings.insert("\\margr", 2290, true);
        settings.insert("\\margt", 2300, true);
        settings.insert("\\margb", 2310, true);
        String[] items;
        // Order matters: index 0 is \deftab, 39 to 45 are the same seven words held in settings,
        // 46 to 48 are \landscape, \pgnstart and \rsidroot, and 157, the last entry, is
        // \donotembedsysfont.
        items = new String[] { "\\deftab", "\\fracwidth", "\\psover", "\\doctemp", "\\doctype", "\\showplaceholdtext", "\\showxmlerrors", "\\validatexml", "\\ignoremixedcontent", "\\saveinvalidxml", "\\usexform", "\\stylelockqfset", "\\stylelocktheme", "\\stylesortmethod", "\\relyonvml", "\\tsd", "\\cts", "\\rempersonalinfo", "\\hyphauto", "\\hyphhotz", "\\hyphconsec", "\\hyphcaps", "\\viewkind", "\\viewscale", "\\viewzk", "\\viewbksp", "\\viewnobound", "\\ftnstart", "\\aftnstart", "\\fet", "\\linkstyles", "\\facingp", "\\margmirror", "\\gutterprl", "\\widowctrl", "\\twoonone", "\\bookfold", "\\bookfoldrev", "\\bookfoldsheets", "\\gutter", "\\paperw", "\\paperh", "\\margl", "\\margr", "\\margt", "\\margb", "\\landscape", "\\pgnstart", "\\rsidroot", "\\nocxsptable", "\\nospaceforul", "\\nolnhtadjtbl", "\\alntblind", "\\lyttblrtgr", "\\nogrowautofit", "\\oldas", "\\dntblnsbdb", "\\otblrul", "\\noxlattoyen", "\\wpjst", "\\notabind", "\\noextrasprl", "\\nolead", "\\wrppunct", "\\nocolbal", "\\transmf", "\\nobrkwrptbl", "\\lytexcttp", "\\expshrtn", "\\snaptogridincell", "\\asianbrkrule", "\\htmautsp", "\\noultrlspc", "\\truncex", "\\useltbaln", "\\splytwnine", "\\ftnlytwnine", "\\lytcalctblwd", "\\oldlinewrap", "\\bdbfhdr", "\\prcolbl", "\\allowfieldendsel", "\\wpsp", "\\brkfrm", "\\subfontbysize", "\\sprsbsp", "\\sprstsp", "\\sprstsm", "\\sprslnsp", "\\sprsspbf", "\\swpbdr", "\\cvmme", "\\truncatefontheight", "\\msmcap", "\\ApplyBrkRules", "\\lytprtmet", "\\newtblstyruls", "\\bdrrlswsix", "\\lnbrkrule", "\\wraptrsp", "\\nouicompat", "\\nofeaturethrottle", "\\spltpgpar", "\\noindnmbrts", "\\krnprsnet", "\\usenormstyforlist", "\\felnbrelev", "\\indrlsweleven", "\\noafcnsttbl", "\\afelev", "\\utinl", "\\hwelev", "\\notcvasp", "\\notbrkcnstfrctbl", "\\notvatxbx", "\\cachedcolbal", "\\formshade", "\\printdata", "\\revprot", "\\annotprot", "\\formprot", "\\readprot", "\\protlevel", "\\enforceprot", "\\stylelock", "\\autofmtoverride", "\\readonlyrecommended", "\\revisions", "\\trackformatting", "\\trackmoves", "\\nojkernpunct", "\\dghspace", "\\dgvspace", "\\dghorigin", "\\dgvorigin", "\\dghshow", "\\dgvshow", "\\dgmargin", "\\pgbrdrhead", "\\pgbrdrfoot", "\\pgbrdrsnap", "\\mbrkBin", "\\mbrkBinSub", "\\mdefJc", "\\mdispDef", "\\minterSp", "\\mintLim", "\\mintraSp", "\\mlMargin", "\\mmathFont", "\\mnaryLim", "\\mpostSp", "\\mpreSp", "\\mrMargin", "\\msmallFrac", "\\mwrapIndent", "\\mwrapRight", "\\donotembedsysfont" };
        knownKeywords = new NameTable(items);
    }
    
    /**
     * Creating the rule marks settingsPresent on the shared DocumentSettings, whether or not any
     * word is handled later.
     */
    public RtfControlReader(RtfReaderState state)
    {
        super(state);
        this.state.parser.documentSettings.settingsPresent = true;
    }
    
    /**
     * Always returns false, so this rule claims nothing through the default path.
     */
    @Override
    public final boolean handleDefault(TextCursor2 cursor)
    {
        return false;
    }
    
    /**
     * Groups are tried in a fixed order and the first match returns true, so a name found in an
     * earlier table wins over any later one; falling through every group returns false at the end.
     */
    @Override
    public final boolean handleSpecial(TextCursor2 cursor) throws Exception
    {
        // With useFallback set, the method returns before reading anything from the cursor.
        if (useFallback)
        {
            return false;
        }
        RtfReaderState state = this.state;
        DocumentSettings documentSettings = state.parser.documentSettings;
        String name;
        {
            name = cursor.readText();
        }
        int num;
        {
            // Integer.MIN_VALUE is the table's no-match result; any other id is stored directly as
            // the justify mode.
            num = RtfKeywordTables.justifyKeywords.lookupId(name);
            if (num != Integer.MIN_VALUE)
            {
                documentSettings.justifyMode = num;
                return true;
            }
        }
        {
            name = cursor.readText();
        }
        int keywordIndex;
        {
            keywordIndex = RtfControlReader.knownKeywords.lookupIndex(name);
        }
        // An index matching no case here falls out of the switch into the next group, which reads
        // the name again.
        switch (keywordIndex)
        {
            case 0:
                // The numeric parameter of \deftab is stored in maxWidth.
                documentSettings.maxWidth = cursor.parseInt();
                return true;
            case 1:
                documentSettings.printFractionalCharacterWidth = true;
                return true;
            case 2:
                documentSettings.printPostScriptOverText = true;
                return true;
            // \doctemp is accepted as handled without storing anything.
            case 3:
                return true;
            case 4:
                documentSettings.documentType = cursor.parseInt();
                return true;
            case 5:
                documentSettings.showPlaceholderText = cursor.readFlag();
                return true;
            // Inverted: a true flag on \showxmlerrors stores false in hideXmlErrors.
            case 6:
                documentSettings.hideXmlErrors = !cursor.readFlag();
                return true;
            case 7:
                documentSettings.validateXml = cursor.readFlag();
                return true;
            case 8:
                documentSettings.ignoreMixedContent = cursor.readFlag();
                return true;
            case 9:
                documentSettings.saveInvalidXml = cursor.readFlag();
                return true;
            case 10:
                documentSettings.useXform = cursor.readFlag();
                return true;
            case 11:
                documentSettings.styleLockQFSet = true;
                return true;
            case 12:
                documentSettings.styleLockTheme = true;
                return true;
            case 13:
                // The number for \stylesortmethod is converted through AlignmentEnum2.fromCode
                // before it is stored.
                documentSettings.stylePaneSortMethod = AlignmentEnum2.fromCode(cursor.parseInt());
                return true;
            case 14:
                documentSettings.relyOnVml = cursor.readFlag();
                return true;
            // The second mapValue argument differs per word, 4095 for \tsd and 0 for \cts, and is
            // handed to the reader state with the parsed number.
            case 15:
                documentSettings.tsdMask = state.mapValue(cursor.parseInt(), 4095);
                return true;
            case 16:
                documentSettings.ctsOffset = state.mapValue(cursor.parseInt(), 0);
                return true;
            case 17:
                documentSettings.removePersonalInformation = true;
                return true;
        }
        {
            name = cursor.readText();
        }
        // Indices 18 to 21, the \hyph words, fill mediaOptions, mixing flags and numbers.
        switch (RtfControlReader.knownKeywords.lookupIndex(name))
        {
            case 18:
                documentSettings.mediaOptions.enabled = cursor.readFlag();
                return true;
            case 19:
                documentSettings.mediaOptions.degrees = cursor.parseInt();
                return true;
            case 20:
                documentSettings.mediaOptions.start = cursor.parseInt();
                return true;
            case 21:
                documentSettings.mediaOptions.clockwise = cursor.readFlag();
                return true;
        }
        {
            name = cursor.readText();
        }
        // Indices 22 to 26, the \view words, fill borderOptions; \viewscale goes through setZoom
        // rather than a direct field write.
        switch (RtfControlReader.knownKeywords.lookupIndex(name))
        {
            case 22:
                documentSettings.borderOptions.viewKind = cursor.parseInt();
                return true;
            case 23:
                documentSettings.borderOptions.setZoom(cursor.parseInt());
                return true;
            case 24:
                documentSettings.borderOptions.scaleMode = cursor.parseInt();
                return true;
            case 25:
                documentSettings.borderOptions.showGrid = cursor.readFlag();
                return true;
            case 26:
                documentSettings.borderOptions.showRuler = cursor.readFlag();
                return true;
        }
        // Footnote and endnote settings are stored in styleOptions under numeric keys: 2500/2600
        // for the note kind, 2510/2610 for restart, 2530/2630 for numbering, and 2520/2620 for
        // \ftnstart and \aftnstart.
        LayoutSettings2 styleOptions = documentSettings.styleOptions;
        {
            name = cursor.readText();
        }
        int optionValue;
        {
            // Each RtfKeywordTables lookup maps a family of words to an id, and that id is the
            // value stored under the key.
            optionValue = RtfKeywordTables.noteKeywords.lookupId(name);
            if (optionValue != Integer.MIN_VALUE)
            {
                styleOptions.setValue(2500, optionValue);
                return true;
            }
        }
        {
            name = cursor.readText();
        }
        optionValue = RtfKeywordTables.endNoteKeywords.lookupId(name);
        if (optionValue != Integer.MIN_VALUE)
        {
            styleOptions.setValue(2600, optionValue);
            return true;
        }
        {
            name = cursor.readText();
        }
        optionValue = RtfKeywordTables.footnoteRestartKeywords.lookupId(name);
        if (optionValue != Integer.MIN_VALUE)
        {
            styleOptions.setValue(2510, optionValue);
            return true;
        }
        {
            name = cursor.readText();
        }
        optionValue = RtfKeywordTables.endnoteRestartKeywords.lookupId(name);
        if (optionValue != Integer.MIN_VALUE)
        {
            styleOptions.setValue(2610, optionValue);
            return true;
        }
        {
            name = cursor.readText();
        }
        optionValue = RtfKeywordTables.footnoteNumberKeywords.lookupId(name);
        if (optionValue != Integer.MIN_VALUE)
        {
            styleOptions.setValue(2530, optionValue);
            return true;
        }
        {
            name = cursor.readText();
        }
        optionValue = RtfKeywordTables.endnoteNumberKeywords.lookupId(name);
        if (optionValue != Integer.MIN_VALUE)
        {
            styleOptions.setValue(2630, optionValue);
            return true;
        }
        {
            name = cursor.readText();
        }
        int value = RtfControlReader.knownKeywords.lookupIndex(name);
        switch (value)
        {
            // The cursor itself is handed to WordCalculations.writeCursorValue along with the
            // target key, so reading the parameter is left to that helper.
            case 27:
                WordCalculations.writeCursorValue(cursor, styleOptions, 2520);
                return true;
            case 28:
                WordCalculations.writeCursorValue(cursor, styleOptions, 2620);
                return true;
            // \fet only sets pendingPageBreak on the reader state; nothing is written to the
            // settings.
            case 29:
                state.pendingPageBreak = true;
                return true;
        }
        {
            name = cursor.readText();
        }
        if (RtfControlReader.knownKeywords.lookupIndex(name) == 30)
        {
            documentSettings.linkStyles = true;
            return true;
        }
        // Words 31 to 48 are delegated to handleDocumentProperty; a true result ends the search.
        if (this.handleDocumentProperty(cursor))
        {
            return true;
        }
        // Indices 49 to 115 each set one compatibility flag by number, some to true and some to
        // false, so the flag number and its value must stay paired with the right case when
        // editing.
        CompatibilitySettings colorOptions = documentSettings.compatibility;
        {
            name = cursor.readText();
        }
        value = RtfControlReader.knownKeywords.lookupIndex(name);
        switch (value)
        {
            case 49:
                colorOptions.setFlag(53, false);
                return true;
            case 50:
                colorOptions.setFlag(20, false);
                return true;
            case 51:
                colorOptions.setFlag(35, false);
                return true;
            case 52:
                colorOptions.setFlag(38, false);
                return true;
            case 53:
                colorOptions.setFlag(40, false);
                return true;
            case 54:
                colorOptions.setFlag(49, false);
                return true;
            case 55:
                colorOptions.setFlag(37, true);
                return true;
            case 56:
                colorOptions.setFlag(15, false);
                return true;
            case 57:
                colorOptions.setFlag(8, true);
                return true;
            case 58:
                colorOptions.setFlag(12, false);
                return true;
            case 59:
                colorOptions.setFlag(30, true);
                return true;
            case 60:
                colorOptions.setFlag(0, true);
                return true;
            case 61:
                colorOptions.setFlag(1, true);
                return true;
            case 62:
                colorOptions.setFlag(19, true);
                return true;
            case 63:
                colorOptions.setFlag(46, false);
                return true;
            case 64:
                colorOptions.setFlag(5, true);
                return true;
            case 65:
                colorOptions.setFlag(9, true);
                return true;
            case 66:
                colorOptions.setFlag(42, false);
                return true;
            case 67:
                colorOptions.setFlag(27, true);
                return true;
            case 68:
                colorOptions.setFlag(13, false);
                return true;
            case 69:
                colorOptions.setFlag(43, false);
                return true;
            case 70:
                colorOptions.setFlag(47, false);
                return true;
            case 71:
                colorOptions.setFlag(34, false);
                return true;
            case 72:
                colorOptions.setFlag(14, false);
                return true;
            case 73:
                colorOptions.setFlag(17, true);
                return true;
            case 74:
                colorOptions.setFlag(36, false);
                return true;
            case 75:
                colorOptions.setFlag(32, false);
                return true;
            case 76:
                colorOptions.setFlag(33, false);
                return true;
            case 77:
                colorOptions.setFlag(39, false);
                return true;
            case 78:
                colorOptions.setFlag(25, true);
                return true;
            case 79:
                colorOptions.setFlag(18, true);
                return true;
            case 80:
                colorOptions.setFlag(4, true);
                return true;
            case 81:
                colorOptions.setFlag(44, false);
                return true;
            case 82:
                colorOptions.setFlag(29, true);
                return true;
            case 83:
                colorOptions.setFlag(10, true);
                return true;
            case 84:
                colorOptions.setFlag(24, true);
                return true;
            case 85:
                colorOptions.setFlag(28, true);
                return true;
            case 86:
                colorOptions.setFlag(7, true);
                return true;
            case 87:
                colorOptions.setFlag(16, true);
                return true;
            case 88:
                colorOptions.setFlag(22, true);
                return true;
            case 89:
                colorOptions.setFlag(2, true);
                return true;
            case 90:
                colorOptions.setFlag(11, true);
                return true;
            case 91:
                colorOptions.setFlag(6, true);
                return true;
            case 92:
                colorOptions.setFlag(23, true);
                return true;
            case 93:
                colorOptions.setFlag(21, true);
                return true;
            case 94:
                colorOptions.setFlag(45, true);
                return true;
            case 95:
                colorOptions.setFlag(31, true);
                return true;
            case 96:
                colorOptions.setFlag(48, false);
                return true;
            case 97:
                colorOptions.setFlag(26, true);
                return true;
            case 98:
                colorOptions.setFlag(41, false);
                return true;
            case 99:
                colorOptions.setFlag(3, true);
                return true;
            // \nouicompat always clears flag 66.
            case 100:
                colorOptions.setFlag(66, false);
                return true;
            // \nofeaturethrottle writes the inverse of its own flag parameter to the same flag 66,
            // so a true parameter stores false.
            case 101:
                colorOptions.setFlag(66, !cursor.readFlag());
                return true;
            case 102:
                colorOptions.setFlag(59, false);
                return true;
            case 103:
                colorOptions.setFlag(51, false);
                return true;
            case 104:
                colorOptions.setFlag(63, false);
                return true;
            case 105:
                colorOptions.setFlag(50, false);
                return true;
            case 106:
                colorOptions.setFlag(52, false);
                return true;
            case 107:
                colorOptions.setFlag(54, false);
                return true;
            case 108:
                colorOptions.setFlag(55, false);
                return true;
            case 109:
                colorOptions.setFlag(56, false);
                return true;
            case 110:
                colorOptions.setFlag(57, false);
                return true;
            case 111:
                colorOptions.setFlag(58, false);
                return true;
            case 112:
                colorOptions.setFlag(60, false);
                return true;
            case 113:
                colorOptions.setFlag(61, false);
                return true;
            case 114:
                colorOptions.setFlag(62, false);
                return true;
            case 115:
                colorOptions.setFlag(64, false);
                return true;
        }
        {
            name = cursor.readText();
        }
        switch (RtfControlReader.knownKeywords.lookupIndex(name))
        {
            // \formshade clears noFormShading, while \printdata sets printData.
            case 116:
                documentSettings.noFormShading = false;
                return true;
            case 117:
                documentSettings.printData = true;
                return true;
        }
        // Indices 118 to 121 (\revprot, \annotprot, \formprot, \readprot) select values 0 to 3 in
        // that order; \protlevel is accepted without a change.
        ProtectionState tableOptions = documentSettings.tableOptions;
        {
            name = cursor.readText();
        }
        switch (RtfControlReader.knownKeywords.lookupIndex(name))
        {
            case 118:
                tableOptions.setValue(0);
                return true;
            case 119:
                tableOptions.setValue(1);
                return true;
            case 120:
                tableOptions.setValue(2);
                return true;
            case 121:
                tableOptions.setValue(3);
                return true;
            case 122:
                return true;
            // \enforceprot stores its flag parameter in hasValue; \stylelock and \autofmtoverride
            // only set booleans.
            case 123:
                tableOptions.hasValue = cursor.readFlag();
                return true;
            case 124:
                tableOptions.keepSource = true;
                return true;
            case 125:
                documentSettings.tableOptions.strict = true;
                return true;
        }
        {
            name = cursor.readText();
        }
        if (RtfControlReader.knownKeywords.lookupIndex(name) == 126)
        {
            documentSettings.chunkOptions.dirty = true;
            return true;
        }
        {
            name = cursor.readText();
        }
        switch (RtfControlReader.knownKeywords.lookupIndex(name))
        {
            case 127:
                documentSettings.revisions = true;
                return true;
            // Tracking is turned off only by a zero parameter: \trackformatting0 gives
            // doNotTrackFormatting true, and \trackformatting1 gives false.
            case 128:
                documentSettings.doNotTrackFormatting = (cursor.parseInt() == 0);
                return true;
            case 129:
                documentSettings.trackMoves = true;
                return true;
        }
        {
            name = cursor.readText();
        }
        // Index 157 is tested here ahead of 130; because the indices are distinct, this order does
        // not change which word matches.
        if (RtfControlReader.knownKeywords.lookupIndex(name) == 157)
        {
            // Inverted: a true flag on \donotembedsysfont stores false in embedSystemFonts.
            documentSettings.embedSystemFonts = !cursor.readFlag();
            return true;
        }
        {
            name = cursor.readText();
        }
        if (RtfControlReader.knownKeywords.lookupIndex(name) == 130)
        {
            documentSettings.kernPunctuation = false;
            return true;
        }
        {
            name = cursor.readText();
        }
        // The \dg words (131 to 137) fill the drawing grid: spacing, origin and show values take
        // parseInt, and \dgmargin only sets gridFromMargin.
        switch (RtfControlReader.knownKeywords.lookupIndex(name))
        {
            case 131:
                documentSettings.drawingGridHorizontalSpacing = cursor.parseInt();
                return true;
            case 132:
                documentSettings.drawingGridVerticalSpacing = cursor.parseInt();
                return true;
            case 133:
                documentSettings.drawingGridHorizontalOrigin = cursor.parseInt();
                return true;
            case 134:
                documentSettings.drawingGridVerticalOrigin = cursor.parseInt();
                return true;
            case 135:
                documentSettings.gridHorizontalShow = cursor.parseInt();
                return true;
            case 136:
                documentSettings.gridVerticalShow = cursor.parseInt();
                return true;
            case 137:
                documentSettings.gridFromMargin = true;
                return true;
        }
        {
            name = cursor.readText();
        }
        switch (RtfControlReader.knownKeywords.lookupIndex(name))
        {
            case 138:
                // \pgbrdrhead and \pgbrdrfoot clear the "do not surround" fields (RtfReader sets them on).
                documentSettings.bordersDoNotSurroundHeader = false;
                return true;
            case 139:
                documentSettings.bordersDoNotSurroundFooter = false;
                return true;
            case 140:
                documentSettings.pageBorderSnap = true;
                return true;
        }
        // This second call to handleDocumentProperty is reached only after the first call returned
        // false.
        if (this.handleDocumentProperty(cursor))
        {
            return true;
        }
        // Math words 141 to 156 (\mbrkBin through \mwrapRight) fill paintOptions; \mdispDef,
        // \msmallFrac and \mwrapRight read flags, and the rest read numbers.
        MathProperties paintOptions = documentSettings.paintOptions;
        {
            name = cursor.readText();
        }
        switch (RtfControlReader.knownKeywords.lookupIndex(name))
        {
            case 141:
                paintOptions.priority = cursor.parseInt();
                return true;
            case 142:
                paintOptions.order = cursor.parseInt();
                return true;
            case 143:
                paintOptions.alignment = cursor.parseInt();
                return true;
            case 144:
                paintOptions.enabled = cursor.readFlag();
                return true;
            case 145:
                paintOptions.lineSpacing = cursor.parseInt();
                return true;
            case 146:
                paintOptions.setKind(cursor.parseInt());
                return true;
            case 147:
                paintOptions.groupLevel = cursor.parseInt();
                return true;
            case 148:
                paintOptions.columnCount = cursor.parseInt();
                return true;
            // The number for \mmathFont is resolved to a string through state.getStyleString
            // before setLabel receives it.
            case 149:
                paintOptions.setLabel(state.getStyleString(cursor.parseInt()));
                return true;
            case 150:
                paintOptions.setAlignment(cursor.parseInt());
                return true;
            case 151:
                paintOptions.leftIndent = cursor.parseInt();
                return true;
            case 152:
                paintOptions.rightIndent = cursor.parseInt();
                return true;
            case 153:
                paintOptions.tabStop = cursor.parseInt();
                return true;
            case 154:
                paintOptions.visible = cursor.readFlag();
                return true;
            case 155:
                paintOptions.spacingAfter = cursor.parseInt();
                return true;
            case 156:
                paintOptions.keepTogether = cursor.readFlag();
                return true;
        }
        // No group recognized the name, so the word is reported as not handled.
        return false;
    }
    
    /**
     * Applies facing-page, book-fold, page-size, margin, landscape, page-number-start and
     * rsid-root words, returning true when one was applied and false for any other name.
     */
    public final boolean handleDocumentProperty(TextCursor2 cursor) throws Exception
    {
        DocumentSettings documentSettings = this.state.parser.documentSettings;
        // Unlike handleSpecial, this method reads the name once for its whole switch.
        switch (RtfControlReader.knownKeywords.lookupIndex(cursor.readText()))
        {
            case 31:
                documentSettings.facingPages = true;
                return true;
            // pageArrangement encodes the page layout: 1 for \margmirror, 2 for \twoonone, 3 for
            // \bookfold and 4 for \bookfoldrev.
            case 32:
                documentSettings.pageArrangement = 1;
                return true;
            case 33:
                documentSettings.gutterParallel = true;
                return true;
            case 34:
                documentSettings.widowControl = true;
                return true;
            case 35:
                documentSettings.pageArrangement = 2;
                return true;
            case 36:
                documentSettings.pageArrangement = 3;
                return true;
            case 37:
                documentSettings.pageArrangement = 4;
                return true;
            case 38:
                documentSettings.bookFoldPrintingSheets = cursor.parseInt();
                return true;
            // Seven words share one path: the name is looked up in settings to get its property
            // id, then the numeric parameter is stored under that id; for example \paperw12240
            // reaches setProperty(2260, 12240).
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            {
                int value;
                {
                    value = RtfControlReader.settings.getValue(cursor.readText());
                    // Every name that knownKeywords places at 39 to 45 must also be in settings;
                    // if the two tables disagree, an IllegalStateException is thrown instead of
                    // storing under a wrong id.
                    if (StringDictionary2.isMinValue(value))
                    {
                        throw new IllegalStateException();
                    }
                }
                int value2;
                {
                    value2 = cursor.parseInt();
                }
                this.state.setProperty(value, value2);
                return true;
            }
            case 46:
                // \landscape reads no parameter and always stores 2 under property 2210.
                this.state.setProperty(2210, 2);
                return true;
            case 47:
            {
                int value3 = cursor.parseInt();
                // Only positive \pgnstart values are stored; \pgnstart0 or a negative value still
                // returns true but sets no property.
                if (value3 > 0)
                {
                    this.state.setProperty(2200, value3);
                }
                return true;
            }
            case 48:
                // \rsidroot stores its number directly on documentSettings rather than through
                // setProperty.
                documentSettings.rsidRoot = cursor.parseInt();
                return true;
        }
        // Any other name, including one whose index lies outside 31 to 48, is reported as not
        // handled.
        return false;
    }
}
