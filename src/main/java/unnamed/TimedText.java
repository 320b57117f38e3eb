/*
 * Mutable holder pairing a text string with a long timestamp.
 */
package unnamed;

public final class TimedText {
    public String text;
    public long timestamp;
    }
