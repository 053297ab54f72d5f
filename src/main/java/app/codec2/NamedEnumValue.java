/*
 * An algorithm key built from a name and an enum value, with null passed as the base class's third
 * argument.
 */
package app.codec2;

public final class NamedEnumValue extends AlgorithmKey implements AlgorithmMarker {
    public NamedEnumValue(String algorithm, Enum itemList) {
        super(algorithm, itemList, null);
    }
}
