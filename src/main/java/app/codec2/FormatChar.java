package app.codec2;

/** One character of a format pattern, with whatever formatting travels with it. */
public interface FormatChar {
    char getChar();

    FormatChar toLowerCase();

    FormatChar toUpper();
}
