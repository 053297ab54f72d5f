// Stand-in for mobile-ffmpeg's MediaInformationParser: reads ffprobe's JSON output (-print_format json
// -show_format -show_streams) into the Long-valued getters of the releases before 4.4.
package com.arthenica.mobileffmpeg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class MediaInformationParser {

    public static MediaInformation from(String output) {
        int start = output == null ? -1 : output.indexOf('{');
        if (start < 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(output.substring(start, output.lastIndexOf('}') + 1));
            MediaInformation information = new MediaInformation();
            JSONObject format = json.optJSONObject("format");
            if (format != null && format.has("duration")) {
                information.duration = Math.round(format.getDouble("duration") * 1000);
            }
            JSONArray streams = json.optJSONArray("streams");
            for (int i = 0; streams != null && i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                StreamInformation streamInformation = new StreamInformation();
                streamInformation.type = stream.optString("codec_type", null);
                streamInformation.width = stream.has("width") ? stream.getLong("width") : null;
                streamInformation.height = stream.has("height") ? stream.getLong("height") : null;
                // ffprobe gives bits per second; these getters gave kb/s
                streamInformation.bitrate = stream.has("bit_rate") ? stream.getLong("bit_rate") / 1000 : null;
                streamInformation.sampleRate = stream.has("sample_rate") ? stream.getLong("sample_rate") : null;
                streamInformation.realFrameRate = frameRate(stream.optString("r_frame_rate", ""));
                information.streams.add(streamInformation);
            }
            return information;
        } catch (JSONException e) {
            return null;
        }
    }

    // "25/1" gives "25", "30000/1001" gives "29.97"
    private static String frameRate(String rate) {
        String[] parts = rate.split("/");
        if (parts.length != 2 || Double.parseDouble(parts[1]) == 0) {
            return null;
        }
        double value = Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]);
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value);
    }
}
