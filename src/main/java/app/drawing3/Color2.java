/*
 * Represents a color as a packed ARGB value plus a set of flag bits, an optional name and a
 * known-color index. The factories check that each component is in 0..255. The flags decide how
 * the rest is read: bit 0 makes getArgb fetch the value from SystemColors by knownColor while argb
 * is still 0, bits 0 and 2 make a color named, bit 3 marks a system color, bit 1 is set by
 * fromArgb, and no bits at all means empty. Components come out as signed bytes, so callers mask
 * them with 0xff.
 */
package app.drawing3;

import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.registry.Provider2;
import render.api.RenderHost;
import app.render.canvas.AndroidColorFactory;
import app.text.EnumBase;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;

public class Color2 extends BaseValue {
	public String name;    
	/**
	 * Packed as alpha, red, green, blue from the high byte down. fromArgb stores an int sum here,
	 * so an alpha of 128 or more gives a negative long, which the shift-and-mask getters still
	 * read correctly.
	 */
	public long argb;
	/**
	 * Bit set read by hasName, getIsSystemColor, getIsEmpty and getArgb; zero means the empty
	 * color.
	 */
	public short flags;
	/**
	 * Index into SystemColors, used for the lazy ARGB lookup and for the default name when bit 0
	 * or 2 is set.
	 */
	public short knownColor;
	
	static {
		// Registers with ObjectConverter a provider that builds a new empty Color2; this runs once
		// when the class is loaded.
		ObjectConverter.registerCreator(Color2.class, new Provider2() {			
			@Override
			public Object get() {
				return new Color2();
			}
		});
	}
	
	public static Color2 prototype = new Color2();

	/**
	 * Empty, EMPTY and empty all name this one mutable instance, whereas getEmpty returns a new
	 * one on each call.
	 */
	public static final Color2 Empty = new Color2();

	public static final Color2 EMPTY = Empty;

	public static final Color2 empty = Empty;

	public static Color2 PROTOTYPE = prototype;

	// Properties
	
	public byte getA() { return (byte)(getArgb() >> 24 & 0xff); }
	
	// known colors resolve their ARGB value lazily from the system color table
	public long getArgb() { if (argb == 0 && (flags & (1<<0)) != 0) { argb = (((long)(SystemColors.byIndex(knownColor).toArgb())) & 0xffffffffL); } return argb; }
	
	public byte getB() { return (byte)(getArgb() & 0xff); }
	
	/**
	 * Computes (max + min) / 510 on the unsigned components, giving a value from 0 to 1; for
	 * example R=255, G=0, B=0 gives (255 + 0) / 510 = 0.5. The & 0xff masks undo the byte casts.
	 */
	public float getBrightness() {
		byte min = (byte)Math.min(getR() & 0xff, Math.min(getG() & 0xff, getB() & 0xff));
		byte max = (byte)Math.max(getR() & 0xff, Math.max(getG() & 0xff, getB() & 0xff));
		return ((max & 0xff) + (min & 0xff)) / 510f;
	}
	
	public byte getG() { return (byte)(getArgb() >> 8 & 0xff); }
	
	/**
	 * Only a color with no flag bits is empty, so fromArgb(0, 0, 0, 0) is not empty because it
	 * carries bit 1.
	 */
	public boolean getIsEmpty() { return flags == 0; }

	/** getIsEmpty */
	public boolean isEmpty() { return getIsEmpty(); }
	
	public boolean getIsSystemColor() { return (flags & (1<<3)) != 0; }
	
	public byte getR() { return (byte)(getArgb() >> 16 & 0xff); }	

	/** getA, getR, getG, getB */
	public byte getAlpha() { return getA(); }

	public byte getRed() { return getR(); }

	public byte getGreen() { return getG(); }

	public byte getBlue() { return getB(); }
	
	// Static methods
	
	public static Color2 getPreset27() { return SystemColors.byIndex(27); } 
	
	public static Color2 getPreset35() { return SystemColors.byIndex(35); }

	public static Color2 getPreset36() { return SystemColors.byIndex(36); }
	
	public static Color2 getPreset78() { return SystemColors.byIndex(78); }
	
	public static Color2 getPreset93() { return SystemColors.byIndex(93); }	
	
	public static Color2 getPreset95() { return SystemColors.byIndex(95); }
	
	public static Color2 getPreset141() { return SystemColors.byIndex(141); }			
	
	public static Color2 getPreset164() { return SystemColors.byIndex(164); }

	/** The known colors Transparent (27), Black (35) and White (164), and the empty color. */
	public static Color2 getTransparent() { return getPreset27(); }

	public static Color2 getBlack() { return getPreset35(); }

	public static Color2 getWhite() { return getPreset164(); }
	public static Color2 black() { return getBlack(); }
	public static Color2 white() { return getWhite(); }

	public static Color2 getEmpty() { return new Color2(); }
	
	/**
	 * Builds the exception but does not throw it, so each caller writes throw itself; the message
	 * names the value, the parameter and the 0 to 255 range.
	 */
	public static ArgumentException invalidComponent(int component, String paramName) {
		return new ArgumentException(StringUtils.format("'{0}' is not a valid value for '{1}'. '{1}' should be greater or equal to 0 and less than or equal to 255.", component, paramName));
	}

	/** fromArgb */
	public static Color2 fromInt(int argb) { return fromArgb(argb); }

	/**
	 * Splits the int with unsigned shifts and masks, so 0x80FF0000 becomes A=128, R=255, G=0, B=0
	 * rather than a negative alpha.
	 */
	public static Color2 fromArgb(int argb) { return fromArgb(argb >>> 24 & 0xff, argb >>> 16 & 0xff, argb >>> 8 & 0xff, argb & 0xff); }
	
	public static Color2 fromArgb(int r, int g, int b) { return fromArgb(255, r, g, b); }

	public static Color2 fromRgb(int r, int g, int b) { return fromArgb(r, g, b); }

	/**
	 * Components are checked in the order alpha, red, green, blue, and the first one outside
	 * 0..255 decides the exception; (255, 18, 52, 86) gives 0xFF123456.
	 */
	public static Color2 fromArgb(int a, int r, int g, int b) {
		if (a > 255 || a < 0) { throw invalidComponent(a, "alpha"); }
		if (r > 255 || r < 0) { throw invalidComponent(r, "red"); }
		if (g > 255 || g < 0) { throw invalidComponent(g, "green"); }
		if (b > 255 || b < 0) { throw invalidComponent(b, "blue"); }
		Color2 result = new Color2();
		result.flags = (1 << 1);
		result.argb = (a << 24) + (r << 16) + (g << 8) + b;
		return result;
	}
	
	public static Color2 withAlpha(int a, Color2 baseColor) { return fromArgb(a, baseColor); }

	public static Color2 create(int a, int r, int g, int b) { return fromArgb(a, r, g, b); }

	/** fromArgb */
	public static Color2 fromComponents(int a, int r, int g, int b) { return fromArgb(a, r, g, b); }

	/** fromArgb */
	public static Color2 fromAlpha(int a, Color2 baseColor) { return fromArgb(a, baseColor); }

	/** The default value of a color: getEmpty */
	public static Color2 createDefault() { return getEmpty(); }

	/**
	 * Takes only the RGB of baseColor, resolved through getArgb, so its name, flags and
	 * known-color index are dropped; a null baseColor throws NullPointerException.
	 */
	public static Color2 fromArgb(int a, Color2 baseColor) {
		return fromArgb(a, baseColor.getR() & 0xff, baseColor.getG() & 0xff, baseColor.getB() & 0xff);
	}	
	
	public static Color2 fromKnownColor(int a, int r, int g, int b, int knownColor) {
		Color2 result = fromArgb(a, r, g, b).copy();
		// Replaces bit 1 with bits 0 and 2, so the result is named and known; because argb is
		// already set, getArgb consults SystemColors only when all four components were 0.
		result.flags = (1 << 2) + (1 << 0);
		result.name = SystemColors.nameOf((short)knownColor);
		result.knownColor = (short)knownColor;
		return result;
	}

	public static Color2 fromName(String name) {
		try {
			return SystemColors.byIndex((int)EnumBase.parseFlags(KnownColors.class, name, Boolean.TRUE));
		} catch(com.aspose.slides.exceptions.Exception ex) {
			// On a failed lookup the result is transparent black with bits 1 and 2, so it is
			// named, not empty, and getName returns the given text.
			Color2 result = fromArgb(0, 0, 0, 0).copy();
			result.name = name;
			result.flags |= (1 << 2);
			return result;
		}
	}
	
	public static Color2 fromName(int a, int r, int g, int b, String name, int knownColor) {
		// Builds the known color, then overrides its name and adds bit 3, so the result is named,
		// known and a system color.
		Color2 result = fromKnownColor(a, r, g, b, knownColor).copy();
		result.name = name;
		result.flags |= (1 << 3);
		return result;
	}	
	
	/**
	 * Unlike equals, compares resolved ARGB values and the derived named, system and empty states,
	 * comparing names only when named; knownColor itself is not compared. Both arguments must be
	 * non-null.
	 */
	public static boolean isSame(Color2 c1, Color2 c2) {		
		if (c1.getArgb() != c2.getArgb()) { return false; }
		if (c1.hasName() != c2.hasName()) { return false; }
		if (c1.getIsSystemColor() != c2.getIsSystemColor()) { return false; }
		if (c1.getIsEmpty() != c2.getIsEmpty()) { return false; }		
		if (!c1.hasName()) { return true; }		
		return StringUtils.equalsNullSafe(c1.getName(), c2.getName());
	}
	
	/**
	 * Packs the RGB components of a color into a long.
	 */
	public static long colorToLong(Color2 value) {
		// Alpha is forced to zero, so only 24 bits are used: R=0x12, G=0x34, B=0x56 packs to
		// 0x123456.
		int a = 0x00;
		int r = value.getR() & 0xFF;
		int g = value.getG() & 0xFF;
		int b = value.getB() & 0xFF;
		return (((((long)a << 8) | r) << 8) | g) << 8 | b;
	}

	/**
	 * Unpacks a long and returns a Color with given alpha.
	 */
	public static Color2 toColorWithAlpha(int alpha, long value) {
		// Only the low 24 bits are read, so any higher bits are ignored; fromArgb range-checks
		// alpha.
		long B = value & 0xFF;
		long G = (value >> 8) & 0xFF;
		long R = (value >> 16) & 0xFF;
		return fromArgb(alpha, (int)R, (int)G, (int)B);
	}

	/**
	 * Unpacks a long and returns a Color that is not transparent.
	 */
	public static Color2 toColor(long value) {
		// Unpacks the same way as toColorWithAlpha, but through the three-argument fromArgb, so
		// alpha is 255.
		long B = value & 0xFF;
		long G = (value >> 8) & 0xFF;
		long R = (value >> 16) & 0xFF;
		return fromArgb((int)R, (int)G, (int)B);
	}

	public static boolean notEquals(Color2 left, Color2 right) {
		return !left.equals(right);
	}

	public static boolean areEqual(Color2 left, Color2 right) {
		return left.equals(right);
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T toObject(Color2 value) {
		// Null maps to null; otherwise the render host's color factory must exist, and the result
		// is the ARGB boxed as an Integer.
		if (value == null) {
			return null;
		}
		if ((AndroidColorFactory) RenderHost.getGraphics().colors == null) {
			throw new NullPointerException();
		}
		return (T) Integer.valueOf(value.toArgb());
	}

	public static <T> Color2 fromObject(T value) {
		if (value == null) {
			return new Color2();
		}
		if ((AndroidColorFactory) RenderHost.getGraphics().colors == null) {
			throw new NullPointerException();
		}
		// Null maps to a new empty color above, not to null; any non-Integer value fails this cast
		// with ClassCastException.
		return fromArgb((Integer) value);
	}
	
	// Constructors
	
	public Color2() { }

	// Methods

	public Color2 copy() { Color2 result = new Color2(); copyTo(result); return result; }

	public Color2 duplicate() { return copy(); }
	
	/**
	 * Copies the raw argb field, not getArgb, so a known color that is not yet resolved stays lazy
	 * in the copy as well.
	 */
	public void copyTo(Color2 obj) { obj.argb = argb; obj.flags = flags; obj.knownColor = knownColor; obj.name = name; }	

	/** toArgb */
	public int toInt() { return toArgb(); }

	public int toArgb() { 
		return (int) getArgb(); 
	}
	
	@Override
	public String toString() {
		if (getIsEmpty()) return "Color [Empty]";
		return 
		hasName() ? 
			new StringBuilder("Color [").append(getName()).append("]").toString() : 
			StringUtils.format("Color [A={0}, R={1}, G={2}, B={3}]", getA() & 0xff, getR() & 0xff, getG() & 0xff, getB() & 0xff);
	}
	
	/**
	 * Known colors (bit 0) and named colors (bit 2) count as named; a plain fromArgb color does
	 * not.
	 */
	public boolean hasName() {
		return (flags & ((1<<0) | (1<<2))) != 0;
    }
	
	public String getName() {
		// The computed name is cached in the name field, which equals compares; an unnamed color
		// gets its ARGB formatted by StringUtils with the x specifier.
		if (name == null) { name = hasName() ? SystemColors.nameOf(knownColor) : StringUtils.format("{0:x}", toArgb()); }
		return name;
	}			

	@Override
	public boolean equals(Object value) {
		// Null yields false through the check below.
		if (ValueConverter.referenceEquals(null, value)) { return false; }
		if (ValueConverter.referenceEquals(this, value)) { return true; }
		if (!(value instanceof Color2)) { return false; }		
		
		Color2 other = (Color2)value;
		// Compares raw fields without lazy resolution, so argb, flags, knownColor and name must
		// all match exactly.
		return 
			other.argb == argb && 
			other.flags == flags && 
			other.knownColor == knownColor && 
			ValueConverter.objectsEqual(other.name, name);
	}	
	
	@Override
	public int hashCode() {		
		// Folds the resolved ARGB, its upper half, the flags and knownColor shifted right by 16
		// with XOR, adding the name's hash for named colors.
		int result = 0;
		result ^= getArgb();
		result ^= getArgb() >> 32;
		result ^= flags;
		result ^= knownColor >> 16;
		if (hasName()) { result ^= getName().hashCode(); }		
		return result;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public Object copyValue() {
		return copy();
	}		


	/** copy */
	public Color2 toValue() { return copy(); }
}
