package app.codec2;

public class Matrix2 {
}
