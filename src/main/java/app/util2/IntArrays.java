/*
 * Binary search over part of a sorted int array.
 */
package app.util2;

public class IntArrays {
	public static final byte[] EMPTY_BYTES = new byte[0];

	public static int binarySearch(int[] array, int start, int length, int value) {
		int low = start;
		// The range is [start, start + length) and must be sorted ascending.
		int high = start + length - 1;

		while (low <= high) {
			int mid = low + high >> 1;
			int midValue = array[mid];
			if (midValue == value) {
				return mid;
			}

			if (midValue < value) {
				low = mid + 1;
			} else {
				high = mid - 1;
			}
		}

		// When absent, returns minus the insertion point minus one: searching 4 in {1, 3, 5} ends
		// with low 2 and returns -3.
		return -(low + 1);
	}
}
