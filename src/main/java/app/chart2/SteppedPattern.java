package app.chart2;

/**
 * The settings of a glitter transition: its direction (step) and the pattern.
 */
public interface SteppedPattern extends Tag5 {
    int getStep();

    void setStep(int value);

    int getPattern();

    void setPattern(int value);
}
