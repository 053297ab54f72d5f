/*
 * Wraps a two-dimensional boolean array as a table of columns, one bit set per non-null row, and
 * serves per-cell reads, text output and comparisons through the TextFormatter methods. The
 * constructor builds the columns once, and each accessor then indexes columns[i] and reads bit k.
 */
package app.chart;

public class BooleanMatrixTable implements TextFormatter 
{
	public AlternateContentParser[] columns;
    
	public BooleanMatrixTable(boolean[][] data) 
	{
		columns = new AlternateContentParser[data.length];

		for (int i = 0; i < data.length; i++) {
			// A null row leaves a null column, which getOffset reports as size 0 and getEntry as
			// null. Columns of up to 32 bits use WordBitSet and longer ones use ArrayBitSet.
			if (data[i] != null)
				columns[i] = (data[i].length <= 32)
					? new AlternateContentParser.WordBitSet(data[i], 0, data[i].length)
					: new AlternateContentParser.ArrayBitSet(data[i], 0, data[i].length);
		}
	}
        
  @Override
	public int getCount() 
	{
		return columns.length;
	}
        
  @Override
	public int getOffset(int index) 
	{
		return columns[index] == null ? 0 : columns[index].size();
	}

  @Override
	public ValueMatrix getEntry(int i) 
	{
		if (columns[i] == null) return null;
		// BoolVector holds a BitArray2: copy the column's bits into one.
		BitArray2 bits = BitArray2.create(columns[i].size());
		for (int j = 0; j < bits.size(); j++) bits.setBit(j, columns[i].getBit(j));
		return new BoolVector(bits);
	}

  @Override
	public Object getData() 
	{
		return columns;
	}
        
  @Override
	public int getLength() {
		// Returns the longest non-null column. For example, columns of sizes 3, null and 40 give
		// 40, and an empty table gives 0.
		int max = 0;

		for (AlternateContentParser col : columns) {
			if (col != null && col.size() > max) {
				max = col.size();
			}
		}

		return max;
	}
        
  @Override
	public boolean appendRange(int i, int k, Formattable data) 
  {

		if (data.isEmpty()) {
			BooleanNode node = (BooleanNode) data;
			return node.booleanValue() == columns[i].getBit(k);
		}

		return false;
	}

  @Override
	public void writeRange(int i, int k, StringBuilder support, FormulaRenderer p1) 
	{
		support.append(columns[i].getBit(k) ? "TRUE" : "FALSE");
	}

  @Override
	public Object readRange(int i, int k, CellCalculator list) 
	{
		return columns[i].getBit(k);
	}

  @Override
	public int getFlags(int i) {
		return 2;
	}

  @Override
	public Formattable sliceAt(int i, int k) {
		return columns[i].getBit(k) ? BooleanNode.TRUE : BooleanNode.FALSE;
	}
}
