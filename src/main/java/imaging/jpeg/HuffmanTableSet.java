/*
 * Holds a fixed number of CoefficientBlock slots, all null until filled.
 */
package imaging.jpeg;

public class HuffmanTableSet {
	public CoefficientBlock[] huffmanTables;

	public HuffmanTableSet(int capacity) {
		this.huffmanTables = new CoefficientBlock[capacity];
	}
}
