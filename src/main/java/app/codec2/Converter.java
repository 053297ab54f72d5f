package app.codec2;

// 转换器
public interface Converter {
    /**
     * Single conversion hook that maps one precomputed table to another.
     */
    CurveMarker convert(CurveMarker value);
}
