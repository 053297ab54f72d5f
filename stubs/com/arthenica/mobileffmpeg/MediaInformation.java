// Stand-in for mobile-ffmpeg's MediaInformation (filled by MediaInformationParser); duration in milliseconds.
package com.arthenica.mobileffmpeg;

import java.util.ArrayList;
import java.util.List;

public class MediaInformation {
    Long duration;
    final List<StreamInformation> streams = new ArrayList<>();

    public Long getDuration() {
        return duration;
    }

    public List<StreamInformation> getStreams() {
        return streams;
    }
}
