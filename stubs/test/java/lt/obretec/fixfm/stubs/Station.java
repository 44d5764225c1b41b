/*
 * Stand-in for the radio station: an HTTP server on this machine, at the stream address, that
 * streams a short real MP3 (station.mp3, looped) to each client for as long as it reads. A request
 * with "Icy-MetaData: 1" gets an icy-metaint header and a StreamTitle='...'; block after every
 * METAINT audio bytes; title can be changed while it runs, and null announces nothing.
 */
package lt.obretec.fixfm.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Station implements AutoCloseable {

    public static final int METAINT = 8192;

    public volatile String title;

    private final byte[] mp3;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public Station(URL address, String title) throws IOException {
        this.title = title;
        try (InputStream in = Station.class.getResourceAsStream("/station.mp3")) {
            mp3 = in.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext(address.getPath(), this::stream);
        // Each endless stream holds a thread of its own.
        server.setExecutor(executor);
        server.start();
    }

    private void stream(HttpExchange exchange) throws IOException {
        boolean icy = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        if (icy) {
            exchange.getResponseHeaders().set("icy-metaint", String.valueOf(METAINT));
        }
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            int position = 0;
            while (true) {
                for (int sent = 0; sent < METAINT; ) {
                    int length = Math.min(METAINT - sent, mp3.length - position);
                    out.write(mp3, position, length);
                    sent += length;
                    position = (position + length) % mp3.length;
                }
                if (icy) {
                    out.write(metadataBlock());
                }
            }
        } catch (IOException clientGone) {
            exchange.close();
        }
    }

    // The length byte (in 16-byte units), then the padded text.
    private byte[] metadataBlock() {
        String announced = title;
        byte[] text = (announced == null ? "" : "StreamTitle='" + announced + "';").getBytes(StandardCharsets.UTF_8);
        byte[] block = new byte[1 + (text.length + 15) / 16 * 16];
        block[0] = (byte) ((text.length + 15) / 16);
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }
}
