/*
 * Stand-in for the shrunk notification compat builder, which no registry serves under this name:
 * only the text length cap that RadioService calls.
 */
package b.f.d;

public final class e {

    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public static CharSequence a(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }
}
