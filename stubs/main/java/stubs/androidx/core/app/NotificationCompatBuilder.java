/*
 * Stand-in for NotificationCompat.Builder.limitCharSequenceLength of androidx.core, which only
 * subclasses of that builder may call: the text length cap that RadioService applies.
 */
package stubs.androidx.core.app;

public final class NotificationCompatBuilder {

    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public static CharSequence limitCharSequenceLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }
}
