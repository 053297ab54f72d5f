package app.codec2;

public class FieldOps2 {
}
