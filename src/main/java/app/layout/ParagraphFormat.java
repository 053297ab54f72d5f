/*
 * Gives typed access to one paragraph's properties, which are kept in a Slots store under integer
 * keys, with a style collection used to resolve styles. The getters read slots and divide by 20.
 * The setters store FontUtils.toTwentieths of their argument, so 12.0 is stored as 240 and read
 * back as 12.0. Composite values (InheritableStyle, TabStopList2, IntSize, BorderSet4) are created
 * on first use and kept, so later calls change the same object.
 */
package app.layout;


import app.codec2.ChartXmlWriter;
import app.codec2.FontUtils;
import app.codec2.SortedParallelMap;

public class ParagraphFormat implements IndexedLookup, IndexedValueStore {
	public ParagraphFormat(Slots properties, StyleCollection3 styleSheet) {
		this.properties = properties;
		this.styleSheet = styleSheet;
	}

	/**
	 * These deprecated interface methods pass straight through to the Slots store. getValue and
	 * lookup call getSlot, and getObject calls peekSlot, whose null result the lazy getters treat
	 * as "not set".
	 */
	@Override
	@Deprecated
	public Object getValue(int index) {
		return this.properties.getSlot(index);
	}

	@Override
	@Deprecated
	public SortedParallelMap<Integer, Integer> getIndexMap() {
		// Every instance returns the same shared ParaProps.listCache.
		return ParaProps.listCache;
	}

	@Override
	@Deprecated
	public void setValue(int index, Object value) {
		this.properties.setSlot(index, value);
	}

	@Override
	@Deprecated
	public Object lookup(int index) {
		return this.properties.getSlot(index);
	}

	@Override
	@Deprecated
	public Object getObject(int index) {
		return this.properties.peekSlot(index);
	}

	public double getFirstLineIndent() {
		// If getSlotOrNull returns null, the unboxing throws NullPointerException. The same
		// applies to every Integer and Boolean getter here.
		return ((Integer) this.properties
				.getSlotOrNull(1170)) . intValue() / 20.0;
	}

	public int getIndentLevel() {
		return ((Integer) this.properties.getSlotOrNull(1280))
				.intValue();
	}

	public double getLeftIndent() {
		return ((Integer) this.properties
				.getSlotOrNull(1160)) . intValue() / 20.0;
	}

	public double getRightIndent() {
		return ((Integer) this.properties
				.getSlotOrNull(1150)) . intValue() / 20.0;
	}

	public double getSpaceBeforeValue() {
		return ((Integer) this.properties
				.getSlotOrNull(1200)) . intValue() / 20.0;
	}

	public double getSpaceAfterValue() {
		return ((Integer) this.properties
				.getSlotOrNull(1220)) . intValue() / 20.0;
	}

	public int getOutlineLevel() {
		return ((Integer) this.properties.getSlotOrNull(1020))
				.intValue();
	}

	/** Right-to-left paragraph: key 1560, which the RTF writer writes as \rtlpar. */
	public boolean isBidi() {
		return (Boolean) this.properties.getSlotOrNull(1560);
	}

	public boolean isRightToLeft() {
		return isBidi();
	}

	public boolean isKeepTogether() {
		return
				(Boolean) this.properties.getSlotOrNull(1560);

	}

	public boolean isHidden() {
		return ((Integer) this.properties.getSlotOrNull(1120))
				.intValue() != 0;
	}

	public boolean isWidowControl() {
		return
				(Boolean) this.properties.getSlotOrNull(1060);

	}

	public double getLineSpacing() {
		// Reads the width field of the IntSize stored at 1650, in twentieths.
		return ((IntSize) this.properties
				.getSlotOrNull(1650)) . width / 20.0;
	}

	public InheritableStyle getDropCap() {
		// The InheritableStyle is bound to this object and key 1460. It is stored on first call,
		// so every later call returns the same object.
		var value = (InheritableStyle) this.properties.peekSlot(1460);
		if (value == null) {
			value = new InheritableStyle(this, 1460);
			this.properties.setSlot(1460, value);
		}
		return value;
	}

	/** Paragraph alignment (key 1020, which the readers fill from jc): 0 left, 1 center, 2 right, 3 justified. */
	public void setAlignment(int value) {
		this.properties.setSlot(1020, value);
	}

	public int getAlignment() {
		return (Integer) this.properties.getSlotOrNull(1020);
	}

	/** contextualSpacing (key 1022). */
	public boolean isContextualSpacing() {
		return (Boolean) this.properties.getSlotOrNull(1022);
	}

	/** The paragraph shading (key 1460, which the readers fill from shd), as getDropCap binds it. */
	public InheritableStyle getShading() {
		return getDropCap();
	}

	public void setOutlineLevel(int value) {
		this.properties.setSlot(1020, value);
	}

	public void setKeepTogether(boolean value) {
		this.properties.setSlot(1560, value);
	}

	public void setFirstLineIndent(double value) {

		// getOrCreateProperty gives this paragraph its own IntSize. The size is reset before width
		// is written, and setIndentUnit resets it the same way before writing height.
		var property = getOrCreateProperty(1650);
		var size = (IntSize) property;
		var twips = FontUtils.toTwentieths(value);

		size.reset();
		size.width = twips;

	}

	public void setIndentUnit(int value) {
		var property = getOrCreateProperty(1650);
		var size = (IntSize) property;
		size.reset();
		size.height = value;
	}

	public void setLeftIndent(double value) {
		// Each of these setters removes one companion slot (1165, 1175 or 1155) before writing the
		// converted value.
		this.properties.removeSlot(1165);
		var twips = FontUtils.toTwentieths(value);
		this.properties.setSlot(1160, twips);
	}

	public void setRightIndent(double value) {
		this.properties.removeSlot(1175);
		var twips = FontUtils.toTwentieths(value);
		this.properties.setSlot(1170, twips);
	}

	public void setLineSpacing(double value) {
		this.properties.removeSlot(1155);
		var twips = FontUtils.toTwentieths(value);
		this.properties.setSlot(1150, twips);
	}

	public void setSpaceAfterAuto(boolean value) {
		this.properties.setSlot(1230, value);
	}

	public void setSpaceAfter(double value) {
		// The value is passed to clampValue with bounds 0 to 1584 under the name SpaceAfter. What
		// is stored is toTwentieths of the argument.
		ChartXmlWriter.clampValue(value, 0.0, 0.0, 1584.0, 1584.0, true,
				"SpaceAfter");
		this.properties.removeSlot(1225);
		var twips = FontUtils.toTwentieths(value);
		this.properties.setSlot(1220, twips);
	}

	public void setSpaceBeforeAuto(boolean value) {

		this.properties.setSlot(1210, value);
	}

	public void setSpaceBefore(double value) {
		ChartXmlWriter.clampValue(value, 0.0, 0.0, 1584.0, 1584.0, true,
				"SpaceBefore");
		this.properties.removeSlot(1205);
		var twips = FontUtils.toTwentieths(value);
		this.properties.setSlot(1200, twips);
	}

	public BorderSet4 getHelper() {
		if (this.helper == null) {
			this.helper = new BorderSet4(this)
			;
		}
		return this.helper;
	}

	public Style getStyle() {
		// Resolves the style by the index from getStyleIndex, passing 0 as the second argument.
		// Returns null when there is no style collection.
		if (this.styleSheet != null) {
			return this.styleSheet. getStyleByIstd(getStyleIndex(), 0)
			;
		}
		return null;
	}

	public void applyStyle(Style value) {
		setStyle(value);
	}

	public void setStyle(Style value) {
		// The checks run in order: null, then owning document, then paragraph type (styleType 1).
		// Only the styleId goes into slot 1000, and getStyle looks the style up again from it. A
		// null styleSheet throws at 673.
		if (value == null) {
			throw new NullPointerException("value");
		}
		if (value.getTemplate() != this.styleSheet.owner) {
			throw new IllegalArgumentException(
					"This style belongs to a different document.");
		}
		if (value.styleType != 1) {
			throw new IllegalArgumentException(
					"This style is not a paragraph style.");
		}
		var style = value;

		var styleId = style.styleId;
		this.properties.setSlot(1000, styleId);
	}

	public TabStopList2 getBorders() {
		var b = (TabStopList2) this.properties
				.peekSlot(1140);
		if (b == null) {
			b = new TabStopList2()
			;
			this.properties.setSlot(1140, b);
		}
		return b;
	}

	public final int getStyleIndex() {
		// The ParaProps default is used for an unset slot, but it is not stored.
		var istd = this.properties.peekSlot(1000);
		if (istd == null) {
			istd = ParaProps.getDefaultValue(1000);
		}
		return (Integer) istd;
	}

	public final Object getOrCreateProperty(int index) {
		var existing = this.properties.peekSlot(index);
		if (existing != null) {
			return existing;
		}

		// copy the shared default before storing it, so it can be modified in place
		var c = (Copyable3) ParaProps.getDefaultValue(index);
		// The default must implement Copyable3, or the cast throws ClassCastException.
		var copy = c.copy();
		this.properties.setSlot(index, copy);
		return copy;
	}

	/**
	 * Set only by getHelper, on its first call.
	 */
	public BorderSet4 helper;

	public Slots properties;

	/**
	 * This may be null; getStyle checks it, but setStyle dereferences it.
	 */
	public StyleCollection3 styleSheet;
}
