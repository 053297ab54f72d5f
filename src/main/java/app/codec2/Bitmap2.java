package app.codec2;

public class Bitmap2 {
}
