/*
 * Row filter that accepts only the holder at the writer's own row and column. Other entries with
 * prevSetBit 5, a first token that is an area at the context's anchor, and status 0 are evaluated
 * into the context's payload and then rejected. Most rejection paths decrement state.depth.
 */
package app.chart;

import com.aspose.cells.zhc;

public class RetryCellWriter implements RowFilter2 {
	public CellCalculator calc;
	public FormulaTokenReader chain;
	public WriteContext state;
	public int rowIndex;
	public int columnIndex;
	public int retries = 0;

	public RetryCellWriter(CellCalculator calc, WriteContext state) {
		this.calc = calc;
		this.chain = calc.newHelper();
		this.state = state;
		this.rowIndex = state.row;
		this.columnIndex = state.column;
	}

	@Override
	public boolean matches(BitArray collection, int index) {
		if (collection.prevSetBit(index) != 5) {
			--this.state.depth;
			return false;
		}

		ByteValue holder = (ByteValue) collection.getAt(index);
		if (holder.getStatus() == 2 || holder.isPending()) {
			--this.state.depth;
			return false;
		}

		if (holder.row == this.rowIndex && holder.col == this.columnIndex) {
			return true;
		}

		this.chain.readBytes(holder.data, 0, -1);
		if (!this.chain.hasMore()) {
			--this.state.depth;
			// Status 2 makes later calls reject this holder at the first check without parsing it
			// again.
			holder.setStatus((byte) 2);
			return false;
		}

		int op = this.chain.currentOp();

		if (op == 1) {
			CellReference ref = this.chain.popArea();
			// Only the low 14 bits of the column (mask 0x3fff) are compared with the anchor
			// column.
			if (ref.row != this.state.anchor.row || (ref.col & 0x3fff) != this.state.anchor.column) {
				--this.state.depth;
				return false;
			}
		} else {
			--this.state.depth;
			return false;
		}

		if (holder.getStatus() != 0) {
			return false;
		}

		this.calc.bindCell(holder);
		this.calc.range = this.state.range;
		this.state.apply(this.calc);


		// the failure is rethrown only after more than three consecutive failures
		zhc error = null;
		try {
			try {
				holder.evaluateInto(this.state.payload, this.calc);
				this.retries = 0;
			} catch (zhc ex) {
				holder.setStatus((byte) 0);
				// retries lives across calls and counts consecutive failures: from 0, four
				// failures raise it to 4 and the fifth throws. It then stays at 4, so every
				// further failure throws until a success resets it.
				if (this.retries > 3) {
					error = ex;
				} else {
					++this.retries;
				}
			}
		} finally {
			this.state.release();
		}

		if (error != null) {
			throw error;
		}

		--this.state.depth;
		return false;
	}
}
