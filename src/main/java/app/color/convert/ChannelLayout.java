/*
 * Holds a shared static byte array whose length several converters in this package read.
 */
package app.color.convert;

public class ChannelLayout {
    public static byte[] CHANNELS;
}
