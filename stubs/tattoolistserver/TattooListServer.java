package tattoolistserver;

import com.sun.net.httpserver.HttpServer;

import imagechooser.com.imagechooser.utils.Constant;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the tattoo-list server that Constant.BASE_URL names, which can't be reached here.
 * It serves the files under stubs/tattoolistserver/files as they are, on 127.0.0.1:18089 (the
 * lists' image_location addresses name that port), and points Constant's GET_ fields at itself.
 */
public class TattooListServer {

    public static final int PORT = 18089;
    private static final Path FILES = Paths.get("stubs", "tattoolistserver", "files").toAbsolutePath().normalize();
    private static HttpServer server;

    /**
     * Starts the server once and points every Constant.GET_ list at it.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                server.createContext("/", exchange -> {
                    Path file = FILES.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                    boolean found = file.startsWith(FILES) && Files.isRegularFile(file);
                    byte[] body = found ? Files.readAllBytes(file) : new byte[0];
                    exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".png") ? "image/png" : "application/json");
                    exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                });
                server.start();
            } catch (BindException alreadyServing) {
                // Another class loader's copy of this server holds the port and serves the same files.
                server = null;
            }
        }
        String base = "http://127.0.0.1:" + PORT + "/";
        Constant.GET_TATTOO = base + "1.json";
        Constant.GET_CTATTOO = base + "2.json";
        Constant.GET_STATTOO = base + "3.json";
        Constant.GET_BIRD_TATTOO = base + "4.json";
        Constant.GET_BUTTERFLY_TATTOO = base + "6.json";
        Constant.GET_CARTOON_TATTOO = base + "7.json";
        Constant.GET_CHINESE_TATTOO = base + "8.json";
        Constant.GET_CROSS_TATTOO = base + "9.json";
        Constant.GET_FISH_TATTOO = base + "11.json";
        Constant.GET_EAGLE_TATTOO = base + "12.json";
        Constant.GET_FLOWER_TATTOO = base + "14.json";
        Constant.GET_LOVE_TATTOO = base + "15.json";
        Constant.GET_SKULL_TATTOO = base + "16.json";
        Constant.GET_SNAKE_TATTOO = base + "17.json";
        Constant.GET_SMILE_TATTOO = base + "18.json";
    }
}
