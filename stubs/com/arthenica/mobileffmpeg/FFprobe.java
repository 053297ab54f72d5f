// Stand-in for mobile-ffmpeg's FFprobe: probes a file with Debian's ffprobe and parses its JSON answer.
package com.arthenica.mobileffmpeg;

public class FFprobe {

    public static MediaInformation getMediaInformation(String path) {
        int rc = Config.nativeFFprobeExecute(new String[]{"-v", "error", "-hide_banner", "-print_format", "json", "-show_format", "-show_streams", "-i", path});
        return rc == Config.RETURN_CODE_SUCCESS ? MediaInformationParser.from(Config.getLastCommandOutput()) : null;
    }
}
