/*
 * Holds Word-compatibility options as numbered boolean flags, a list of named compat entries and a
 * mode number. Every flag getter goes through getFlag. Explicitly set values win there, and the
 * constructor's defaults for 67 to 70 count only while nothing has been set explicitly. The static
 * apply and enable methods are presets that append compat entries or switch on groups of flags,
 * and each larger preset runs the smaller one first. copyDeep returns a clone that has its own
 * rebuilt entry list.
 */
package app.layout;

import app.chart2.ByteUtil;

import java.util.HashMap;

public class CompatibilitySettings implements Cloneable {
    /**
     * Baseline values filled by the constructor; getFlag consults them only while explicitFlags is
     * empty.
     */
    public HashMap<Integer, Boolean> defaultFlags;
    /**
     * Values written by setFlag; a key here overrides any default for the same number, even when
     * the stored value is false.
     */
    public HashMap<Integer, Boolean> explicitFlags = new HashMap<>();
    /**
     * Read only through isEnabled and independent of every numbered flag.
     */
    public boolean compatEnabled;
    /**
     * Compared with 15 by isWordVersionAtLeast15; the apply methods write the compatibilityMode
     * entry in compatSettings, not this field.
     */
    public int compatMode = 0;
    /**
     * Named, namespace-qualified entries that the apply presets append to and copyDeep rebuilds
     * entry by entry.
     */
    public ElementList11 compatSettings = new ElementList11();

    /**
     * Seeds flags 67, 68, 69 and 70 as true defaults; they stay visible only until the first
     * setFlag call.
     */
    public CompatibilitySettings() {
        this.defaultFlags = new HashMap<>();
        this.defaultFlags.put(67, Boolean.TRUE);
        this.defaultFlags.put(68, Boolean.TRUE);
        this.defaultFlags.put(69, Boolean.TRUE);
        this.defaultFlags.put(70, Boolean.TRUE);
    }

    /**
     * Needs the compatibilityMode entry that applyWord2010Compat adds, so that call runs first and
     * findByName can then find the entry and raise its value from "14" to "15".
     */
    public static void applyWord2013Compat(CompatibilitySettings compatibilitySettings) {
        applyWord2010Compat(compatibilitySettings);
        // Changes the existing entry's value in place rather than appending a second
        // compatibilityMode entry.
        compatibilitySettings.compatSettings.findByName("compatibilityMode").value = "15";
        compatibilitySettings.compatSettings.add(new CompatEntry("differentiateMultirowTableHeaders", "http://schemas.microsoft.com/office/word", "1"));
    }

    /**
     * Appends four entries in the Word namespace, with compatibilityMode set to "14" and the other
     * three set to "1".
     */
    public static void applyWord2010Compat(CompatibilitySettings compatibilitySettings) {
        compatibilitySettings.compatSettings.add(new CompatEntry("compatibilityMode", "http://schemas.microsoft.com/office/word", "14"));
        compatibilitySettings.compatSettings.add(new CompatEntry("overrideTableStyleFontSizeAndJustification", "http://schemas.microsoft.com/office/word", "1"));
        compatibilitySettings.compatSettings.add(new CompatEntry("enableOpenTypeFeatures", "http://schemas.microsoft.com/office/word", "1"));
        compatibilitySettings.compatSettings.add(new CompatEntry("doNotFlipMirrorIndents", "http://schemas.microsoft.com/office/word", "1"));
    }

    /**
     * Sets flags 50 through 64 except 57, fourteen in all; because these are explicit sets, the
     * defaults for 67 to 70 stop reading true afterwards.
     */
    public static void enableCoreFlags(CompatibilitySettings compatibilitySettings) {
        compatibilitySettings.setFlag(53, true);
        compatibilitySettings.setFlag(55, true);
        compatibilitySettings.setFlag(61, true);
        compatibilitySettings.setFlag(51, true);
        compatibilitySettings.setFlag(58, true);
        compatibilitySettings.setFlag(62, true);
        compatibilitySettings.setFlag(60, true);
        compatibilitySettings.setFlag(59, true);
        compatibilitySettings.setFlag(64, true);
        compatibilitySettings.setFlag(50, true);
        compatibilitySettings.setFlag(52, true);
        compatibilitySettings.setFlag(54, true);
        compatibilitySettings.setFlag(63, true);
        compatibilitySettings.setFlag(56, true);
    }

    /**
     * Adds flags 48 and 49 on top of the core group, so 48 through 64 except 57 end up true.
     */
    public static void enableExtendedFlags(CompatibilitySettings compatibilitySettings) {
        enableCoreFlags(compatibilitySettings);
        compatibilitySettings.setFlag(49, true);
        compatibilitySettings.setFlag(48, true);
    }

    /**
     * Adds 42, 43, 44, 46, 47 and 57, so the full preset turns on every flag from 42 to 64 except
     * 45.
     */
    public static void enableFullFlags(CompatibilitySettings compatibilitySettings) {
        enableExtendedFlags(compatibilitySettings);
        compatibilitySettings.setFlag(46, true);
        compatibilitySettings.setFlag(42, true);
        compatibilitySettings.setFlag(43, true);
        compatibilitySettings.setFlag(47, true);
        compatibilitySettings.setFlag(44, true);
        compatibilitySettings.setFlag(57, true);
    }

    /**
     * isFlag0 to isFlag66 each forward one fixed number to getFlag; numbers 67 to 70 can be read
     * only by calling getFlag directly.
     */
    public boolean isFlag0() {
        return getFlag(0);
    }

    public boolean isFlag1() {
        return getFlag(1);
    }

    public boolean isFlag10() {
        return getFlag(10);
    }

    public boolean isFlag11() {
        return getFlag(11);
    }

    public boolean isFlag12() {
        return getFlag(12);
    }

    public boolean isFlag13() {
        return getFlag(13);
    }

    public boolean isFlag14() {
        return getFlag(14);
    }

    public boolean isFlag15() {
        return getFlag(15);
    }

    public boolean isFlag16() {
        return getFlag(16);
    }

    public boolean isFlag17() {
        return getFlag(17);
    }

    public boolean isFlag18() {
        return getFlag(18);
    }

    public boolean isFlag19() {
        return getFlag(19);
    }

    public boolean isFlag2() {
        return getFlag(2);
    }

    public boolean isFlag20() {
        return getFlag(20);
    }

    public boolean isFlag21() {
        return getFlag(21);
    }

    public boolean isFlag22() {
        return getFlag(22);
    }

    public boolean isFlag23() {
        return getFlag(23);
    }

    public boolean isFlag24() {
        return getFlag(24);
    }

    public boolean isFlag25() {
        return getFlag(25);
    }

    public boolean isFlag26() {
        return getFlag(26);
    }

    public boolean isFlag27() {
        return getFlag(27);
    }

    public boolean isFlag28() {
        return getFlag(28);
    }

    public boolean isFlag29() {
        return getFlag(29);
    }

    public boolean isFlag3() {
        return getFlag(3);
    }

    public boolean isFlag30() {
        return getFlag(30);
    }

    public boolean isFlag31() {
        return getFlag(31);
    }

    public boolean isFlag32() {
        return getFlag(32);
    }

    public boolean isFlag33() {
        return getFlag(33);
    }

    public boolean isFlag34() {
        return getFlag(34);
    }

    public boolean isFlag35() {
        return getFlag(35);
    }

    public boolean isFlag36() {
        return getFlag(36);
    }

    public boolean isFlag37() {
        return getFlag(37);
    }

    public boolean isFlag38() {
        return getFlag(38);
    }

    public boolean isFlag39() {
        return getFlag(39);
    }

    public boolean isFlag4() {
        return getFlag(4);
    }

    public boolean isFlag40() {
        return getFlag(40);
    }

    public boolean isFlag41() {
        return getFlag(41);
    }

    public boolean isFlag42() {
        return getFlag(42);
    }

    public boolean isFlag43() {
        return getFlag(43);
    }

    public boolean isFlag44() {
        return getFlag(44);
    }

    public boolean isFlag45() {
        return getFlag(45);
    }

    public boolean isFlag46() {
        return getFlag(46);
    }

    public boolean isFlag47() {
        return getFlag(47);
    }

    public boolean isFlag48() {
        return getFlag(48);
    }

    public boolean isFlag49() {
        return getFlag(49);
    }

    public boolean isFlag5() {
        return getFlag(5);
    }

    public boolean isFlag50() {
        return getFlag(50);
    }

    public boolean isFlag51() {
        return getFlag(51);
    }

    public boolean isFlag52() {
        return getFlag(52);
    }

    public boolean isFlag53() {
        return getFlag(53);
    }

    public boolean isFlag54() {
        return getFlag(54);
    }

    public boolean isFlag55() {
        return getFlag(55);
    }

    public boolean isFlag56() {
        return getFlag(56);
    }

    public boolean isFlag57() {
        return getFlag(57);
    }

    public boolean isFlag58() {
        return getFlag(58);
    }

    public boolean isFlag59() {
        return getFlag(59);
    }

    public boolean isFlag6() {
        return getFlag(6);
    }

    public boolean isFlag60() {
        return getFlag(60);
    }

    public boolean isFlag61() {
        return getFlag(61);
    }

    public boolean isFlag62() {
        return getFlag(62);
    }

    public boolean isFlag63() {
        return getFlag(63);
    }

    public boolean isFlag64() {
        return getFlag(64);
    }

    public boolean isFlag65() {
        return getFlag(65);
    }

    public boolean isFlag66() {
        return getFlag(66);
    }

    public boolean isFlag7() {
        return getFlag(7);
    }

    public boolean isFlag8() {
        return getFlag(8);
    }

    public boolean isFlag9() {
        return getFlag(9);
    }

    /**
     * Reads the compatMode field only, so a compatibilityMode entry of "15" alone does not make
     * this true.
     */
    public final boolean isWordVersionAtLeast15() {
        return this.compatMode >= 15;
    }

    // Named forms of the numbered flags, numbered as SettingsReader (w:compat) and SettingsImporter (ODF config items) fill them.
    public boolean isUiCompat97To2003() { return getFlag(66); }

    /**
     * Flag 19 is also read by isNoLeading, and flags 15, 34 and 49 below likewise back two getters
     * each, so one setFlag changes both names.
     */
    public boolean isExternalLeadingSuppressed() { return getFlag(19); } // w:noLeading, !AddExternalLeading

    public boolean usesFormerLineSpacing() { return getFlag(45); } // UseFormerLineSpacing

    public boolean addsParaTableSpacing() { return getFlag(34); } // AddParaTableSpacing

    public boolean splitsHalfWidth() { return getFlag(15); } // w:balanceSingleByteDoubleByteWidth

    public boolean isAutoFitEnabled() { return getFlag(49); } // w:growAutofit

    /**
     * Returns the compatEnabled field, which no flag preset touches.
     */
    public boolean isEnabled() { return this.compatEnabled; }

    // w:compat element names (SettingsReader) as the DOCX writer reads them.
    public boolean isAdjustLineHeightInTable() { return getFlag(35); }
    /**
     * Each getter in this group is a fixed-number view; the numbers match the ones the presets and
     * named forms above use, so, for example, enableExtendedFlags makes isGrowAutofit true through
     * flag 49.
     */
    public boolean isAlignTablesRowByRow() { return getFlag(38); }
    public boolean isAllowSpaceOfSameStyleInTable() { return getFlag(53); }
    public boolean isApplyBreakingRules() { return getFlag(45); }
    public boolean isAutofitToFirstFixedWidthCell() { return getFlag(56); }
    public boolean isAutoSpaceLikeWord95() { return getFlag(37); }
    public boolean isBalanceSingleByteDoubleByteWidth() { return getFlag(15); }
    public boolean isCachedColBalance() { return getFlag(64); }
    public boolean isConvMailMergeEsc() { return getFlag(6); }
    public boolean isDisplayHangulFixedWidth() { return getFlag(58); }
    public boolean isDoNotAutofitConstrainedTables() { return getFlag(55); }
    public boolean isDoNotBreakConstrainedForcedTable() { return getFlag(61); }
    public boolean isDoNotBreakWrappedTables() { return getFlag(42); }
    public boolean isDoNotExpandShiftReturn() { return getFlag(13); }
    public boolean isDoNotLeaveBackslashAlone() { return getFlag(12); }
    public boolean isDoNotSnapToGridInCell() { return getFlag(43); }
    public boolean isDoNotSuppressIndentation() { return getFlag(54); }
    public boolean isDoNotSuppressParagraphBorders() { return getFlag(26); }
    public boolean isDoNotUseEastAsianBreakRules() { return getFlag(47); }
    public boolean isDoNotUseHTMLParagraphAutoSpacing() { return getFlag(34); }
    public boolean isDoNotUseIndentAsNumberingTabStop() { return getFlag(51); }
    public boolean isDoNotVertAlignCellWithSp() { return getFlag(60); }
    public boolean isDoNotVertAlignInTxbx() { return getFlag(62); }
    public boolean isDoNotWrapTextWithPunct() { return getFlag(46); }
    public boolean isFootnoteLayoutLikeWW8() { return getFlag(33); }
    public boolean isForgetLastTabAlignment() { return getFlag(36); }
    public boolean isGrowAutofit() { return getFlag(49); }
    public boolean isLayoutRawTableWidth() { return getFlag(39); }
    public boolean isLayoutTableRowsApart() { return getFlag(40); }
    public boolean isLineWrapLikeWord6() { return getFlag(25); }
    public boolean isMwSmallCaps() { return getFlag(21); }
    public boolean isNoColumnBalance() { return getFlag(5); }
    public boolean isNoExtraLineSpacing() { return getFlag(27); }
    public boolean isNoLeading() { return getFlag(19); }
    public boolean isNoSpaceRaiseLower() { return getFlag(1); }
    public boolean isNoTabHangInd() { return getFlag(0); }
    public boolean isPrintBodyTextBeforeHeader() { return getFlag(18); }
    public boolean isPrintColBlack() { return getFlag(4); }
    public boolean isSelectFldWithFirstOrLastChar() { return getFlag(44); }
    public boolean isShapeLayoutLikeWW8() { return getFlag(32); }
    public boolean isShowBreaksInFrames() { return getFlag(10); }
    public boolean isSpaceForUL() { return getFlag(20); }
    public boolean isSpacingInWholePoints() { return getFlag(17); }
    public boolean isSplitPgBreakAndParaMark() { return getFlag(59); }
    public boolean isSubFontBySize() { return getFlag(24); }
    public boolean isSuppressBottomSpacing() { return getFlag(28); }
    public boolean isSuppressSpacingAtTopOfPage() { return getFlag(16); }
    public boolean isSuppressSpBfAfterPgBrk() { return getFlag(2); }
    public boolean isSuppressTopSpacing() { return getFlag(7); }
    public boolean isSuppressTopSpacingWP() { return getFlag(22); }
    public boolean isSwapBordersFacingPages() { return getFlag(11); }
    public boolean isTruncateFontHeightsLikeWP6() { return getFlag(23); }
    public boolean isUlTrailSpace() { return getFlag(14); }
    public boolean isUnderlineTabInNumList() { return getFlag(57); }
    public boolean isUseAltKinsokuLineBreakRules() { return getFlag(52); }
    public boolean isUseAnsiKerningPairs() { return getFlag(63); }
    public boolean isUseFELayout() { return getFlag(65); }
    public boolean isUseNormalStyleForList() { return getFlag(50); }
    public boolean isUsePrinterMetrics() { return getFlag(31); }
    public boolean isUseSingleBorderforContiguousCells() { return getFlag(8); }
    public boolean isUseWord2002TableStyleRules() { return getFlag(48); }
    public boolean isUseWord97LineBreakRules() { return getFlag(41); }
    public boolean isWpJustification() { return getFlag(30); }
    public boolean isWpSpaceWidth() { return getFlag(29); }
    public boolean isWrapTrailSpaces() { return getFlag(3); }

    /**
     * Only flags 59 to 63 have named setters; every other number is set through setFlag(int,
     * boolean).
     */
    public void setFlag59(boolean to) {
        setFlag(59, to);
    }

    public void setFlag60(boolean to) {
        setFlag(60, to);
    }

    public void setFlag61(boolean to) {
        setFlag(61, to);
    }

    public void setFlag62(boolean to) {
        setFlag(62, to);
    }

    public void setFlag63(boolean to) {
        setFlag(63, to);
    }

    /**
     * Starts from Object.clone, which copies fields by reference, then replaces only
     * compatSettings; the two flag maps stay shared between the copy and the original.
     */
    public final CompatibilitySettings copyDeep() {
        Object clone;
        try {
            clone = clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable; it only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        CompatibilitySettings compatibilitySettings2 = (CompatibilitySettings) clone;
        ElementList11 elementList112 = this.compatSettings;
        ElementList11 elementList11 = new ElementList11();
        for (CompatEntry entry : elementList112.items) {
            // Copies each entry, so editing a value in the copy's list, as applyWord2013Compat
            // does, leaves the original's entries unchanged.
            ByteUtil.append(elementList11.items, entry.copy());
        }
        compatibilitySettings2.compatSettings = elementList11;
        return compatibilitySettings2;
    }

    // explicit flags win; defaults apply only while no flag has been set explicitly
    public final boolean getFlag(int i) {
        if (this.explicitFlags.containsKey(i)) {
            return this.explicitFlags.get(i);
        }
        // Example: on fresh settings getFlag(68) is true; after setFlag(50, true), getFlag(68) is
        // false and getFlag(50) is true; an unset number such as 5 gives false in both states.
        if (this.explicitFlags.size() == 0 && this.defaultFlags.containsKey(i)) {
            return this.defaultFlags.get(i);
        }
        return false;
    }

    /**
     * Any call, even one storing false, makes explicitFlags non-empty and so hides all four
     * constructor defaults.
     */
    public final void setFlag(int flag, boolean value) {
        this.explicitFlags.put(flag, value);
    }
}
