package app.convert;

/**
 * Does nothing, and the converter argument is not kept.
 */
public class FfmpegNullCallback implements f.f.a.d_2 {

    public FfmpegNullCallback(ClipEditor converter) {
    }
}
