/*
 * Splits a sum into per-item fractions for the BoundedRange items a subclass supplies, then
 * corrects rounding overshoot. distribute sets each item's fraction to its absolute value over the
 * sum and rounds that share to `level` decimals. It remembers the item whose rounding moved it
 * most, and when the rounded shares add up to more than 1.0, that item absorbs the excess. A share
 * corrected to zero raises `level` and reruns the whole pass, so `level` persists across calls.
 * sumOf totals the absolute numeric values of text portions.
 */
package app.chart2;

import static app.wmf.math.ValueConverter.absDouble;
import static app.wmf.math.ValueConverter.roundDoubleToDecimals;
import static app.wmf.math.ValueConverter.roundDoubleWithMode;
import static app.registry.ObjectConverter.isInstanceOfType;

import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.text.Callback;

public abstract class AbstractDistributor
	extends AxisElement
{
	/**
	 * Decimal places for rounding shares. It starts at 2, grows by one per degenerate retry up to
	 * 4, and is never reset.
	 */
	public byte level = 2;
	
	/**
	 * Sum of absolute item values from the latest pass.
	 */
	public double total;
	
	public abstract BoundedRange[] getItems();
	
	public final boolean isEmpty()
	{
		return getItems().length == 0;
	}
	
	public final void distribute(double sum)
	{
		distribute(sum, getItems());
	}
	
	public final void distribute(double sum, BoundedRange[] items)
	{
		// Cleared first so that a retry pass recomputes the total instead of adding to the
		// previous one.
		total = 0f;
		
		double total100percent = 0.0;
		
		boolean resolveDegenerateChain = false;
		
		BoundedRange expandTarget = null;
		
		float maxAbsExpand = 0f;
		
		for (int curs = 0; curs < items.length; ++curs)
		{
			BoundedRange be = items[curs];
			
			double v = absDouble(be.value);
			
			total += v;
			
			// sum is used as given: a sum of 0 makes this Infinity, or NaN when the value is also
			// 0.
			double perc = v / sum;
			
			be.fraction = perc;
			
			double perc100 = roundDoubleWithMode(perc, level & 0xff, (short) 1);
			
			total100percent += perc100;
			
			float delta = (float) absDouble(perc100 - perc);
			
			// Strict > keeps the first of several equal deltas; if every delta is 0, expandTarget
			// stays null and nothing is corrected.
			if (delta > maxAbsExpand)
			{
				expandTarget = be;
				maxAbsExpand = delta;
			}
		}
		
		// Only an overshoot is corrected; a rounded total below 1.0 is left as it is.
		if (total100percent > 1.0)
		{
			if (expandTarget != null)
			{
				expandTarget.fraction = roundDoubleWithMode(expandTarget.fraction, level & 0xff, (short) 1);
				double cmpt = total100percent - 1.0;
			
				// Example: rounded shares totalling 1.01 make cmpt 0.01, so a target share of 0.34
				// becomes 0.33, then is rounded again to drop floating-point noise.
				expandTarget.fraction -= cmpt;
				
				expandTarget.fraction = roundDoubleToDecimals(expandTarget.fraction, level & 0xff);
				
				// a share rounded down to zero is retried with one more decimal, up to four
				if (expandTarget.fraction == 0.0 && (level & 0xff) < 4)
				{
					++level;
					
					resolveDegenerateChain = true;
					
				}
			}
		}
		
		if (resolveDegenerateChain)
		{
			// The retry recomputes every fraction and the total with the raised level; it can
			// recur at most twice from the default level 2.
			distribute(sum, items);
		}
	}
	
	public static double sumOf(IEnumerable<TextPortionState> vs)
	{
		double sum = 0.0;
		ObjectIterator<TextPortionState> enumerator = vs.objectIterator();
		try
		{
			while (enumerator.hasNext())
			{
				TextPortionState v = enumerator.next();
				sum += absDouble(v.getNumericOrDefault());
			}			
		}
		finally
		{
			// Runs in finally, so it also happens when next() throws; only Callback enumerators
			// are disposed.
			if (isInstanceOfType(enumerator, Callback.class))
			{
				enumerator.dispose();
			}
		}
		return sum;
	}
}
