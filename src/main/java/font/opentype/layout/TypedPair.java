/*
 * Plain pair holding two value records.
 */
package font.opentype.layout;

public class TypedPair {
    public ValueRecord first;
    public ValueRecord second;

    public TypedPair(ValueRecord first, ValueRecord second) {
        this.first = first;
        this.second = second;
    }
}
