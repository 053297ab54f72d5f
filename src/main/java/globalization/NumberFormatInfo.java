/*
 * Holds the symbols, separators, group sizes, digit counts and pattern numbers used to format and
 * parse numbers, currency and percentages. The constructor fills them either from built-in values
 * for culture id 0x7f or from the CultureData of a CodecRegistry entry. Setters refuse changes
 * once readOnly is set, and array getters return copies. deepClone yields a writable copy with its
 * own arrays, and getInstance resolves a format provider to an instance. equals and hashCode cover
 * every setting plus cultureId and revision, but not readOnly.
 */
package globalization;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.codec.registry.CacheEntry;
import app.codec.registry.CodecRegistry;
import app.codec.registry.CultureData;
import app.text.Adaptable;
import app.text.StringUtils;
import app.text.TypeRef;
import app.text.ValueProvider;
import app.wmf.lookup.ClassInfo;

import java.util.Arrays;

public final class NumberFormatInfo implements Adaptable, ValueProvider, Cloneable
{
	/**
	 * Currency, number and percent each keep their own digits, separators, group sizes and
	 * patterns, so changing one set leaves the others alone.
	 */
	public int currencyDecimalDigits;
	public String currencyDecimalSeparator;
	public String currencyGroupSeparator;
	public int[] currencyGroupSizes;
	public int currencyNegativePattern;
	public int currencyPositivePattern;
	public String currencySymbol;
	/**
	 * Registry id the values came from; 0x7f selects the built-in values. It is part of equals and
	 * hashCode.
	 */
	public int cultureId;
	public String nanSymbol;
	public String negativeInfinitySymbol;
	public String negativeSign;
	public int numberDecimalDigits;
	public String numberDecimalSeparator;
	public String numberGroupSeparator;
	public int[] numberGroupSizes;
	public int numberNegativePattern;
	public int percentDecimalDigits;
	public String percentDecimalSeparator;
	public String percentGroupSeparator;
	public int[] percentGroupSizes;
	public int percentNegativePattern;
	public int percentPositivePattern;
	public String percentSymbol;
	public String perMilleSymbol;
	public String positiveInfinitySymbol;
	public String positiveSign;
	/**
	 * Ten digit strings for id 0x7f, otherwise whatever the registry data holds; null by default.
	 */
	public String[] nativeDigits = null;
	/**
	 * Part of equals and hashCode.
	 */
	public int revision = 1;
	/**
	 * Consulted only by the setters, which throw InvalidOperationException while it is true.
	 */
	public boolean readOnly;

	/**
	 * Builds the 0x7f settings, writable.
	 */
	public NumberFormatInfo()
	{
		this(0x7f, false);
	}

	/**
	 * Returns a new writable instance on each call, so changing it affects no other caller.
	 */
	public static NumberFormatInfo invariant()
	{
		return new NumberFormatInfo(0x7f, false);
	}

	/**
	 * Returns a copy so callers cannot alter the stored sizes.
	 */
	public int[] getPercentGroupSizes()
	{
		return this.percentGroupSizes.clone();
	}

	public int[] getCurrencyGroupSizes()
	{
		return this.currencyGroupSizes.clone();
	}

	/**
	 * The constructor repeats the registry lookup for cultureId, then each setting is overwritten.
	 * Arrays are cloned, while strings are shared because they are immutable. The copy is writable
	 * whatever this instance's readOnly is, and revision keeps the constructor's value of 1.
	 */
	@Override
	public Object deepClone()
	{
		NumberFormatInfo info = new NumberFormatInfo(this.cultureId, false);
		info.currencyDecimalDigits = this.currencyDecimalDigits;
		info.currencyDecimalSeparator = this.currencyDecimalSeparator;
		info.currencyGroupSeparator = this.currencyGroupSeparator;
		info.currencyGroupSizes = (this.currencyGroupSizes != null) ? this.currencyGroupSizes.clone() : null;
		info.currencyPositivePattern = this.currencyPositivePattern;
		info.currencyNegativePattern = this.currencyNegativePattern;
		info.currencySymbol = this.currencySymbol;
		info.nanSymbol = this.nanSymbol;
		info.negativeInfinitySymbol = this.negativeInfinitySymbol;
		info.negativeSign = this.negativeSign;
		info.numberDecimalDigits = this.numberDecimalDigits;
		info.numberDecimalSeparator = this.numberDecimalSeparator;
		info.numberGroupSeparator = this.numberGroupSeparator;
		info.numberGroupSizes = (this.numberGroupSizes != null) ? this.numberGroupSizes.clone() : null;
		info.numberNegativePattern = this.numberNegativePattern;
		info.percentDecimalDigits = this.percentDecimalDigits;
		info.percentDecimalSeparator = this.percentDecimalSeparator;
		info.percentGroupSeparator = this.percentGroupSeparator;
		info.percentGroupSizes = (this.percentGroupSizes != null) ? this.percentGroupSizes.clone() : null;
		info.percentPositivePattern = this.percentPositivePattern;
		info.percentNegativePattern = this.percentNegativePattern;
		info.percentSymbol = this.percentSymbol;
		info.perMilleSymbol = this.perMilleSymbol;
		info.positiveInfinitySymbol = this.positiveInfinitySymbol;
		info.positiveSign = this.positiveSign;
		info.nativeDigits = (this.nativeDigits != null) ? this.nativeDigits.clone() : null;
		info.readOnly = false;
		return info;
	}

	@Override
	public Object getFormat(TypeRef typeRef)
	{
		// The argument is cast to ClassInfo unconditionally. Only a request for NumberFormatInfo
		// itself returns this; any other type gives null.
		return (((ClassInfo) typeRef).type.equals(NumberFormatInfo.class)) ? this : null;
	}

	/**
	 * Arrays are compared by content and strings null-safely, so instances built separately from
	 * the same data are equal. readOnly is left out, so a read-only instance and a writable copy
	 * compare equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		NumberFormatInfo instance = ((obj != null) && (obj instanceof NumberFormatInfo))
				? ((NumberFormatInfo) obj) : null;
		if (instance == null)
		{
			return false;
		}
		return (instance.cultureId == this.cultureId)
				&& (instance.currencyDecimalDigits == this.currencyDecimalDigits)
				&& StringUtils.equalsNullSafe(instance.currencyDecimalSeparator, this.currencyDecimalSeparator)
				&& StringUtils.equalsNullSafe(instance.currencyGroupSeparator, this.currencyGroupSeparator)
				&& Arrays.equals(instance.currencyGroupSizes, this.currencyGroupSizes)
				&& (instance.currencyPositivePattern == this.currencyPositivePattern)
				&& (instance.currencyNegativePattern == this.currencyNegativePattern)
				&& StringUtils.equalsNullSafe(instance.currencySymbol, this.currencySymbol)
				&& StringUtils.equalsNullSafe(instance.nanSymbol, this.nanSymbol)
				&& StringUtils.equalsNullSafe(instance.negativeInfinitySymbol, this.negativeInfinitySymbol)
				&& StringUtils.equalsNullSafe(instance.negativeSign, this.negativeSign)
				&& (instance.numberDecimalDigits == this.numberDecimalDigits)
				&& StringUtils.equalsNullSafe(instance.numberDecimalSeparator, this.numberDecimalSeparator)
				&& StringUtils.equalsNullSafe(instance.numberGroupSeparator, this.numberGroupSeparator)
				&& Arrays.equals(instance.numberGroupSizes, this.numberGroupSizes)
				&& (instance.numberNegativePattern == this.numberNegativePattern)
				&& (instance.percentDecimalDigits == this.percentDecimalDigits)
				&& StringUtils.equalsNullSafe(instance.percentDecimalSeparator, this.percentDecimalSeparator)
				&& StringUtils.equalsNullSafe(instance.percentGroupSeparator, this.percentGroupSeparator)
				&& Arrays.equals(instance.percentGroupSizes, this.percentGroupSizes)
				&& (instance.percentPositivePattern == this.percentPositivePattern)
				&& (instance.percentNegativePattern == this.percentNegativePattern)
				&& StringUtils.equalsNullSafe(instance.percentSymbol, this.percentSymbol)
				&& StringUtils.equalsNullSafe(instance.perMilleSymbol, this.perMilleSymbol)
				&& StringUtils.equalsNullSafe(instance.positiveInfinitySymbol, this.positiveInfinitySymbol)
				&& StringUtils.equalsNullSafe(instance.positiveSign, this.positiveSign)
				&& Arrays.deepEquals(instance.nativeDigits, this.nativeDigits)
				&& (instance.revision == this.revision);
	}

	public void setNumberGroupSizes(int[] sizes)
	{
		// The read-only check comes before sizes is examined.
		if (this.readOnly)
		{
			throw new InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}
		if (sizes.length == 0)
		{
			this.numberGroupSizes = new int[0];
		} else
		{
			// Every element except the last must lie in 1 to 9, while the last may also be 0. So
			// {3, 2} and {3, 0} pass, and {0, 3} throws.
			int index = 0;
			while (index < (sizes.length - 1))
			{
				if ((sizes[index] < 1) || (sizes[index] > 9))
				{
					throw new ArgumentOutOfRangeException(
							"One of the elements in the array specified is not between 1 and 9");
				}
				++index;
			}
			if ((sizes[sizes.length - 1] < 0) || (sizes[sizes.length - 1] > 9))
			{
				throw new ArgumentOutOfRangeException("Last element in the array specified is not between 0 and 9");
			}
			// Stores a copy, so later changes to the caller's array have no effect.
			this.numberGroupSizes = sizes.clone();
		}
	}

	public int[] getNumberGroupSizes()
	{
		return this.numberGroupSizes.clone();
	}

	/**
	 * readOnly is not consulted here, so the constructor fills every field either way.
	 */
	public NumberFormatInfo(int cultureId, boolean readOnly)
	{
		this.cultureId = cultureId;
		this.readOnly = readOnly;
		if (cultureId == 0x7f)
		{
			this.currencyDecimalDigits = 2;
			this.currencyDecimalSeparator = ".";
			this.currencyGroupSeparator = ",";
			this.currencyGroupSizes = new int[] { 3 };
			this.currencyPositivePattern = 0;
			this.currencyNegativePattern = 0;
			this.currencySymbol = "¤";
			this.nanSymbol = "NaN";
			this.negativeInfinitySymbol = "-Infinity";
			this.negativeSign = "-";
			this.numberDecimalDigits = 2;
			this.numberDecimalSeparator = ".";
			this.numberGroupSeparator = ",";
			this.numberGroupSizes = new int[] { 3 };
			this.numberNegativePattern = 1;
			this.percentDecimalDigits = 2;
			this.percentDecimalSeparator = ".";
			this.percentGroupSeparator = ",";
			this.percentGroupSizes = new int[] { 3 };
			this.percentPositivePattern = 0;
			this.percentNegativePattern = 0;
			this.percentSymbol = "%";
			this.perMilleSymbol = "‰";
			this.positiveInfinitySymbol = "Infinity";
			this.positiveSign = "+";
			this.nativeDigits = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		} else
		{
			CultureData data;
			// Other ids are read from the registry. An unknown id raises no error and leaves every
			// field at its Java default of null or 0.
			CacheEntry entry = CodecRegistry.getEntry(this.cultureId);
			if (entry != null)
			{
				// A neutral culture entry is refused with InvalidOperationException.
				if (entry.isNeutral)
				{
					throw new InvalidOperationException(StringUtils.format(
							"Culture '{0}' is a neutral culture. It cannot be used in formatting and parsing and therefore cannot be set as the thread's current ",
							entry.name));
				}
				// Values are assigned directly, so the group-size and digit arrays are the same
				// objects held by the registry data; only the getters hand out copies.
				data = entry.data;
				this.currencyDecimalDigits = data.currencyDecimalDigits;
				this.currencyDecimalSeparator = data.currencyDecimalSeparator;
				this.currencyGroupSeparator = data.currencyGroupSeparator;
				this.currencyGroupSizes = data.currencyGroupSizes;
				this.currencyPositivePattern = data.currencyPositivePattern;
				this.currencyNegativePattern = data.currencyNegativePattern;
				this.currencySymbol = data.currencySymbol;
				this.nanSymbol = data.nanSymbol;
				this.negativeInfinitySymbol = data.negativeInfinitySymbol;
				this.negativeSign = data.negativeSign;
				this.numberDecimalDigits = data.numberDecimalDigits;
				this.numberDecimalSeparator = data.numberDecimalSeparator;
				this.numberGroupSeparator = data.numberGroupSeparator;
				this.numberGroupSizes = data.numberGroupSizes;
				this.numberNegativePattern = data.numberNegativePattern;
				this.percentDecimalDigits = data.percentDecimalDigits;
				this.percentDecimalSeparator = data.percentDecimalSeparator;
				this.percentGroupSeparator = data.percentGroupSeparator;
				this.percentGroupSizes = data.percentGroupSizes;
				this.percentPositivePattern = data.percentPositivePattern;
				this.percentNegativePattern = data.percentNegativePattern;
				this.percentSymbol = data.percentSymbol;
				this.perMilleSymbol = data.perMilleSymbol;
				this.positiveInfinitySymbol = data.positiveInfinitySymbol;
				this.positiveSign = data.positiveSign;
				this.nativeDigits = data.nativeDigits;
			}
		}
	}

	/**
	 * A CultureInfo yields its number format and a NumberFormatInfo is returned as is. null or any
	 * other provider falls back to getReadOnly.
	 */
	public static NumberFormatInfo getInstance(Adaptable provider)
	{
		if (provider != null)
		{
			if (provider instanceof CultureInfo)
			{
				return ((CultureInfo) provider).getNumberFormat();
			}
			if (provider instanceof NumberFormatInfo)
			{
				return (NumberFormatInfo) provider;
			}
		}
		return getReadOnly();
	}

	public static NumberFormatInfo getReadOnly()
	{
		// Sets readOnly on the very object getNumberFormat returns and hands back that same
		// object.
		NumberFormatInfo info = CultureInfo.getCurrentCulture().getNumberFormat();
		info.readOnly = true;
		return info;
	}

	public void setNegativeSign(String value)
	{
		// null is checked before readOnly, so passing null to a read-only instance reports
		// ArgumentNullException.
		if (value == null)
		{
			throw new ArgumentNullException("The value specified for the property is a null reference");
		}
		if (this.readOnly)
		{
			throw new InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}
		this.negativeSign = value;
	}

	public String[] getNativeDigits()
	{
		// Returns a copy of the digit strings.
		return this.nativeDigits.clone();
	}

	public void setNumberGroupSeparator(String value)
	{
		// Same order of checks as setNegativeSign: null first, then readOnly.
		if (value == null)
		{
			throw new ArgumentNullException("The value specified for the property is a null reference");
		}
		if (this.readOnly)
		{
			throw new InvalidOperationException("The current instance is read-only and a set operation was attempted");
		}
		this.numberGroupSeparator = value;
	}

	@Override
	public int hashCode()
	{
		// Folds the fields that equals compares, each multiplied in with 31. Null references
		// contribute 0 and arrays hash by content, which keeps the hash consistent with equals.
		int result = 0;
		result = 31 * result + this.currencyDecimalDigits;
		result = 31 * result + ((this.currencyDecimalSeparator != null)
				? this.currencyDecimalSeparator.hashCode()
				: 0);
		result = 31 * result + ((this.currencyGroupSeparator != null) ? this.currencyGroupSeparator
				.hashCode() : 0);
		result = 31 * result + ((this.currencyGroupSizes != null) ? Arrays
				.hashCode(this.currencyGroupSizes) : 0);
		result = 31 * result + this.currencyPositivePattern;
		result = 31 * result + this.currencyNegativePattern;
		result = 31 * result + ((this.currencySymbol != null) ? this.currencySymbol.hashCode() : 0);
		result = 31 * result + ((this.nanSymbol != null) ? this.nanSymbol.hashCode() : 0);
		result = 31 * result + ((this.negativeInfinitySymbol != null)
				? this.negativeInfinitySymbol.hashCode()
				: 0);
		result = 31 * result + ((this.negativeSign != null) ? this.negativeSign.hashCode() : 0);
		result = 31 * result + this.numberDecimalDigits;
		result = 31 * result + ((this.numberDecimalSeparator != null)
				? this.numberDecimalSeparator.hashCode()
				: 0);
		result = 31 * result + ((this.numberGroupSeparator != null) ? this.numberGroupSeparator
				.hashCode() : 0);
		result = 31 * result + ((this.numberGroupSizes != null) ? Arrays
				.hashCode(this.numberGroupSizes) : 0);
		result = 31 * result + this.numberNegativePattern;
		result = 31 * result + this.percentDecimalDigits;
		result = 31 * result + ((this.percentDecimalSeparator != null)
				? this.percentDecimalSeparator.hashCode()
				: 0);
		result = 31 * result + ((this.percentGroupSeparator != null) ? this.percentGroupSeparator
				.hashCode() : 0);
		result = 31 * result + ((this.percentGroupSizes != null) ? Arrays
				.hashCode(this.percentGroupSizes) : 0);
		result = 31 * result + this.percentPositivePattern;
		result = 31 * result + this.percentNegativePattern;
		result = 31 * result + ((this.percentSymbol != null) ? this.percentSymbol.hashCode() : 0);
		result = 31 * result + ((this.perMilleSymbol != null) ? this.perMilleSymbol.hashCode() : 0);
		result = 31 * result + ((this.positiveInfinitySymbol != null)
				? this.positiveInfinitySymbol.hashCode()
				: 0);
		result = 31 * result + ((this.positiveSign != null) ? this.positiveSign.hashCode() : 0);
		result = 31 * result + ((this.nativeDigits != null) ? Arrays.hashCode(this.nativeDigits) : 0);
		result = 31 * result + this.revision;
		// cultureId is folded in last.
		return ((31 * result) + this.cultureId);
	}
}
