/*
 * Holds a row of formula values in a plain array and serves them through the ValueMatrix
 * interface. The three editing methods build a new array from a kept slice of this one, with new
 * values placed before or after it. They return a plain ElementArray only when a whole source
 * array was kept, and otherwise hand the result to ValueMatrices.pack. compute turns the elements
 * into doubles in a caller's buffer and can stop early with a border value taken from the flags.
 */
package app.chart;

import java.util.Arrays;
import f.g.a.mc.draw.ByteUtil;

public class ElementArray implements ValueMatrix
{
	/**
	 * The constructor stores the caller's array and getData returns it, so changes made through
	 * either reference are shared.
	 */
	public Formattable[] elements;

	@Override
	public int getSize()
	{
		return 4;
	}

	@Override
	public Formattable getCell(int index)
	{
		return elements[index];
	}

	@Override
	public int getCount()
	{
		return elements.length;
	}

	@Override
	public void appendTo(int index, StringBuilder buf, FormulaRenderer applier)
	{
		elements[index].appendTo(buf, applier);
	}

	@Override
	public ValueMatrix setRange(int oldFirst, int oldLast, Formattable sample, int sampleCount, boolean firstMatches)
	{
		// oldLast is exclusive. For example, five elements with oldFirst 1, oldLast 4, two samples
		// S and firstMatches true give [e1, e2, e3, S, S]; oldFirst is not 0, so the result is
		// packed.
		int oldCount = oldLast - oldFirst;
		int newSize = oldCount + sampleCount;

		Formattable[] newElements = new Formattable[newSize];

		if (firstMatches)
		{
			System.arraycopy(elements, oldFirst, newElements, 0, oldCount);

			if (sampleCount > 1)
			{
				Arrays.fill(newElements, newSize - sampleCount, newSize, sample);
			} else
			{
				newElements[newSize - 1] = sample;
			}
		} else
		{
			if (sampleCount > 1)
			{
				Arrays.fill(newElements, 0, sampleCount, sample);
			} else
			{
				newElements[0] = sample;
			}

			System.arraycopy(elements, oldFirst, newElements, sampleCount, oldCount);
		}

		// A plain ElementArray is built only when the whole existing array was kept. Otherwise the
		// result goes through ValueMatrices.pack.
		if (oldFirst == 0 && oldCount == elements.length)
		{
			return new ElementArray(newElements);
		} else
		{
			return ValueMatrices.pack(newElements, 0, newSize, null);
		}
	}

	@Override
	public ValueMatrix merge(int firstOur, int lastOur, ValueMatrix other, int firstOther, int lastOther, boolean mergeAtEnd)
	{
		int otherCount = lastOther - firstOther;
		int ourCount = lastOur - firstOur;
		int resultSize = ourCount + otherCount;

		Formattable[] resultArray = new Formattable[resultSize];

		if (mergeAtEnd)
		{
			System.arraycopy(elements, firstOur, resultArray, 0, ourCount);
			other.fillArray(firstOther, resultArray, ourCount, otherCount);
		} else
		{
			other.fillArray(firstOther, resultArray, 0, otherCount);
			System.arraycopy(elements, firstOur, resultArray, otherCount, ourCount);
		}

		// Here the plain form is kept when either our range or the other matrix's range covers its
		// whole source.
		if (firstOur == 0 && ourCount == elements.length || firstOther == 0 && otherCount == other.getCount())
		{
			return new ElementArray(resultArray);
		} else
		{
			return ValueMatrices.pack(resultArray, 0, resultSize, null);
		}
	}

	@Override
	public ValueMatrix setArray(int firstOur, int lastOur, Formattable[] newValues, int firstNew, int lastNew, boolean newAtEnd)
	{
		int newCount = lastNew - firstNew;
		int oldCount = lastOur - firstOur;
		int summarySize = oldCount + newCount;
		Formattable[] summaryArray = new Formattable[summarySize];
		if (newAtEnd)
		{
			System.arraycopy(elements, firstOur, summaryArray, 0, oldCount);
			System.arraycopy(newValues, firstNew, summaryArray, oldCount, newCount);
		} else
		{
			System.arraycopy(newValues, firstNew, summaryArray, 0, newCount);
			System.arraycopy(elements, firstOur, summaryArray, newCount, oldCount);
		}
		if (firstOur == 0 && oldCount == elements.length)
		{
			return new ElementArray(summaryArray);
		} else
		{
			return ValueMatrices.pack(summaryArray, 0, summarySize, null);
		}
	}

	@Override
	public Object getValue(int index, CellCalculator calc)
	{
		return elements[index].getValue(calc);
	}

	@Override
	public ValueMatrix slice(int from, int count)
	{
		// A full-range slice returns this same object; any other range is copied and packed.
		if (from == 0 && count == elements.length)
		{
			return this;
		}
		Formattable[] newElements = new Formattable[count];
		System.arraycopy(elements, from, newElements, 0, count);
		return ValueMatrices.pack(newElements, 0, count, null);
	}

	@Override
	public boolean contains(int index, Formattable value)
	{
		return (value.equalsValue(elements[index]));
	}

	@Override
	public void fillArray(int offset, Formattable[] dest, int destOffset, int length)
	{
		System.arraycopy(elements, offset, dest, destOffset, length);
	}

	@Override
	public Object getData()
	{
		return elements;
	}

	public ElementArray(Formattable[] elements)
	{
		this.elements = elements;
	}

	@Override
	public Formattable compute(int startIndex, double[] values, int startPos, int length, CellCalculator calc, CellFlags flags)
	{
		int align = flags.getAlignment();

		// These flags decide the two early exits. A locked element, when hasBorder is set, returns
		// the bottom border or else the element itself. An element with no numeric indent value
		// returns the top border when one is set.
		boolean checkCorner = (flags.getTopBorder() != null);
		boolean checkBorder = flags.hasBorder();

		if (flags.isShaded())
		{
			// only usable values are stored, packed from startPos on
			int destPos = startPos;

			for (int pos = 0; pos < length; pos++)
			{
				Formattable value = elements[startIndex + pos];

				// Without a border check, locked elements are skipped and take no slot in values.
				if (value.isLocked())
				{
					if (!checkBorder) continue;

					Formattable border = flags.getBottomBorder();

					return (border != null) ? border : value;
				}

				if (value.isDirty())
				{
					// The cast relies on isDirty being true only for NumberValue elements.
					values[destPos++] = (((NumberValue) value).value);
				} else
				{
					NumberValue mod = value.getIndent(calc, align);

					if (mod != null)
					{
						values[destPos++] = (mod.value);
					} else if (checkCorner)
					{
						return flags.getTopBorder();
					}
				}
			}
			// For example, elements 2, a locked value and 5 with no border check write 2 and 5
			// into values[startPos] and values[startPos + 1] and return 2.
			return new NumberValue(destPos - startPos);
		} else
		{
			// Unshaded, each element keeps its own slot, so values[startPos + pos] is left as it
			// was when an element yields no number and no top border is set.
			for (int pos = 0; pos < length; pos++)
			{
				Formattable value = elements[startIndex + pos];

				if (value.isLocked() && checkBorder)
				{
					Formattable border = flags.getBottomBorder();

					return (border != null) ? border : value;
				}

				if (value.isDirty())
				{
					values[startPos + pos] = (((NumberValue) value).value);
				} else
				{
					NumberValue mod = value.getIndent(calc, align);

					if (mod != null)
					{
						values[startPos + pos] = (mod.value);
					} else if (checkCorner)
					{
						return flags.getTopBorder();
					}
				}
			}
		}
		// Reports the number of values converted, length.
		return new NumberValue(length);
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder(32);

		// A single element prints as "[a]". Two to four elements print as "3$[a,b,c]", and five or
		// more print the first and last only, as "7$[a,...,g]".
		if (elements.length == 1)
		{
			sb.append('[').append(elements[0]);
		} else
		{
			sb.append(elements.length).append("$[");

			if (elements.length < 5)
			{
				for (int i = 0; i < elements.length; i++)
				{
					sb.append(i > 0 ? "," : "").append(elements[i]);
				}
			} else
			{
				sb.append(elements[0]).append(",...,").append(elements[elements.length - 1]);
			}
		}
		sb.append(']');

		return ByteUtil.toFormattedString(sb);
	}
}
