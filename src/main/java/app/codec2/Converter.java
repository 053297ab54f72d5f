package app.codec2;

// 转换器
public interface Converter {
    /**
     * Single conversion hook that maps one Convertible to another.
     */
    Convertible convert(Convertible value);
}
