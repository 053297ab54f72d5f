/*
 * Tallies how often each of five preset keys occurs, with a running total checked against a limit.
 * Callers either pass a key to increment, or call resolveKey to select a current counter and then
 * credit it through add or incrementTotal. A dirty numeric zero key is counted under
 * NumberValue.ZERO.
 */
package app.chart;

import java.util.HashMap;
import java.util.Iterator;

public class CountTracker
{
  public IntCounter defaultCounter;
  public int limit;
  public int total;
  public HashMap counters;
  public IntCounter currentCounter;
  /**
   * It is -1 once resolveKey found a counter; otherwise it sums the deltas that had no counter to
   * credit.
   */
  public int state;

  public CountTracker(int countLimit)
  {
    this.limit = countLimit;
    this.total = 0;
    this.state = 0;
    this.defaultCounter = new IntCounter();
    this.counters = new HashMap(8);
    this.counters.put(NumberValue.ZERO, this.defaultCounter);
    this.counters.put(EmptyValue.INSTANCE, new IntCounter());
    this.counters.put(BooleanNode.FALSE, new IntCounter());
    this.counters.put(BooleanNode.TRUE, new IntCounter());
    this.counters.put(ErrorToken.NOT_AVAILABLE, new IntCounter());
  }

  /**
   * Returns the key the counter is stored under. When nothing matches and the key is not a dirty
   * zero, currentCounter becomes null and state keeps its value, so later add calls accumulate in
   * state.
   */
  public Formattable resolveKey(Formattable key)
  {
    this.currentCounter = ((IntCounter)this.counters.get(key));
    if (this.currentCounter != null) {
      this.state = -1;
    }
    else if ((key.isDirty()) && (((NumberValue)key).isZero())) {
      this.currentCounter = this.defaultCounter;
      this.state = -1;
      key = NumberValue.ZERO;
    }

    return key;
  }

  public void add(int delta)
  {
    this.total += delta;

    if (this.state < 0) {
      this.currentCounter.count += delta;
    }
    else
      this.state += delta;
  }

  public boolean isComplete()
  {
    // Example: with limit 3, three increment calls give total 3 and the result is true.
    return this.total >= this.limit;
  }

  /**
   * Leaves currentCounter and state untouched; an unknown key only raises the total.
   */
  public Formattable increment(Formattable key)
  {
    this.total += 1;
    Object objRef = this.counters.get(key);
    if (objRef != null) {
      IntCounter ref = (IntCounter)objRef;
      ref.count += 1;
    } else if ((key.isDirty()) && (((NumberValue)key).isZero())) {
      this.defaultCounter.count += 1;
      key = NumberValue.ZERO;
    }

    return key;
  }

  public int getCount(Formattable key)
  {
    Object objRef = this.counters.get(key);
    if (objRef != null) {
      IntCounter ref = (IntCounter)objRef;
      return ref.count;
    }
    return 0;
  }

  public void incrementTotal()
  {
    this.total += 1;

    if (this.state < 0) {
      this.currentCounter.count += 1;
    }
    else
      this.state += 1;
  }

  public Formattable mostFrequentKey()
  {
    IntCounter maxCounter;
    Formattable maxKey;
    // Starts from the resolved counter with a null key, or else from the EmptyValue counter. A key
    // wins only with a strictly higher count, so when the resolved counter is highest the result
    // is null.
    if (this.state < 0) {
      maxKey = null;
      maxCounter = this.currentCounter;
    } else {
      maxKey = EmptyValue.INSTANCE;
      maxCounter = (IntCounter)this.counters.get(maxKey);
    }

    Iterator itr = this.counters.keySet().iterator();
    while (itr.hasNext()) {
      Formattable key = (Formattable)itr.next();
      IntCounter counter = (IntCounter)this.counters.get(key);
      if (counter.count <= maxCounter.count)
        continue;
      maxCounter = counter;
      maxKey = key;
    }

    return maxKey;
  }
}
