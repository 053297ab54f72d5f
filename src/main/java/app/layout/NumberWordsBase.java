/*
 * Plain pair of a scalar and effect properties, with no behavior.
 */
package app.layout;

import app.chart.EffectProps;

public final class NumberWordsBase
{
    public Scalar scalar;
    public EffectProps effects;
}
