// Stand-in for mobile-ffmpeg's StreamInformation (filled by MediaInformationParser); bitrate in kb/s.
package com.arthenica.mobileffmpeg;

public class StreamInformation {
    String type;
    Long width;
    Long height;
    Long bitrate;
    Long sampleRate;
    String realFrameRate;

    public String getType() {
        return type;
    }

    public Long getWidth() {
        return width;
    }

    public Long getHeight() {
        return height;
    }

    public Long getBitrate() {
        return bitrate;
    }

    public Long getSampleRate() {
        return sampleRate;
    }

    public String getRealFrameRate() {
        return realFrameRate;
    }
}
