package app.chart2;

/** The locks set on a connector, one flag bit each (bits 0 to 9). */
public interface ConnectorLockFlags extends Validatable {
    boolean isBit0();

    boolean isBit1();

    boolean isBit2();

    boolean isBit3();

    boolean isBit4();

    boolean isBit6();

    boolean isBit7();

    void setBit0(boolean value);

    void setBit1(boolean value);

    void setBit2(boolean value);

    void setBit3(boolean value);

    void setBit4(boolean value);

    void setBit5(boolean value);

    void setBit6(boolean value);

    void setBit7(boolean value);

    void setBit8(boolean value);

    void setBit9(boolean value);
}
