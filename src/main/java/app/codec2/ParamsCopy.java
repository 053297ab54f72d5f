/*
 * Domain parameters rebuilt from another set's curve, generator, order, cofactor and seed.
 */
package app.codec2;

public final class ParamsCopy extends DomainParameters {
    public ParamsCopy(DomainParameters params) {
        super(params.curve, params.generator, params.order, params.cofactor, params.getSeed());
    }
}
