package radio.player.stream.data;

/**
 * The current stream's artist and title, as its ICY metadata announces them. Both are empty when
 * the stream announces nothing.
 */
public class StreamMeta {
    /**
     * Start empty, not null; the reader overwrites them only with trimmed text.
     */
    public String artist = "";
    public String title = "";
}
