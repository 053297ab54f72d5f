/*
 * Bundles one header, one index, six value records, a trailer and an extra record, each created
 * with the set so none of them starts null.
 */
package font.opentype.layout;

public class RecordSet {
    public HeaderRecord header = new HeaderRecord();
    public IndexRecord index = new IndexRecord();
    public ValueRecord firstValue = new ValueRecord();
    public ValueRecord secondValue = new ValueRecord();
    public ValueRecord thirdValue = new ValueRecord();
    public ValueRecord fourthValue = new ValueRecord();
    public ValueRecord fifthValue = new ValueRecord();
    public ValueRecord sixthValue = new ValueRecord();
    public TrailerRecord trailer = new TrailerRecord();
    public ExtraRecord extra = new ExtraRecord();
}
