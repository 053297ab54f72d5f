/*
 * Yields a single value taken from a copied cell value. The first hasNext returns true and fills
 * text for a string result or number otherwise; every later call clears both and returns false.
 * asDouble returns the text and next returns the number, so callers read whichever one hasNext
 * filled.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class ValueIterator implements DoubleSource
{
	public CellValue reader;

	public OwnerHolder resolver;

	public double number = Double.NaN;

	public String text = null;

  public boolean done;


  @Override
  public final boolean hasNext() {
    if (this.done) {
      this.number = Double.NaN;
      this.text = null;
      return false;
    }

    // A reader of type 3 holds a String and is returned as text without conversion.
    if (this.reader.type == 3) {
      this.text = (String) this.reader.value;
      this.done = true;
      return true;
    }

    // Other types go through toNumber with the resolver. The result may still be type 3 text;
    // otherwise its value must be a non-null Double.
    CellValue value = this.reader.toNumber(this.resolver).copy();

    if (value.type == 3) {
      this.text = (String) value.value;
    } else {
      Object raw = value.value;
      Class<Double> cls = double.class;
      ObjectConverter.requireNotNull(raw);
      this.number = (Double) raw;
    }

    this.done = true;

    return true;
  }


  @Override
  public final String asDouble() {
    return this.text;
  }


  @Override
  public Double next() {
    return this.number;
  }


  @Override
  public final void dispose() {

  }


  public ValueIterator(CellValue reader, OwnerHolder resolver) {
    this.done = false;
    // The value and type are copied into a new CellValue, so later changes to the passed object's
    // fields do not affect this iterator.
    this.reader = new CellValue();
    this.reader.value = reader.value;
    this.reader.type = reader.type;
    this.resolver = resolver;
  }
}
