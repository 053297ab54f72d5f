/*
 * Pairs a DsaGroup with the flag handed to FlagOption.
 */
package app.codec2;

public class ParameterHolder extends FlagOption {
    public DsaGroup parameters;

    public ParameterHolder(boolean bool, DsaGroup info) {
        super(bool);

        this.parameters = info;
    }
}
