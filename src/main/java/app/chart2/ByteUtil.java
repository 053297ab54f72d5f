package app.chart2;

public class ByteUtil {
}
