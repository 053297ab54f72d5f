package app.codec2;

public class StringUtils2 extends StringFormatter {
}
