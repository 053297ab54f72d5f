package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.FontFace;

import app.codec2.Color2;
import app.codec2.NameTable;
import app.codec2.SortedParallelMap;
import app.codec2.StringUtils2;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * A frozen collection of CSS property declarations keyed by property name, each stored with its own flags. It also
 * provides easy-access methods for reading the values of the most commonly used data types.
 */
public final class StyleProperties implements Iterable<PositionedElement>{

	/**
	 * Generic CSS font family names.
	 */
	public static final NameTable genericFamilies
			= new NameTable("serif", "sans-serif", "cursive", "fantasy", "monospace");

	public NamedItemMap properties;

	/**
	 * Shared empty instance.
	 */
	public static StyleProperties defaultInstance = new StyleProperties();

	/**
	 * Looks up a property by its name.
	 */
	public final PositionedElement getProperty(String name) {
		return properties.get(name);
	}

	/**
	 * Look up a property by its standard name and return its evaluation flags.
	 */
	public final int getPropertyFlags( String name) {
		return properties.getCounter(name);
	}

	/**
	 * Returns the number of properties in this collection.
	 */
	public final int getCount() {
		return properties.getCount();
	}

	/**
	 * Returns the color value of the specified property, or null if it is not set or does not hold a color value.
	 */
	public final Color2 getLengthProperty(String name) {
		PositionedElement prop = this.properties.get(name);
		return (prop != null && prop.matchesType(2)) ? ((ColorValue) prop.origin.first()).color
				: null;
	}

	/**
	 * Returns the length of the specified property, or -Double.MAX_VALUE if the property is not set.
	 */
	public final double getLengthValue(String name) {
		PositionedElement prop = this.properties.get(name);
		// -Double.MAX_VALUE marks "not set", so a real negative length can still be told apart
		// from a missing property.
		return (prop != null) ? CssUtil2.lengthOf(prop.origin) : -Double.MAX_VALUE;
	}

	public double getLength(String name) {
	    return getLengthValue(name);
	}

	/**
	 * Returns the URL text of the specified property, or an empty string if it is not set or does not hold a URL
	 * value.
	 */
	public final String getTextProperty(String name) {
		PositionedElement prop = this.properties.get(name);
		return (prop != null && prop.matchesType(6)) ? ((UrlValue) prop.origin.first()).url : "";
	}

	/**
	 * Returns the keyword text of the specified property, or an empty string if it is not set or does not hold a
	 * keyword.
	 */
	public final String getNameProperty(String name) {
		PositionedElement prop = this.properties.get(name);
		return (prop != null && prop.matchesType(0)) ? ((KeywordValue) prop.origin.first()).text
				: "";
	}

	/**
	 * Returns the percentage value of the specified property, or -Double.MAX_VALUE if the property is not set or does
	 * not hold a percentage.
	 */
	public final double getDoubleProperty(String name) {
		PositionedElement prop = this.properties.get(name);
		return (prop != null && prop.matchesType(5))
				? ((PercentLength) prop.origin.first()).percent : -Double.MAX_VALUE;
	}

	/**
	 * Returns the numeric value of the specified property, or -Double.MAX_VALUE if the property is not set or does
	 * not hold a number.
	 */
	public final double getNumberProperty(String name) {
		PositionedElement prop = this.properties.get(name);
		return (prop != null && prop.matchesType(3)) ? ((NumberValue2) prop.origin.first()).value_
				: -Double.MAX_VALUE;
	}

	public double getNumber(String name) {
	    return getNumberProperty(name);
	}

	/**
	 * Returns the length of the specified property as a {@link LookupTable}; its flag is set only when the property is
	 * present and bit 0 of its flags is clear.
	 */
	public final LookupTable getMeasure(String name) {
		PositionedElement prop = this.properties.get(name);
		// An absent property gives a size of 0 rather than the -Double.MAX_VALUE sentinel used by
		// getLengthValue.
		double size = (prop != null) ? CssUtil2.lengthOf(prop.origin) : 0.0f;
		// The LookupTable flag is cleared when the property is absent or bit 0 of its flags is set. For
		// example, flags 3 give LookupTable(size, false) and flags 2 give LookupTable(size, true).
		boolean absolute = prop == null || (this.properties.getCounter(name) & 1) != 0;

		return new LookupTable(size, !absolute);
	}

	/**
	 * Returns the first family of the 'font-family' property that the resolver knows, with generic family names
	 * mapped to concrete fonts; otherwise the last family name examined, or an empty string.
	 */
	public final String resolveFontFamily(FontResolver2 resolver) {
		String font = "";
		PositionedElement prop = this.properties.get("font-family");

		if (prop == null) {
			return font;
		}

		// Only an ArgumentList is walked. A single non-list value gives an empty string even if it
		// names a font.
		if (!(prop.origin instanceof ArgumentList)) {
			return font;
		}

		for (int i = 0; i < prop.origin.size(); ++i) {
			CssValue cssValue = prop.origin.get(i);
			boolean processed = false;

			switch (cssValue.kind) {
			case 0:
				processed = true;
				font = ((KeywordValue) cssValue).text;

				// Generic names map to fixed faces by their index in genericFamilies: serif to
				// Times New Roman, sans-serif and fantasy to Arial, cursive to Comic Sans MS, and
				// monospace to Courier New. Any other name is kept as written.
				switch (genericFamilies.indexOfName(StringUtils2.toLowerInvariant(font))) {
				case 0:
					font = "Times New Roman";
					break;
				case 1:
				case 3:
					font = "Arial";
					break;
				case 2:
					font = "Comic Sans MS";
					break;
				case 4:
					font = "Courier New";
					break;
				}
			// Keywords fall through into this case so that they are resolved too. The processed
			// flag stops a KeywordValue from being cast to LiteralText here.
			case 1:
				if (!processed) {
					font = ((LiteralText) cssValue).text;
				}

				app.codec2.FontFace fontHandle = resolver.findCachedFont(font, 0);
				String found;

				// A cached face returns its own family name. A provider hit returns the name that
				// was asked for.
				if (fontHandle != null) {
					found = fontHandle.family;
				} else {
					// Without a font provider only the cache is consulted. Otherwise the exact
					// match, the alias and the fallback are tried in that order, stopping at the
					// first hit.
					if (resolver.owner.outputOptions != null) {
						FileRecord info = resolver.findFontInfo(font);
						fontHandle = resolver.owner.outputOptions.lookupPrimary(font, 0, info);

						if (fontHandle == null) {
							fontHandle = resolver.owner.outputOptions.lookupTertiary(font, 0, info);
						}

						if (fontHandle == null) {
							fontHandle = resolver.owner.outputOptions.lookupSecondary(font, 0, info);
						}
					}

					found = (fontHandle != null) ? font : null;
				}

				if (found != null) {
					return found;
				}
				// This leaves only the switch, so the next family in the list is tried. Values of
				// any other kind are skipped.
				break;
			}
		}

		// No family resolved, so this is the last keyword or literal examined (after generic
		// mapping), or "" if there were none.
		return font;
	}

	public final String getStringProperty( String name) {
		PositionedElement prop = this.properties.get(name);
		// Returns the literal text, or "" when the property is absent or holds a non-literal
		// value.
		return (prop != null && prop.matchesType(1)) ? ((LiteralText)(prop.origin).first()).text : "";
	}

	public String getStyleKeyword(String name) {
	    return getStringProperty(name);
	}

	public String getStyleValue(String name) {
	    return getStringProperty(name);
	}

	public String getStyleString(String name) {
	    return getStringProperty(name);
	}

	public StyleProperties(Iterable<PositionedElement> properties) {
		this.properties = new NamedItemMap();
		this.properties.addAll(properties);
		this.properties.frozen = true;
	}

	public StyleProperties(PositionedElement property) {
		this.properties = new NamedItemMap();
		this.properties.add(property);
		this.properties.frozen = true;
	}

	public StyleProperties(PositionedElement... properties) {
		this.properties = new NamedItemMap();
		this.properties.checkNotFrozen();

		for (int i = 0, l = properties.length; i < l; ++i) {
			this.properties.add(properties[i]);
		}

		this.properties.frozen = true;
	}

	/**
	 * Creates an empty instance.
	 */
	public StyleProperties() {
		this.properties = new NamedItemMap();
		this.properties.frozen = true;
	}

	/**
	 * The given map is used as it is, so it is shared with the caller and is not frozen here.
	 */
	public StyleProperties(NamedItemMap oneRef) {
		this.properties = oneRef;
	}

	public static void initialize( ) {
	}

	/**
	 * Returns this collection if no inheritable rule of the shared stylesheet applies to it; otherwise a new
	 * collection to which every inheritable rule has added its combined lookup. A rule applies when at least one of
	 * its source properties is present and no required source property is missing.
	 */
	public final StyleProperties withResolvedFonts() {
		boolean haveKeys = false;
		// This first pass only tests whether any rule applies, so that the common case returns
		// this without copying.
		Collection<CombinableRule> keys = FormatContext.getInstance().stylesheet.inheritable;

		for (CombinableRule descriptor : keys) {
			boolean anyPresent = false;
			boolean missingRequired = false;

			for (ColumnFormat ref : descriptor.getSources()) {
				if (this.getProperty(ref.owner.name) != null) {
					anyPresent = true;
				} else if (ref.required) {
					// A required source that is missing rules this rule out, whatever other
					// sources are present.
					missingRequired = true;
					break;
				}
			}

			if (anyPresent && !missingRequired) {
				haveKeys = true;
				break;
			}
		}

		if (!haveKeys) {
			return this;
		}

		// Once any rule applies, every inheritable rule adds its lookup to the copy, including
		// rules that would not apply on their own.
		NamedItemCollection locals = new NamedItemCollection(this);

		for (CombinableRule r : keys) {
			r.addCombinedLookup(locals);
		}

		return locals.snapshot();
	}

	/**
	 * Returns the properties as "name:value" pairs separated by "; ", in the order of the property comparator.
	 */
	public final String describe() {
		StringBuilder to = new StringBuilder();
		CssPropertyComparator comparer = new CssPropertyComparator();
		SortedParallelMap<String, PositionedElement> props = new SortedParallelMap<>();
		props.comparator = comparer;

		for (PositionedElement prop : this.properties) {
			// The map is keyed by property kind, so for a repeated kind only the first property is
			// described.
			if (!props.containsKey(prop.getKind())) {
				props.put(prop.getKind(), prop);
			}
		}

		for (Iterator<Map.Entry<String, PositionedElement>> it = props.iterator(); it.hasNext();) {
			Map.Entry<String, PositionedElement> prop = it.next();

			if (to.length() > 0) {
				to.append("; ");
			}

			PositionedElement value = prop.getValue();
			String kind = value.getKind();

			// A null kind still produces ":value".
			if (kind != null) {
				to.append(kind);
			}

			to.append(":");
			value.origin.appendDescription(to);
		}

		return to.toString();
	}

	@Override
	public final Iterator<PositionedElement> iterator() {
		return this.properties.iterator();
	}

	@Override
	public final boolean equals(Object object) {
		if (RuntimeHelpers.isSameRef(null, object)) {
			return false;
		}

		if (RuntimeHelpers.isSameRef(this, object)) {
			return true;
		}

		// Only the exact class matches. Properties are paired by kind, and their flags must match
		// as well as their values.
		if (object.getClass() == StyleProperties.class) {
			StyleProperties props = (StyleProperties) object;

			boolean equal = this.properties.getCount() == props.properties.getCount();

			if (equal) {
				for (PositionedElement prop : this.properties) {
					PositionedElement otherProp = props.properties.get(prop.getKind());

					if (!prop.sameAs(otherProp) || this.getPropertyFlags(prop.getKind()) != props.getPropertyFlags(prop.getKind())) {
						equal = false;
						break;
					}
				}
			}

			return equal;
		}

		return false;
	}

	@Override
	public final int hashCode() {
		int result = 0;

		for (PositionedElement prop : this.properties) {
			int hc = prop.hashCode();
			// Each property's hash and its flags are mixed in with the multiplier 397, so the
			// result depends on the iteration order.
			result = (result * 397) ^ hc;
			hc = this.getPropertyFlags(prop.getKind());
			result = (result * 397) ^ hc;
		}

		return result;
	}
}
