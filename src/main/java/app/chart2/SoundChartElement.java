package app.chart2;

import app.registry.ObjectConverter;

/**
 * The value of a glitter transition: the transition type plus its direction (step) and pattern.
 */
public class SoundChartElement extends IntKey implements SteppedPattern {
    public int step;
    public int pattern;

    public SoundChartElement(int value) {
        super(value);
    }

    @Override
    public final int getStep() {
        return step;
    }

    @Override
    public final void setStep(int value) {
        step = value;
    }

    @Override
    public final int getPattern() {
        return pattern;
    }

    @Override
    public final void setPattern(int value) {
        pattern = value;
    }

    @Override
    public boolean sameValue(Tag5 other) {
        if (!ObjectConverter.isInstanceOfType(other, SoundChartElement.class)) {
            return false;
        }
        SoundChartElement element = (SoundChartElement) other;
        return value == element.value && step == element.step && pattern == element.pattern;
    }
}
