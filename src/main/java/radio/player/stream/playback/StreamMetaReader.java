package radio.player.stream.playback;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import radio.player.stream.data.StreamMeta;

/**
 * Reads the artist and title that a stream announces in its ICY metadata.
 */
public class StreamMetaReader {

    /**
     * Asks the server for ICY metadata, skips the audio before the first metadata block and reads
     * StreamTitle='Artist - Title'; from it. A server that can't be reached or sends no metadata
     * gives empty fields.
     */
    public StreamMeta read(URL url) {
        StreamMeta meta = new StreamMeta();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            // Must precede getHeaderFieldInt, which sends the request.
            connection.setRequestProperty("Icy-MetaData", "1");
            int metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
            if (metaInt <= 0) {
                return meta;
            }

            DataInputStream in = new DataInputStream(connection.getInputStream());
            // A stream that ends early throws EOFException here, leaving both fields empty.
            in.readFully(new byte[metaInt]);
            // The length byte counts 16-byte units: 2 gives 32 bytes; 0 gives an empty block, so
            // no title.
            byte[] block = new byte[in.readUnsignedByte() * 16];
            in.readFully(block);
            String metadata = new String(block, StandardCharsets.UTF_8);

            int start = metadata.indexOf("StreamTitle='");
            if (start < 0) {
                return meta;
            }
            start += "StreamTitle='".length();
            int end = metadata.indexOf("';", start);
            // Without the closing '; the rest of the block is kept; trim later drops any zero
            // padding.
            String streamTitle = metadata.substring(start, end < 0 ? metadata.length() : end);

            // The artist stands before the first " - "; a title without one is the title alone.
            int separator = streamTitle.indexOf(" - ");
            if (separator < 0) {
                meta.title = streamTitle.trim();
            } else {
                meta.artist = streamTitle.substring(0, separator).trim();
                // "A - B - C" gives artist "A" and title "B - C".
                meta.title = streamTitle.substring(separator + 3).trim();
            }
        } catch (IOException ignored) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return meta;
    }
}
