/*
 * Growable double array; count tracks the used slots of data, and the rest is spare capacity.
 */
package app.chart;

import java.util.Arrays;

// 双精度浮点数数组
public class DoubleList {
	public double[] data;

	public int count = 0;

	public int growth = 0;

	public DoubleList(int capacity, int growth) {
		data = new double[capacity];
		this.growth = growth;
	}

	public void addRepeated(double n, int end) {
		if (count + end > data.length) {
			// Growth below 1 adds count slots, raised by end if count ≤ end: count 4, end 6 gives
			// length 14.
			int grown = growth < 1 ? count : growth;
			if (grown <= end)
				grown += end;
			double[] larger = new double[grown + count];
			System.arraycopy(data, 0, larger, 0, count);
			data = larger;
		}

		Arrays.fill(data, count, count + end, n);
		count += end;
	}

	public void add(double n) {
		if (count == data.length) {
			// max(count, 1) lets an empty array grow.
			int grown = growth < 1 ? Math.max(count, 1) : growth;
			double[] larger = new double[grown + count];
			System.arraycopy(data, 0, larger, 0, count);
			data = larger;
		}

		data[count++] = n;
	}
}
