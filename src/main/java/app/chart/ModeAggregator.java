/*
 * Finds the most frequent number among accumulated values, or up to modeCount tied most-frequent
 * numbers. accumulate and accumulateWeighted count each numeric value in counts and record its
 * first appearance in keys through ByteUtil.add. result then walks keys in that first-seen order.
 * Both accumulate methods return null when a value is counted, and otherwise a replacement result.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ModeAggregator implements Aggregator
{
	public boolean ignoreNumbers;
	/**
	 * Maps each distinct number to how often it was seen, or to its summed weights.
	 */
	public HashMap counts;
	public ArrayList keys;
	/**
	 * Below 2 a single mode is reported; at 2 or more up to that many tied modes are.
	 */
	public int modeCount;

	public Formattable accumulateWeighted(Formattable v, final CellCalculator f, 	final boolean forceNaN, final int weight) {
		v = v.withFormat(f);
		// getCount 1 is treated as a number; 4 returns TRUE or the value itself, depending on
		// ignoreNumbers; anything else gives TRUE under forceNaN, else ErrorToken.VALUE.
		switch (v.getCount()) {
		case 1: {
			final double nv = ((NumberValue) v).value;
			final Object value = this.counts.get(nv);
			if (value != null) {
				// Adds weight rather than 1, so weight 3 on value 2.5 raises its count by 3.
				this.counts.put(nv, (int) value + weight);
				break;
			}
			this.counts.put(nv, weight);
			ByteUtil.add(this.keys, nv);
			break;
		}
		case 4:
			return this.ignoreNumbers ? BooleanNode.TRUE : v;
		default:
			if (forceNaN) {
				return BooleanNode.TRUE;
			}
			return ErrorToken.VALUE;
		}
		return null;
	}

	public Formattable accumulate(Formattable v, final CellCalculator f, final boolean forceNaN) {
		v = v.withFormat(f);
		switch (v.getCount()) {
		case 1: {
			final double nv = ((NumberValue) v).value;
			final Object value = this.counts.get(nv);
			if (value != null) {
				this.counts.put(nv, (int) value + 1);
				break;
			}
			this.counts.put(nv, 1);
			ByteUtil.add(this.keys, nv);
			break;
		}
		case 4:
			return this.ignoreNumbers ? BooleanNode.TRUE : v;
		default:
			if (forceNaN) {
				return BooleanNode.TRUE;
			}
			return ErrorToken.VALUE;
		}
		return null;
	}

	public ModeAggregator(boolean ignoreNumbers, int modeCount) {
		this.counts = new HashMap();
		this.keys = new ArrayList();
		this.ignoreNumbers = ignoreNumbers;
		this.modeCount = modeCount;
	}

	public Formattable result() {
		Formattable result = null;
		// No numbers counted yields NOT_AVAILABLE.
		if (this.counts.size() == 0) {
			result = ErrorToken.NOT_AVAILABLE;
		} else if (this.modeCount < 2) {
			int modes = 0;
			double mode = 0.0;
			final Iterator iterator = this.keys.iterator();
			while (iterator.hasNext()) {
				final Object key = iterator.next();
				final int freq = (int) this.counts.get(key);
				// Strict > keeps the earliest-seen value on ties: 3,5,3,5 gives 3.
				if (freq > modes) {
					mode = (double) key;
					modes = freq;
				}
			}
			// A top count of 1 means no value repeats, so there is no mode.
			if (modes < 2) {
				result = ErrorToken.NOT_AVAILABLE;
			} else {
				result = new NumberValue(mode);
			}
		} else {
			double[] multiple_modes = new double[this.modeCount];
			int modes2 = 0;
			int modeCount = 0;
			final Iterator iterator2 = this.keys.iterator();
			while (iterator2.hasNext()) {
				final Object key2 = iterator2.next();
				final int freq2 = (int) this.counts.get(key2);
				// A higher count restarts the list at slot 0; ties fill the following slots until
				// the field modeCount is reached. With modeCount 3 and values 1,2,2,1,3 the list
				// becomes [1,2].
				if (freq2 > modes2) {
					multiple_modes[0] = (double) key2;
					modes2 = freq2;
					modeCount = 1;
				} else if (freq2 == modes2 && modeCount < this.modeCount) {
					multiple_modes[modeCount] = (double) key2;
					++modeCount;
				}
			}
			if (modes2 < 2) {
				result = ErrorToken.NOT_AVAILABLE;
			} else if (modeCount > 1) {
				// Slots past the local modeCount may still hold values from an earlier, lower
				// count, so the array is cut to that many entries.
				if (modeCount < multiple_modes.length) {
					final double[] _values = new double[modeCount];
					for (int i = 0; i < _values.length; ++i) {
						_values[i] = multiple_modes[i];
					}
					multiple_modes = _values;
				}
				result = new RepeatNode(new DoubleArrayRef(multiple_modes), true);
			} else {
				result = new NumberValue(multiple_modes[0]);
			}
		}
		return result;
	}

	public boolean canStop(final Formattable v, final boolean forceNaN) {
		// True only when forceNaN is set and the value reports isVisible().
		return forceNaN && v.isVisible();
	}
}
