/*
 * Converts paragraph and character text styles between an in-memory style tree and binary text
 * style records, in both directions. On the write path, convertRange gives each of up to five
 * levels a TextMasterStyleLevel and fills it through writeCellFormat for paragraph properties and
 * writeTextFormat for character properties. rebuildLevels reruns convertRange for a dirty atom. On
 * the read path, createRun applies a ParagraphFormat with its ParagraphFormat9 extension through
 * applyRunProperties, then a FlagsRecord through applyTextFormat. Font, bullet and fill references
 * pass through a FontCache as 16-bit indexes where 0xFFFF means none, and the static localeTable
 * backs the language lookups in both directions.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.media.chunks.ArrayHelper;
import app.drawing3.Color2;
import globalization.CultureInfo;
import app.wmf.math.ValueConverter;
import ppt.records.EscherPropertyBase;
import ppt.records.FlagsRecord;
import ppt.records.IndexedRecordRef;
import ppt.records.ParagraphFormat;
import ppt.records.ParagraphFormat9;
import ppt.records.TabStopCollection;
import ppt.records.TextMasterStyleAtom;
import ppt.records.TextMasterStyleLevel;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.EnumFormatter;
import app.text.Nullable2;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class StyleConverter {

	/**
	 * Input and output holder for computeIndents. The two float fields are inputs where NaN means
	 * unset, and the two nullable fields receive the encoded results; both outputs start empty.
	 */
	public static class IndentPair {
		public float startPoints;
		public float endPoints;
		public Nullable2<Short> startOffset = new Nullable2<>();
		public Nullable2<Short> endOffset = new Nullable2<>();
	}

	/**
	 * Compares the value as an unsigned 32-bit number, so only 0 through 3 pass. For example, 2
	 * comes back as 2, while -1 reads as 4294967295 and throws.
	 */
	public static int checkRange(int value)
	{
		if ((value & 0xFFFFFFFFL) > 3)
			throw new ArgumentOutOfRangeException();
		return value;
	}

	/**
	 * Returns null for a null provider. Otherwise the provider must also be an IndentLevels, or
	 * the cast below throws ClassCastException.
	 */
	public static TextMasterStyleAtom convertRange(ItemProvider2 itemProvider, WarningLog context)
	{
		if ((itemProvider == null))
			return null;
		TextMasterStyleAtom atom = new TextMasterStyleAtom();
		IndentLevels indentLevels = (IndentLevels)itemProvider;
		// The header instance takes the low 16 bits of the level index when one is present, and
		// keeps its default otherwise.
		if (indentLevels.getLevelIndexes().hasValue)
		{
			atom.header.instance = (short)(indentLevels.getLevelIndexes().getValueOrThrow().intValue() & 0xFFFF);
		}
		if (indentLevels.getLevelIndexes().hasValue)
		{
			indentLevels.getLevelIndexes().getValueOrThrow().intValue();
		}
		// Reads levels 0 to 4 and stops at the first null item, so a null at level 2 drops levels
		// 2 to 4 even if later items exist.
		int i = 0;
		while(i < 5)
		{
			ColorDescriptor props = itemProvider.getItem(i);
			if ((props == null))
			{
				break;
			}
			TextMasterStyleLevel level = new TextMasterStyleLevel(0xFFFF & i);
			atom.levels.appendItem(level);
			// Paragraph properties come from the item itself and character properties from its
			// colour model. Both writers return early on null input, leaving that half of the
			// level at its defaults.
			writeCellFormat(props, level.paragraphProps, context);
			writeTextFormat(props.getColorModel(), level.characterProps, context);
			i += 1;
		}
		// An atom with no levels is reported as null, which rebuildLevels takes as nothing to
		// replace.
		if (atom.levels.size < 1)
			return null;
		return atom;
	}

	public static void reset(TextMasterStyleAtom atom)
	{
	}

	/**
	 * Empty strings are skipped. A null description or title still passes the check, and
	 * lookupLcid(null) then stores an empty value.
	 */
	public static void copyFontNames(EscherPropertyBase properties, TextHolder holder)
	{
		if (!"".equals(holder.getDescription()))
		{
			properties.setCachedValue(lookupLcid(holder.getDescription()).copy());
		}
		if (!"".equals(holder.getTitle()))
		{
			properties.setSizeValue(lookupLcid(holder.getTitle()).copy());
		}
	}

	/**
	 * Resolves a culture name to an LCID and returns an empty value for null. When the CultureInfo
	 * constructor throws, the name is searched among localeTable's values and the key at the same
	 * sorted position is returned, so a rejected "zh" yields 30724; unknown names give an empty
	 * value.
	 */
	public static Nullable2<Integer> lookupLcid(String name)
	{
		if ((name == null))
			return new Nullable2<Integer>();
		CultureInfo culture = null;
		try
		{
			culture = new CultureInfo(name);
		}
		catch (java.lang.RuntimeException ex)
		{
			if (localeTable.indexOfValue(name) >= 0)
				return new Nullable2<Integer>((Integer)((SortedDictionary.KeyList)localeTable.getKeys()).getAt(localeTable.indexOfValue(name)));
			return new Nullable2<Integer>();
		}
		// Any LCID below 1024 is reported as no value rather than returned.
		if (culture.getLcid() < 1024)
			return new Nullable2<Integer>();
		return new Nullable2<Integer>(culture.getLcid());
	}

	/**
	 * Read-side counterpart of effects flag 16: when the level's character flag is 0, the shadow
	 * is removed from the container frame's geometry. A null level, container or frame makes this
	 * a no-op.
	 */
	public static void finishRun(TextMasterStyleLevel level, LayoutNode3 container)
	{
		if ((level == null))
			return;
		if ((container == null))
			return;
		ShapeProxy shapear = container.getFrame();
		if ((shapear == null))
			return;
		if (level.characterProps.getFlag(16) == 0)
			((EffectFormatImpl)shapear.getGeometry()).removeShadow();
	}

	/**
	 * Inverse of encodeFixed. Negative inputs are eighths and are divided by 8, so -16 gives -2.0,
	 * while zero and positive values come back unchanged, so 16 gives 16.0.
	 */
	public static float decodeEighths(short number)
	{
		if (number < 0)
			return (float)number / 8;
		return (float)number;
	}

	/**
	 * Only negative values are scaled, so -2 is written as -16 and 12 stays 12; decodeEighths
	 * reverses the scaling.
	 */
	public static short encodeFixed(float number)
	{
		if (number < 0)
			number = number * 8;
		return (ObjectConverter.toInt16(number, 13));
	}

	/**
	 * Shared, mutable LCID-to-name fallback, filled once in the static initializer. lookupLcid
	 * searches it from name to key and localeName from key to name, each only when CultureInfo
	 * fails.
	 */
	public static SortedDictionary<Integer, String> localeTable;

	static {
		localeTable = new SortedDictionary<Integer, String>();
		localeTable.add(30724, "zh");
	}

	/**
	 * Inverse of copyFontNames: the cached value becomes the description and the size value the
	 * title, each through localeName. Absent values leave the target untouched, and a null target
	 * does nothing.
	 */
	public static void applyFontNames(EscherPropertyBase first, ShapeNode2 firstf)
	{
		if ((firstf != null))
		{
			if (first.getCachedValue().hasValue)
			{
				firstf.setDescription(localeName(first.getCachedValue().getValueOrThrow().intValue()));
			}
			if (first.getSizeValue().hasValue)
			{
				firstf.setTitle(localeName(first.getSizeValue().getValueOrThrow().intValue()));
			}
		}
	}

	/**
	 * Only the low 16 bits go to CultureInfo, and a zero language id maps straight to "en-US".
	 * When CultureInfo throws, the full unmasked lcid is looked up in localeTable, with "en-US" as
	 * the final default.
	 */
	public static String localeName(int lcid)
	{
		int langid = 0xFFFF & lcid;
		if (langid == 0)
			return "en-US";
		else
		{
			try
			{
				return (new CultureInfo(langid, true)).cultureName;
			}
			catch (java.lang.RuntimeException exp)
			{
				if (localeTable.containsKey(Integer.valueOf(lcid)))
					return (String) localeTable.get(Integer.valueOf(lcid));
				return "en-US";
			}
		}
	}

	/**
	 * Writes one level's paragraph properties. Throughout, -1 or NaN in the source means unset and
	 * becomes flag -1 or an empty Nullable2.
	 */
	public static void writeCellFormat(ColorDescriptor props, ParagraphFormat record, WarningLog context)
	{
		if ((props == null))
			return;
		// Flag bit 1 is tri-state: type -1 stays -1, type 0 writes 0, and any other type writes 1.
		if (props.getFillFormat().getType()!=-1)
		{
			record.setFlagBit(1, (byte)(props.getFillFormat().getType() != 0?1:0));
		}
		else
		{
			record.setFlagBit(1, (byte)-1);
		}
		record.setFlagBit(2, props.getFillFormat().getEffectFlags());
		record.setFlagBit(4, props.getFillFormat().getFlipState());

		// Flag bit 8 marks whether a height was given. The height is truncated to a short, so 12.9
		// is written as 12.
		if (!ValueConverter.isFloatNaN(props.getFillFormat().getHeight()))
		{
			record.setFlagBit(8, (byte)1);
			record.setTextAlignment(new Nullable2<Short>((short)(int) props.getFillFormat().getHeight()));
		}
		else
		{
			record.setFlagBit(8, (byte)-1);
			record.setTextAlignment(new Nullable2<Short>());
		}
		record.setBulletFlags((short)props.getFillFormat().getKeyChar() != (short)-1 ? new Nullable2<>((short)props.getFillFormat().getKeyChar()) : new Nullable2<>());

		FontCache table = Encoders.styleOfShape(context);
		// The line style is resolved through the context and stored as its index in slot 0 of the
		// shape font cache. With no line style and effect flags 0, 0xFFFF is written, which
		// applyRunProperties skips as no font. With other effect flags, the bullet size is left
		// untouched.
		if (props.getFillFormat().getLineStyle() != null)
		{
			Labeled layoutLinks = context.resolveLink(props.getFillFormat().getLineStyle(), null);
			int link = table.resolveIndex(0, layoutLinks);
			Integer flags = table.getStoredFlag(link);
			record.setBulletSize(new Nullable2<Integer>(flags));
		}
		else
		{
			if (props.getFillFormat().getEffectFlags() == 0)
			{
				Integer flags = 0xFFFF;
				record.setBulletSize(new Nullable2<Integer>(flags));
			}
		}
		// The bullet colour is written only when flip state is 1.
		if (props.getFillFormat().getFlipState() == 1)
		{
			record.setBulletInfo(CellLabels.createBulletInfo(props.getFillFormat().getFillFormat()));
		}
		// Model alignments 0 to 3 are written unchanged, 4 as 6 and 5 as 4. applyRunProperties
		// maps 6 back to 4 and 4 back to 5, so both round-trip; values above 5 throw.
		if (props.getIntensity() != -1)
		{
			int alignment;
			switch (props.getIntensity())
			{
				case -1: alignment = -1; break;
				case 0: alignment = 0; break;
				case 1: alignment = 1; break;
				case 2: alignment = 2; break;
				case 3: alignment = 3; break;
				case 4: alignment = 6; break;
				case 5: alignment = 4; break;
				default: throw new ArgumentOutOfRangeException(StringUtils.format("alignment: {0}", EnumFormatter.formatEnum(ParagraphAlignment.class, props.getIntensity())));
			}
			record.setLineSpacing(new Nullable2<Integer>(alignment));
		}
		else
		{
			record.setLineSpacing(new Nullable2<Integer>());
		}

		// These three spacing values use encodeFixed, so only negative amounts are scaled to
		// eighths; decodeEighths reads them back.
		record.setWrapMode(!ValueConverter.isFloatNaN(props.getGreenOff()) ? new Nullable2<>(encodeFixed(props.getGreenOff())) : new Nullable2<>());

		record.setFontSize(!ValueConverter.isFloatNaN(props.getHueMod()) ? new Nullable2<>(encodeFixed(props.getHueMod())) : new Nullable2<>());

		record.setIndentSpecial(!ValueConverter.isFloatNaN(props.getBlueOff()) ? new Nullable2<>(encodeFixed(props.getBlueOff())) : new Nullable2<>());

		// Indents go through computeIndents. For example, alpha 10 and lumOff -5 give a left
		// margin of 80 and a space before of -40 + 80 = 40. applyRunProperties turns these back
		// into 10 and 40/8 - 10 = -5.
		IndentPair offsets = new IndentPair();
		offsets.startPoints = props.getAlpha();
		offsets.endPoints = props.getLumOff();
		computeIndents(offsets);

		record.setLeftMargin(offsets.startOffset.copy());
		record.setSpaceBefore(offsets.endOffset.copy());

		// Unlike the fields above, space after is always scaled by 8, so 1.5 is written as 12.
		record.setSpaceAfter(!Double.isNaN(props.getRedMod()) ? new Nullable2<>(encodeEighths(props.getRedMod())) : new Nullable2<>());

		// Tab stops are written only when the node has children, taken from the transform's
		// entries. Each weight is scaled by 8 into a short, and each rank must be 0 to 3 or
		// checkRange throws. Without children, the tab collection is set to null.
		if (((LayoutNode3)props).getChildCount() > 0)
		{
			record.setHyperlink(new TabStopCollection());
			ObjectIterator enumr = ObjectIterator.of(props.getTransform().getEnumerator());
			try
			{
				while (enumr.hasNext())
				{
					Weighted entry = (Weighted)enumr.next();
					short intValue = ObjectConverter.toInt16(entry.getWeight() * 8.0, 14);
					int checkedIndex = checkRange(entry.getRank());
					record.getHyperlink().addTab(new IndexedRecordRef(intValue, checkedIndex));
				}
			}
			finally
			{
				// The iterator is disposed only when it is a Callback.
				if (ObjectConverter.isIteratorOf(enumr, Callback.class))
				{
					enumr.dispose();
				}
			}
		}
		else
		{
			record.setHyperlink(null);
		}
		// Modes 0 to 3 are written unchanged and 4 as 0. applyRunProperties reads 0 as 4, so mode
		// 4 survives a round trip; values above 4 throw.
		if (props.getMode() != -1)
		{
			int tabMode;
			switch (props.getMode())
			{
				case -1: tabMode = 0; break;
				case 0: tabMode = 0; break;
				case 1: tabMode = 1; break;
				case 2: tabMode = 2; break;
				case 3: tabMode = 3; break;
				case 4: tabMode = 0; break;
				default: throw new ArgumentOutOfRangeException();
			}
			record.setDefaultTabSize(new Nullable2<Integer>(tabMode));
		}
		else
		{
			record.setDefaultTabSize(new Nullable2<Integer>());
		}

		// Text direction is 1 only for preset index 1. Every other set index writes 0, and -1
		// leaves it empty.
		record.setTextDirection(props.getPresetIndex() != -1 ? new Nullable2<>(props.getPresetIndex() == 1 ? 1 : 0) : new Nullable2<>());

		record.setWrapFlag(1, props.getGreenMod());

		record.setWrapFlag(4, props.getGreenFlag());

		// Wrap flag 2 is written only when flipX is set, carrying flipY as 1 or 0; otherwise the
		// flag keeps whatever the record held.
		if (((LayoutNode3)props).getRules().flipX)
			record.setWrapFlag(2, ((LayoutNode3)props).getRules().flipY?(byte)1:(byte)0);
	}

	/**
	 * Writes one level's character properties; null input leaves the record as it is. Each font
	 * reference goes through the same resolve-then-getStoredFlag sequence: the line format uses
	 * slot 0, the shadow format slot 1 together with the description, and the effect format slot
	 * 0.
	 */
	public static void writeTextFormat(TextHolder style1, FlagsRecord record, WarningLog context)
	{
		if ((style1 == null))
			return;
		record.setFlag(1, style1.getStyle5());

		record.setFlag(2, style1.getMode());

		if (style1.getAlignment() != -1)
			record.setFlag(4, (byte)(style1.getAlignment() != 0?1:0));
		else
			record.setFlag(4, (byte)-1);

		// Flag 16 is 0 for a default, empty geometry. Otherwise it is -1 without soft edge, shadow
		// or reflection and 1 with any of them, and a shadow whose colour type is -1 forces 0.
		if(!(((EffectFormatImpl)style1.getGeometry()).isDefaultState()) || !style1.getGeometry().isEmpty())
		{
			record.setFlag(16, (byte)(style1.getGeometry().getSoftEdge() == null && style1.getGeometry().getShadow() == null && style1.getGeometry().getReflection() == null ? -1 : 1));
			if (style1.getGeometry().getShadow() != null && style1.getGeometry().getShadow().getBorder().getStyleType() == (byte)-1)
			{
				record.setFlag(16, (byte)0);
			}
		}
		else
		{
			record.setFlag(16, (byte)0);
		}
		record.setFlag(128, style1.getLevel());

		FontCache table = Encoders.styleOfShape(context);
		if (style1.getLineFormat() != null)
		{
			Labeled layoutLinks = context.resolveLink(style1.getLineFormat(), null);
			int link = table.resolveIndex(0, layoutLinks);
			Integer flags = table.getStoredFlag(link);
			record.setFontIndex(new Nullable2<Integer>(flags));
		}
		if (style1.getShadowFormat() != null)
		{
			Labeled gar = context.resolveLink(style1.getShadowFormat(), style1.getDescription());
			int link = table.resolveIndex(1, gar);
			Integer flags = table.getStoredFlag(link);
			record.setBulletFontIndex(new Nullable2<Integer>(flags));
		}
		if (style1.getEffectFormat() != null)
		{
			Labeled gar = context.resolveLink(style1.getEffectFormat(), null);
			int link = table.resolveIndex(0, gar);
			Integer flags = table.getStoredFlag(link);
			record.setEffectIndex(new Nullable2<Integer>(flags));
		}
		// The fill index prefers the style6 selection and falls back to the line format. So with a
		// line format but no selection, the font index and fill index hold the same entry. The
		// holder must be a ShapeNode2 for this cast.
		if (((ShapeNode2)style1).getStyle6().getSelection() != null)
		{
			Labeled layoutLinks = context.resolveLink(((ShapeNode2)style1).getStyle6().getSelection(), null);
			int link = table.resolveIndex(0, layoutLinks);
			Integer flags = table.getStoredFlag(link);
			record.setFillIndex(new Nullable2<Integer>(flags));
		}
		else
		{
			if (style1.getLineFormat() != null)
			{
				Labeled layoutLinks = context.resolveLink(style1.getLineFormat(), null);
				int link = table.resolveIndex(0, layoutLinks);
				Integer flags = table.getStoredFlag(link);
				record.setFillIndex(new Nullable2<Integer>(flags));
			}
		}

		// Rotation and height are truncated to shorts. A NaN rotation writes an empty value, while
		// a NaN height leaves the record's height untouched.
		record.setRotationValue(!ValueConverter.isFloatNaN(style1.getRotation()) ? new Nullable2<Short>((short)(int) style1.getRotation()) : new Nullable2<Short>());

		// The colour is written only when the border's level is 1.
		if (style1.getBorder().getLevel() == 1)
			record.setColor(CellLabels.createBulletInfo(style1.getBorder().getFillBase()));

		if (!ValueConverter.isFloatNaN(style1.getHeight()))
		{
			record.setHeightValue(new Nullable2<Short>((short)(int) style1.getHeight()));
		}
	}

	/**
	 * Inverse of writeTextFormat, reading a FlagsRecord back into the style. Index fields without
	 * a value or equal to 0xFFFF are skipped; otherwise their low 16 bits select the cache entry.
	 */
	public static void applyTextFormat(FlagsRecord extension, ShapeNode2 style1, FontCache cache, TextBodyFormatter bodyFormatter)
	{
		style1.setFillType(extension.getFillType());
		style1.setKind(extension.getKind());
		// Visibility 1 becomes 2, any other set value becomes 0, and -1 stays -1.
		if (extension.getVisibility() != -1)
		{
			style1.setVisibility((byte)((extension.getVisibility() == 1?2:0)));
		}
		else
		{
			style1.setVisibility((byte)-1);
		}

		style1.setLevel(extension.getLevel());

		if (extension.getFontIndex().hasValue && Nullable2.notEquals(extension.getFontIndex(), new Nullable2<Integer>(0xFFFF)))
		{
			// The fill format is set only when the cache holds more marked entries than the index,
			// so index 3 needs countMarked() of at least 4.
			if (cache.countMarked() > (extension.getFontIndex().getValueOrThrow().intValue() & 0xFFFF))
			{
				style1.setFillFormat(cache.findEntry(extension.getFontIndex().getValueOrThrow().intValue() & 0xFFFF).resolve());
			}
		}
		// The colour flag is copied into the parent container's byte holder only when it differs,
		// and only then is the owning element's lazy reference refreshed.
		if (extension.getColorFlag().hasValue)
		{
			LayoutNode3 container = ObjectConverter.castOrNull(style1.parent, LayoutNode3.class);
			ByteSequenceHolder byteHolder = container.getStyle().getByteHolder();
			Nullable2<Byte> value = extension.getColorFlag().copy();
			if (!ArrayHelper.equalsNullable(byteHolder.bytes.copy(), value.copy()))
			{
				value.copyTo(byteHolder.bytes);
				if (ObjectConverter.isInstanceOfType(byteHolder.owner, AbstractElement.class))
				{
					((AbstractElement)byteHolder.owner).lazyRef.update();
				}
			}
		}

		if (extension.getBulletFontIndex().hasValue && Nullable2.notEquals(extension.getBulletFontIndex(), new Nullable2<Integer>(0xFFFF)))
		{
			style1.setEffectFormat(cache.findEntry(extension.getBulletFontIndex().getValueOrThrow().intValue() & 0xFFFF).resolve());
		}
		if (extension.getEffectIndex().hasValue && Nullable2.notEquals(extension.getEffectIndex(), new Nullable2<Integer>(0xFFFF)))
		{
			style1.getStyle6().setSelection(cache.findEntry(extension.getEffectIndex().getValueOrThrow().intValue() & 0xFFFF).resolve());
		}
		if (extension.getFillIndex().hasValue && Nullable2.notEquals(extension.getFillIndex(), new Nullable2<Integer>(0xFFFF)))
		{
			style1.setLineFormat(cache.findEntry(extension.getFillIndex().getValueOrThrow().intValue() & 0xFFFF).resolve());
		}
		// A rotation of 0 is treated like no value and leaves the current rotation.
		if (extension.getRotationValue().hasValue && extension.getRotationValue().getValueOrThrow().shortValue() != 0)
		{
			style1.setRotation(extension.getRotationValue().getValueOrThrow().shortValue());
		}
		// When the top byte of the colour value is anything but 255, the border becomes a type-1
		// fill and receives the colour.
		if (extension.getColor() != null && (extension.getColor().getValue() >>> 24) != 255L)
		{
			((FillFormat)style1.getBorder()).setType((byte)1);
			CellLabels.applyValue((ColorFormat3) ((FillFormat)style1.getBorder()).getFillBase(), extension.getColor());
		}
		if (extension.getPositionX().hasValue)
		{
			style1.setX(extension.getPositionX().getValueOrThrow().shortValue());
		}

		// Normalizing must come first, because the effects flag (16) is read afterwards.
		extension.normalize();
		// Flag 1 adds an outer shadow with fixed spread, distance, blur and alignment. Its colour
		// is set only for a fill kind of 1 when no body formatter context of kind 5 is present.
		// createRun passes a null formatter, so there only the fill kind decides.
		if (extension.getFlag(16) == 1)
		{
			// Each field change is followed by notifyChanged(), so no assignment may be left without one.
			OuterShadow shadowEx = new OuterShadow(null);
			shadowEx.spread = 3.0;
			shadowEx.notifyChanged();
			shadowEx.distance = 3.0;
			shadowEx.notifyChanged();
			shadowEx.blurRadius = 45.0F;
			shadowEx.notifyChanged();
			shadowEx.alignment = 0;
			shadowEx.notifyChanged();
			shadowEx.effectData.setLevel(PptAdjustConversions.clampIndex(2));
			if (((FillFormat)style1.getBorder()).getFillKind() == 1 && (bodyFormatter == null || bodyFormatter.owner == null || bodyFormatter.owner.context.kind != 5))
			{
				// a light fill gets the preset shadow colour, a dark one a translucent black
				ColorFormat3 colorf2 = (ColorFormat3)((FillFormat)style1.getBorder()).getFillBase();
				// Brightness is rounded to two places before the 0.5 threshold, so 0.498 rounds to
				// 0.5 and takes the preset colour.
				double brightness = ValueConverter.roundDoubleToDecimals(colorf2.getColorValue().getBrightness(), 2);
				shadowEx.effectData.setColorRgb((brightness >= 0.5 ? Color2.getPreset36() : Color2.fromArgb(110, 0, 0, 0)).copy());
			}
			((EffectFormatImpl)style1.getGeometry()).addEffect(shadowEx);
		}
		// Effects flag 0 clears the geometry effects; any other mode leaves them.
		if (extension.getFlag(16) == 0)
		{
			((EffectFormatImpl)style1.getGeometry()).reset();
		}
	}

	/**
	 * Rebuilds only a dirty atom. When convertRange returns null, the old levels stay and dirty
	 * stays true, so the next call tries again.
	 */
	public static void rebuildLevels(TextMasterStyleAtom atom, ItemProvider2 itemProvider, WarningLog context)
	{
		if ((atom == null))
			return;
		if (!atom.dirty)
			return;
		TextMasterStyleAtom rebuilt = convertRange(itemProvider, context);
		if (rebuilt != null)
		{
			atom.levels.clear();
			atom.levels.addAll(rebuilt.levels);
			atom.dirty = false;
		}
		ResizableArray<TextMasterStyleLevel> levels = atom.levels;
		// The mask bit is applied to level 0 on every rebuild attempt while the header instance (text
		// type) is below 5.
		if (levels.size > 0 && atom.header.instance < 5)
		{
			levels.get(0).characterProps.setMask(49480, true);
		}
	}

	/**
	 * Applies a paragraph record and its optional extension to a node; a null record leaves the
	 * node untouched. Font indexes resolve through the table font cache of the slide cache.
	 */
	public static void applyRunProperties(ParagraphFormat record, ParagraphFormat9 extension, LayoutNode3 props1, SlideCache log)
	{
		if ((record == null))
			return;
		FontCache table = Encoders.styleOfTable(log);
		TextPortion3 style = props1.getStyle();
		// Flag two is tri-state: -1 passes through, 1 gives 1, and anything else gives 0.
		if (record.getFlagTwo() == (byte)-1)
		{
			style.setEffect((byte)-1);
		}
		else
		{
			style.setEffect((byte)((record.getFlagTwo() != 1?0:1)));
		}
		style.setFillColor(record.getFlagFive());
		style.setUnderline(record.getFlagSix());
		// A bullet character of 0 is replaced by 32 before being set as the font size.
		if (record.getBulletFlags().hasValue)
		{
			if ((record.getBulletFlags().getValueOrThrow() == (short)0))
				style.getSpacingFormat().setFontSize((short) 32);
			else
				style.getSpacingFormat().setFontSize(record.getBulletFlags().getValueOrThrow());
		}
		if (record.getBulletSize().hasValue)
		{
			if (((record.getBulletSize().getValueOrThrow().intValue() & 0xFFFF) != 0xFFFF))
			{
				style.setLineFormat((LanguageTag)table.findEntry(record.getBulletSize().getValueOrThrow().intValue() & 0xFFFF).resolve());
			}
		}
		// Values outside 25 to 400 are ignored, so 400 is applied and 401 is not.
		if (record.getTextAlignment().hasValue)
		{
			if (record.getTextAlignment().getValueOrThrow() > 24 && record.getTextAlignment().getValueOrThrow() < 401)
				style.setOpacity(record.getTextAlignment().getValueOrThrow());
		}
		if (record.getBulletInfo() != null)
		{
			CellLabels.applyValue((ColorFormat3) style.getFillFormat(), record.getBulletInfo());
		}
		// Flag value 1 sets effect 2 with shadow 3 and rotation 1. Flag value 0 with a kerning
		// other than 0xFFFF selects effect 3 and a picture. Because that check comes last, its
		// effect 3 replaces the effect 2 a hyperlink sets.
		if (extension != null)
		{
			if (extension.getFlagValue() == 1)
			{
				props1.getStyle().setEffect((byte)2);
				props1.getStyle().setShadow((byte)3);
				props1.getStyle().setRotation((short)1);
			}

			// This runs after the flag-1 defaults, so the autonumber scheme and start number override
			// them.
			if (extension.getHyperlink() != null)
			{
				props1.getStyle().setShadow((byte)extension.getHyperlink().scheme);
				props1.getStyle().setRotation(extension.getHyperlink().startNum);
				props1.getStyle().setEffect((byte)2);
			}
			if (extension.getFlagValue() == 0)
			{
				if (extension.getKerning().hasValue && (extension.getKerning().getValueOrThrow() & 0xFFFF) != 0xFFFF)
				{
					props1.getStyle().setEffect((byte)3);
					// Bullet pictures are the slide cache's type-1 images, kept under their 0-based index.
					ImageData2 fill = ((ImageContext) log.weightCache.get(extension.getKerning().getValueOrThrow().intValue())).imagePart;
					((PictureFormat)props1.getStyle().getTextFrame()).setStyle(fill);
				}
			}
		}
		if (record.getLineSpacing().hasValue)
		{
			// Inverse of writeCellFormat's alignment map: record 4 becomes 5, 6 becomes 4, and
			// both 3 and 5 become 3. A missing value sets alignment -1, and unknown values throw.
			props1.setAlignment(switch (record.getLineSpacing().getValueOrThrow().intValue())
				{
					case -1: yield -1;

					case 0: yield 0;

					case 1: yield 1;

					case 2: yield 2;

					case 3:
					case 5: yield 3;

					case 4: yield 5;

					case 6: yield 4;

					default: throw new ArgumentOutOfRangeException(StringUtils.format("alignment: {0}", EnumFormatter.formatEnum(ParagraphAlignment.class, record.getLineSpacing().getValueOrThrow().intValue())));
				}
			);
		}
		else
		{
			props1.setAlignment(-1);
		}
		// These three fields use decodeEighths, matching encodeFixed on the write side.
		if (record.getWrapMode().hasValue)
		{
			props1.setLumMod(decodeEighths(record.getWrapMode().getValueOrThrow()));
		}
		if (record.getFontSize().hasValue)
		{
			props1.setHueOff(decodeEighths(record.getFontSize().getValueOrThrow()));
		}
		if (record.getIndentSpecial().hasValue)
		{
			props1.setRedOff(decodeEighths(record.getIndentSpecial().getValueOrThrow()));
		}

		// Rebuilds the two indents from left margin and space before, undoing computeIndents. Left
		// margin 80 with space before 40 gives 10 and 5 - 10 = -5. Left margin 80 alone gives 10
		// and -10, space before 40 alone gives 0 and -5, and neither gives NaN for both.
		Nullable2<Short> left2 = record.getLeftMargin();
		boolean lefValue2 = left2.hasValue;
		Short left = left2.value;
		Nullable2<Short> the2 = record.getSpaceBefore();
		boolean theValue2 = the2.hasValue;
		Short the = the2.value;
		float leftD;
		float theD;
		if (lefValue2)
		{
			if (!lefValue2)
				throw new InvalidOperationException("Nullable object must have a value.");
			leftD = fromEighthsRaw(left);
			if (theValue2)
			{
				if (!theValue2)
					throw new InvalidOperationException("Nullable object must have a value.");
				theD = fromEighthsRaw(the) - leftD;
			}
			else
			{
				theD = -leftD;
			}
		}
		else
		{
			if (!theValue2)
			{
				theD = Float.NaN;
				leftD = Float.NaN;
			}
			else
			{
				if (!theValue2)
					throw new InvalidOperationException("Nullable object must have a value.");
				leftD = fromEighthsRaw(the);
				theD = -leftD;
				leftD = 0;
			}
		}
		props1.setInverse(leftD);
		props1.setBlueMod(theD);
		if (record.getSpaceAfter().hasValue)
		{
			props1.setSatOff(fromEighthsRaw(record.getSpaceAfter().getValueOrThrow()));
		}
		((app.chart2.TabStopCollection)props1.getTransform()).clear();
		if (record.getHyperlink() != null)
		{
			ObjectIterator<IndexedRecordRef> entries = record.getHyperlink().objectIterator();
			try
			{
				while (entries.hasNext())
				{
					IndexedRecordRef entry = entries.next();
					// Each tab position is divided by 8, so 96 becomes 12.0, and each offset must
					// be 0 to 3.
					double timeValue = (double)entry.id / 8.0F;
					int checkedIndex = checkRange(entry.offset);
					props1.getTransform().scaleValue(timeValue, checkedIndex);
				}
			}
			finally
			{
				if (Callback.class.isInstance(entries))
				{
					entries.dispose();
				}
			}
		}
		// Record values 1 to 3 map unchanged, 0 maps to 4, and anything else maps to 0, mirroring
		// writeCellFormat's mode map.
		if (record.getDefaultTabSize().hasValue)
		{
			props1.setShade(switch (record.getDefaultTabSize().getValueOrThrow().intValue())
				{
					case 1: yield 1;

					case 2: yield 2;

					case 3: yield 3;

					case 0: yield 4;

					default: yield 0;
				}
			);
		}
		if (record.getTextDirection().hasValue)
		{
			props1.setAlphaModFlag((byte)((record.getTextDirection().getValueOrThrow().intValue() == 1?1:0)));
		}
		props1.setInvertFlag(record.getFlagOne());
		props1.setSchemeFlag(record.getFlagFour());

		// Flag three -1 clears flipX and any other value sets it; only 1 sets flipY.
		props1.getRules().setFlipX(!(record.getFlagThree() == (byte)-1));
		props1.getRules().setFlipY(record.getFlagThree() == 1);
	}

	/**
	 * Builds a node from the layout, then applies the paragraph record to the node and the
	 * character record to its colour model, which must be a ShapeNode2. extension2 is dereferenced
	 * without a null check, while a null record is skipped.
	 */
	public static LayoutNode3 createRun(IndentLevels layout, ParagraphFormat record, ParagraphFormat9 extension, FlagsRecord extension2, SlideCache log)
	{
		LayoutNode3 props1 = new LayoutNode3(layout);
		ShapeNode2 style = (ShapeNode2)props1.getColorModel();
		applyRunProperties(record, extension, props1, log);
		FontCache table = Encoders.styleOfTable(log);
		applyTextFormat(extension2, style, table, null);
		return props1;
	}

	/**
	 * Always divides by 8, unlike decodeEighths: 40 gives 5.0 and -40 gives -5.0.
	 */
	public static float fromEighthsRaw(short number)
	{
		return (float)number / 8.0F;
	}

	// Values are stored in eighths of a point
	public static short encodeEighths(float number)
	{
		// For example, 2.5 becomes 20 and -1.25 becomes -10.
		return (ObjectConverter.toInt16((number * 8), 13));
	}

	/**
	 * Stores the fill format's font as the bullet font index in slot 2 of the shape font cache.
	 * This happens only when the record's bullet font index compares equal to null under
	 * equalsNullable.
	 */
	public static void writeBulletFont(TextHolder pat1, FlagsRecord rec, WarningLog context)
	{
		FontCache table = Encoders.styleOfShape(context);
		if (pat1.getFillFormat() != null)
		{
			if (Nullable2.equalsNullable(rec.getBulletFontIndex(), null))
			{
				Labeled layoutLinks = context.resolveLink(pat1.getFillFormat(), pat1.getDescription());
				int link = table.resolveIndex(2, layoutLinks);
				Integer flags = table.getStoredFlag(link);
				rec.setBulletFontIndex(new Nullable2<Integer>(flags));
			}
		}
	}

	/**
	 * Encodes both indents in eighths, with the end offset including the start. For example, start
	 * 10 and end -5 give 80 and -40 + 80 = 40. With neither input set, both outputs are empty.
	 */
	public static void computeIndents(IndentPair offsets)
	{
		boolean probe2 = !ValueConverter.isFloatNaN(offsets.startPoints);
		boolean probe = !ValueConverter.isFloatNaN(offsets.endPoints);
		if (probe2)
		{
			if (probe)
			{
				offsets.startOffset = new Nullable2<Short>(encodeEighths(offsets.startPoints));
				offsets.endOffset = new Nullable2<Short>((short)(encodeEighths(offsets.endPoints) + offsets.startOffset.getValueOrThrow().shortValue()));
			}
			else
			{
				offsets.startOffset = new Nullable2<Short>(encodeEighths(offsets.startPoints));
				// With only a start, both outputs end up with the same value, so start 4 alone
				// leaves both at 32.
				offsets.startOffset.copyTo(offsets.endOffset);
			}
		}
		else
		{
			// With only an end, the start becomes 0. For example, end -3 gives -24 and 0, which
			// applyRunProperties reads back as 0 and -3.
			if (probe)
			{
				if (offsets.endPoints < 0)
				{
					offsets.endOffset = new Nullable2<Short>(encodeEighths(-offsets.endPoints));
				}
				offsets.endOffset = new Nullable2<Short>(encodeEighths(offsets.endPoints));
				offsets.startOffset = new Nullable2<Short>((short)0);
			}
			else
			{
				offsets.startOffset = new Nullable2<Short>();
				offsets.endOffset = new Nullable2<Short>();
			}
		}
	}
}
