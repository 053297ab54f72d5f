package app.chart2;

/** The lock flags of a picture frame, each a boolean flag by its bit number. */
public interface FlagProperties {
    boolean isFlag0();

    void setFlag0(boolean value);

    boolean isFlag1();

    void setFlag1(boolean value);

    boolean isFlag2();

    void setFlag2(boolean value);

    boolean isFlag3();

    void setFlag3(boolean value);

    boolean isFlag4();

    void setFlag4(boolean value);

    void setFlag5(boolean value);

    boolean isFlag6();

    void setFlag6(boolean value);

    boolean isFlag7();

    void setFlag7(boolean value);

    void setFlag8(boolean value);

    void setFlag9(boolean value);

    boolean isFlag11();

    void setFlag11(boolean value);
}
