/*
 * Keeps style settings in an AttributeSet4 under fixed integer keys: each setter boxes its value
 * into setAttribute, and each getter reads it back through getValueOrDefault and casts it to the
 * expected type. getRootAttributes returns the shared INSTANCE. The static initializer gives
 * INSTANCE a default for each of the twenty keys these accessors use. String setters reject null
 * and cut the text to a fixed length for each key. The second block of short accessors reads the
 * same keys again under other names, so one stored value can answer several getters.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

/**
 * Style attributes stored by numeric key; the defaults are held by {@link #INSTANCE}.
 */
public final class StyleAttributes extends AttributeSet4 {

    // Shared instance holding the default attribute values.
    public static StyleAttributes INSTANCE;

	/**
	 * Key 21020 is shared by setProtected, isProtectedFlag, isDefaultChecked and
	 * getCheckBoxDefault.
	 */
	public final void setProtected(boolean value) {
        setAttribute(21020, value);
    }
    public final void setPriority(int value) {
        setAttribute(21030, value);
    }

    public final boolean isProtectedFlag() {
        // The cast unboxes the stored Object, so the key must hold a Boolean; INSTANCE registers
        // Boolean.FALSE for it.
        return (boolean) getValueOrDefault(21020);
    }
    public final int getPriority() {
        return (int) getValueOrDefault(21030);
    }

    /**
     * Returns the stored option list, creating and storing a new one if none is set.
     */
    public final OptionList getOrCreateTableInfo() {
        // INSTANCE registers null for 21060, so a set without its own list gets a new OptionList
        // stored on itself. Later calls on that set return the same list.
        OptionList info = (OptionList) getValueOrDefault(21060);

        if (info == null) {
            setAttribute(21060, (info = new OptionList()));
        }

        return info;
    }
	/**
	 * Keeps at most length characters, so truncate("abcdef", 4) gives "abcd" and shorter text is
	 * returned unchanged. A null value would throw on value.length(), which is why every setter
	 * that uses it calls checkNotNull first.
	 */
	public static String truncate(String value, int length) {
        return value.length() > length ? value.substring(0, length) : value;
    }
    public final void setSpacing(int value) {
        setAttribute(21070, value);
    }
    public final int getSpacing() {
        return (int) getValueOrDefault(21070);
    }
    public final void setIndent(int value) {
        setAttribute(21050, value);
    }
    public final int getIndent() {
        return (int) getValueOrDefault(21050);
    }
    public final void setAutoUpdate(boolean value) {
        setAttribute(21010, value);
    }
    public final boolean isAutoUpdateFlag() {
        return (boolean) getValueOrDefault(21010);
    }
    /**
     * setQuickFormat writes key 21000, which isAutoUpdate, calculateOnExit and isCalcOnExit read.
     * setAutoUpdate writes 21010, which isAutoUpdateFlag and isChecked read.
     */
    public final void setQuickFormat(boolean value) {
        setAttribute(21000, value);
    }
    public final boolean isAutoUpdate() {
        return (boolean) getValueOrDefault(21000);
    }
    public final void setDefaultOutline(boolean value) {
        setAttribute(21040, value);
    }
    public final boolean isDefaultOutlineFlag() {
        return (boolean) getValueOrDefault(21040);
    }

    public final void setVisible(boolean value) {
        setAttribute(21080, value);
    }

    public final void setDisplayName(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        // A 40-character name is stored as its first 32 characters.
        setAttribute(21090, truncate(value, 32));
    }

    public final void setParentName(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        setAttribute(21100, truncate(value, 32));
    }

    public final void setLevel(int value) {
        setAttribute(21160, value);
    }

    public final void setUserDefined(boolean value) {
        setAttribute(21112, value);
    }
    public final boolean isUserDefinedFlag() {
        return (boolean) getValueOrDefault(21112);
    }

    public final void setFontFamily(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        // Each string key has its own cap: 255 for 21110 and 21140, 138 for 21130, 64 for 21150,
        // 32 for 21090 and 21100, and 20 for 21120.
        setAttribute(21110, truncate(value, 255));
    }
    public final String getFontFamily() {
        return (String) getValueOrDefault(21110);
    }
    public final void setFontName(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        setAttribute(21130, truncate(value, 138));
    }
    public final String getFontName() {
        return (String) getValueOrDefault(21130);
    }
    public final void setHidden(boolean value) {
        setAttribute(21132, value);
    }
    public final boolean isHiddenFlag() {
        return (boolean) getValueOrDefault(21132);
    }
    public final void setMasterPageName(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        setAttribute(21140, truncate(value, 255));
    }

	public final void setNextStyleName(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        setAttribute(21150, truncate(value, 64));
    }
    public final void setSubtitle(String value) {
        ChartXmlWriter.checkNotNull(value, "value");
        // The subtitle goes under key 21120, and getName reads that same key back.
        setAttribute(21120, truncate(value, 20));
    }
    public final void setOutlineLevel(int value) {
        setAttribute(21170, value);
    }

	public final boolean isVisible() {
        return (boolean) getValueOrDefault(21080);
    }
    public final String getDisplayName() {
        return (String) getValueOrDefault(21090);
    }
    public final String getParentName() {
        return (String) getValueOrDefault(21100);
    }

    public final String getMasterPageName() {
        return (String) getValueOrDefault(21140);
    }
    public final String getNextStyleName() {
        return (String) getValueOrDefault(21150);
    }

    public final String getName() {
        return (String) getValueOrDefault(21120);
    }
    public final int getLevel() {
        return (int) getValueOrDefault(21160);
    }
    public final int getOutlineLevel() {
        return (int) getValueOrDefault(21170);
    }
    // The form field forms of the keys above, as the ffData reader fills them.
    public final boolean hasOwnHelp() { return isUserDefinedFlag(); }
    /**
     * Each accessor from here on delegates to a getter above, so its key, type and default come
     * from that getter.
     */
    public final boolean hasOwnStatus() { return isHiddenFlag(); }
    public final boolean isEnabled() { return isVisible(); }
    public final boolean calculateOnExit() { return isAutoUpdate(); }
    public final String getHelpText() { return getFontFamily(); }
    public final String getStatusText() { return getFontName(); }
    public final String getEntryMacro() { return getDisplayName(); }
    public final String getExitMacro() { return getParentName(); }
    public final int getTextType() { return getOutlineLevel(); }
    public final int getMaxLength() { return getLevel(); }
    public final String getDefaultText() { return getMasterPageName(); }
    public final String getTextFormat() { return getNextStyleName(); }
    public final boolean isCheckBoxAutoSize() { return isDefaultOutlineFlag(); }
    public final int getCheckBoxSize() { return getPriority(); }
    public final boolean isDefaultChecked() { return isProtectedFlag(); }
    /**
     * This getter can write to the set, because getOrCreateTableInfo stores a new OptionList when
     * none is present.
     */
    public final OptionList getDropDownItems() { return getOrCreateTableInfo(); }
    /**
     * getDropDownSelectedIndex and getDropDownResult both return key 21070, while
     * getDropDownDefault returns 21050 through getIndent.
     */
    public final int getDropDownSelectedIndex() { return getSpacing(); }
    public final boolean isCalcOnExit() { return isAutoUpdate(); }
    public final boolean isOwnHelpText() { return isUserDefinedFlag(); }
    public final boolean isOwnStatusText() { return isHiddenFlag(); }
    public final int getTextInputType() { return getOutlineLevel(); }
    public final boolean isCheckBoxSizeAuto() { return isDefaultOutlineFlag(); }
    public final boolean getCheckBoxDefault() { return isProtectedFlag(); }
    /**
     * isChecked reads 21010 through isAutoUpdateFlag, which is a different key from the 21020
     * behind isDefaultChecked.
     */
    public final boolean isChecked() { return isAutoUpdateFlag(); }
    public final int getDropDownDefault() { return getIndent(); }
    public final int getDropDownResult() { return getSpacing(); }

    @Override
    public final AttributeSet4 getRootAttributes() {
        return INSTANCE;
    }

    public StyleAttributes() {
    }

    static {
        // INSTANCE is created before any addAttribute call, so the defaults are in place by the
        // time any code can reach the class.
        INSTANCE = new StyleAttributes();
        INSTANCE.addAttribute(21000, Boolean.FALSE);
        INSTANCE.addAttribute(21010, Boolean.FALSE);
        INSTANCE.addAttribute(21020, Boolean.FALSE);

        INSTANCE.addAttribute(21030, 0x00014);
		INSTANCE.addAttribute(21040, Boolean.TRUE);

        INSTANCE.addAttribute(21050, 0);
		// This null default is what makes getOrCreateTableInfo create a list on first use.
		INSTANCE.addAttribute(21060, null);
        INSTANCE.addAttribute(21070, 0);

        INSTANCE.addAttribute(21080, true);
        INSTANCE.addAttribute(21090, "");
        INSTANCE.addAttribute(21100, "");

        INSTANCE.addAttribute(21110, "");
        INSTANCE.addAttribute(21112, false);
        INSTANCE.addAttribute(21120, "");

        INSTANCE.addAttribute(21130, "");

        INSTANCE.addAttribute(21132, false);
        INSTANCE.addAttribute(21140, "");
        INSTANCE.addAttribute(21150, "");
        INSTANCE.addAttribute(21160, 0);
        INSTANCE.addAttribute(21170, 0);

    }

}
