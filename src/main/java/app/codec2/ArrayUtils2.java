/*
 * Static array helpers: binary search over a sorted prefix, null-tolerant equality for byte, float
 * and int arrays, prefix and string-membership tests, joining, spaced hex dumps and little-endian
 * int writing. No method keeps state.
 */
package app.codec2;

public class ArrayUtils2
{

	public static byte[] EMPTY = new byte[0];

	/**
	 * Searches only arr[0..len-1], which must be ascending, and returns a matching index or
	 * ~insertionPoint. For example, with {1,3,5} and key 4, mid 1 sets lo to 2, then mid 2 sets hi
	 * to 1, so the result is ~2 = -3. A len of 0 gives -1.
	 */
	public static int binarySearchInt(int[] arr, int len, int key)
	{
		int lo = 0 + 0;
		int hi = lo + len - 1;

		while (lo <= hi)
		{
			int mid = (lo + hi) >> 1;
			int midVal = arr[mid];
			if (midVal == key)
			{
				return mid;
			}

			if (midVal < key)
				lo = mid + 1;
			else
				hi = mid - 1;
		}

		return ~lo;
	}

	public static boolean isNonEmptyBytes(byte[] data)
	{
		return data != null && data.length > 0;
	}

	public static String toHexString(byte[] data)
	{
		if (data == null)
		{
			return "Null";
		}

		return ArrayUtils2.toHex(data, 0, data.length);
	}

	public static String join(String[] stringData)
	{
		if (isNonEmptyStrings(stringData))
		{
			return StringFormatter.join("", stringData);
		}

		return "";
	}

	/**
	 * src must not be null. A null key matches only a null element; otherwise key.equals decides.
	 */
	public static boolean contains(String[] src, String key)
	{
		if (key == null)
		{
			for (String element : src)
			{
				if (element == null)
				{
					return true;
				}
			}
		}
		else
		{
			for (String element : src)
			{
				if (key.equals(element))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Same search as binarySearchInt, applied to shorts.
	 */
	public static int binarySearchShort(short[] arr, int len, short key)
	{
		int lo = 0 + 0;
		int hi = lo + len - 1;

		while (lo <= hi)
		{
			int mid = (lo + hi) >> 1;
			short midVal = arr[mid];
			if (midVal == key)
			{
				return mid;
			}

			if (midVal < key)
				lo = mid + 1;
			else
				hi = mid - 1;
		}

		return ~lo;
	}

	/**
	 * Each byte is masked to 0..255 and formatted with the "{0:X2} " pattern, so a space follows
	 * every byte. A count of 0 gives an empty string.
	 */
	public static String toHex(byte[] bits, int start, int count)
	{
		StringBuilder builder = new StringBuilder();
		while (count > 0)
		{
			StringFormatter.appendFormatted(builder, "{0:X2} ", bits[start] & 0xFF);
			start++;
			count--;
		}
		return builder.toString();
	}

	/**
	 * Writes the lowest byte first, so 0x12345678 lands as 78 56 34 12.
	 */
	public static void writeIntLittleEndian(int num, byte[] bits, int offset)
	{
		for (int i = 0; i < 4; i++)
		{
			bits[offset + i] = (byte)num;
			num >>= 8;
		}
	}

	public static boolean equalsBytes(byte[] a, byte[] b)
	{
		if (a == b)
		{
			return true;
		}

		if (a == null || b == null)
		{
			return false;
		}

		if (a.length != b.length)
		{
			return false;
		}

		for (int i = 0; i < a.length; i++)
		{
			if (a[i] != b[i])
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns false when either array is shorter than n. An n of 0 gives true.
	 */
	public static boolean prefixEquals(byte[] a, byte[] b, int n)
	{
		if (a.length < n || b.length < n)
		{
			return false;
		}

		for (int i = 0; i < n; i++)
		{
			if (a[i] != b[i])
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Elements are compared with !=, so any NaN makes the arrays unequal and 0.0 matches -0.0.
	 */
	public static boolean equalsFloats(float[] a, float[] b)
	{
		if (a == b)
		{
			return true;
		}

		if (a == null || b == null)
		{
			return false;
		}

		if (a.length != b.length)
		{
			return false;
		}

		for (int i = 0; i < a.length; i++)
		{
			if (a[i] != b[i])
			{
				return false;
			}
		}

		return true;
	}

	public static boolean equalsInts(int[] a, int[] b)
	{
		if (a == b)
		{
			return true;
		}

		if (a == null || b == null)
		{
			return false;
		}

		if (a.length != b.length)
		{
			return false;
		}

		for (int i = 0; i < a.length; i++)
		{
			if (a[i] != b[i])
			{
				return false;
			}
		}

		return true;
	}

	public static boolean isNonEmptyStrings(String[] data)
	{
		return data != null && data.length > 0;
	}
}
