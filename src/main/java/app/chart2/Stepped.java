package app.chart2;

/** A transition value with a step count and flags. */
public interface Stepped {
    int getStep();

    void setStep(int step);

    byte getFlags();

    void setFlags(byte flags);
}
