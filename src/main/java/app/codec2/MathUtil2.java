package app.codec2;

public class MathUtil2 {
}
