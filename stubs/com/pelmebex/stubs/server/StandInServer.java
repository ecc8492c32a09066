package com.pelmebex.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game's server, so that the client runs and is tested on this machine. It listens
 * on 127.0.0.1 only: over HTTP it serves the config version file and the config files that it lists
 * (the client's bundled defaults, the core config pointing the game server at this stand-in) and
 * the pictures under the config's gift link (a plain colour each), and over WebSocket it speaks
 * the game protocol, keeping accounts, money and the rest in memory.
 *
 * <pre>
 * The layout, as SocketController's top comment gives it; every message is one text message:
 *   client to server:   code N4 payload        (a ping is the bare "1")
 *   server to client:   code N4 status N4 content
 * status is "1" for success, "0" for a failure whose content is the message shown to the user.
 * A ping is answered with the bare "1". N4 is the character 4; content fields are split by the
 * characters 1 (E), 2 (A) and 3 (D), as each response class of the client parses them.
 * </pre>
 *
 * Run it with {@code main} (HTTP on 8888, WebSocket on 8887, or the two ports given); tests start it
 * in-process with {@link #start(int, int)}, port 0 taking a free one.
 */
public class StandInServer {
    public static final String N4 = "\u0004";
    public static final String E = "\u0001";
    public static final String A = "\u0002";
    public static final String D = "\u0003";

    /** Answers one request code; the payload is what follows the code's N4 (may be empty). */
    public interface Handler {
        void handle(Session session, String payload);
    }

    /** One client connection and the account logged in on it. */
    public static class Session {
        final WebSocket conn;
        public World.Account account;

        Session(WebSocket conn) {
            this.conn = conn;
        }

        public void send(int code, boolean ok, String content) {
            if (conn.isOpen()) {
                conn.send(code + N4 + (ok ? "1" : "0") + N4 + content);
            }
        }

        public void fail(int code, String message) {
            send(code, false, message);
        }
    }

    /** The config files that the version file lists, by the ids that ConfigManager gives them. */
    static final String[] CONFIG_FILES = {null, "table_name.xml", "game_guide.xml", "template_msg.xml",
            "zone_control.xml", "core.xml", "policy.xml", "social.xml", "welcome.xml", "iap_product.xml",
            "off_data.xml", "version.xml"};

    public final World world = new World();
    final LobbyService lobby = new LobbyService(this);
    private final Map<Integer, Handler> handlers = new HashMap<>();
    private final Map<Integer, Map<Integer, Handler>> zoneHandlers = new HashMap<>();
    /** The tables of each zone, which the play services take over. */
    public final TableService tables = new TableService(this);
    /** The in-game requests of every zone, and the play service of each zone's matches. */
    public final GameService game = new GameService(this);
    private HttpServer http;
    private Ws ws;

    public StandInServer() {
        new SessionService(this).register();
        lobby.register();
        tables.register();
        new ShopService(this).register();
        new AccountService(this).register();
        game.register();
        new BaCayService(this).register();
        new TienLenService(this).register();
        new SamService(this).register();
        new MauBinhService(this).register();
        new PhomService(this).register();
        new XitoService(this).register();
        new PokerService(this).register();
    }

    public void on(int code, Handler handler) {
        handlers.put(code, handler);
    }

    /**
     * A game's own request: several games send the same code (1104, 1245, 2000), so the handler
     * answers it for the sessions seated at a table of that zone.
     */
    public void on(int code, int zoneId, Handler handler) {
        zoneHandlers.computeIfAbsent(code, c -> new HashMap<>()).put(zoneId, handler);
    }

    private Handler handler(int code, Session session) {
        Map<Integer, Handler> byZone = zoneHandlers.get(code);
        if (byZone == null) {
            return handlers.get(code);
        }
        Table table = session.account == null ? null : tables.tableOf(session.account.id);
        return table == null ? null : byZone.get(table.zoneId);
    }

    public static StandInServer start(int httpPort, int wsPort) throws IOException, InterruptedException {
        StandInServer server = new StandInServer();
        server.ws = server.new Ws(new InetSocketAddress("127.0.0.1", wsPort));
        server.ws.setReuseAddr(true);
        server.ws.start();
        if (!server.ws.started.await(10, TimeUnit.SECONDS)) {
            throw new IOException("WebSocket server did not start");
        }
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        server.http.createContext("/", server::serveHttp);
        server.http.start();
        return server;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int wsPort() {
        return ws.getPort();
    }

    /** The address of the config version file, which the client's config setting names. */
    public String configUrl() {
        return "http://127.0.0.1:" + httpPort() + "/xml_control.xml";
    }

    /** Whether a connection has the named account logged in. */
    public boolean isLoggedIn(String name) {
        return session(name) != null;
    }

    /** The session of a connection that has the named account logged in, or null. */
    public Session session(String name) {
        synchronized (world) {
            World.Account account = world.byName(name);
            return account == null ? null : session(account.id);
        }
    }

    /** The open connection that has the account logged in, or null. */
    public Session session(long accountId) {
        for (WebSocket conn : ws.getConnections()) {
            Session session = conn.getAttachment();
            if (session != null && session.account != null && session.account.id == accountId) {
                return session;
            }
        }
        return null;
    }

    /** Drops every connection, as a server restart would; accounts stay. */
    public void dropConnections() {
        for (WebSocket conn : ws.getConnections()) {
            conn.closeConnection(1001, "dropped");
        }
    }

    public void stop() {
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http.stop(0);
    }

    private void serveHttp(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals("/xml_control.xml")) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<files>\n");
            for (int id = 1; id < CONFIG_FILES.length; id++) {
                sb.append("    <file id=\"").append(id).append("\" name=\"").append(CONFIG_FILES[id])
                        // The served files name this server's ports: another pair of ports is another
                        // version, so a client that kept the files of another run downloads them again.
                        .append("\" version=\"").append(wsPort()).append('.').append(httpPort())
                        .append("\" path=\"http://127.0.0.1:").append(httpPort())
                        .append("/config/").append(CONFIG_FILES[id]).append("\"/>\n");
            }
            body = sb.append("</files>\n").toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("/image/[A-Za-z0-9_]+\\.png")) {
            body = placeholderImage(path);
        } else if (path.startsWith("/config/")) {
            String text = bundled(path.substring("/config/".length()));
            if (text != null) {
                body = text.replaceAll("<serverPort>\\d+</serverPort>", "<serverPort>" + wsPort() + "</serverPort>")
                        .replace("127.0.0.1:8888", "127.0.0.1:" + httpPort())
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The picture that the gift link names: a plain colour, which the name picks. */
    private static byte[] placeholderImage(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A config file as the client bundles it, or null when there is none of that name. */
    private static String bundled(String name) throws IOException {
        if (!name.matches("[a-z_]+\\.xml")) {
            return null;
        }
        try (InputStream in = StandInServer.class.getResourceAsStream("/data/config/" + name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private class Ws extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Ws(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conn.setAttachment(new Session(conn));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            Session session = conn.getAttachment();
            int sep = message.indexOf(N4);
            String codeText = sep < 0 ? message : message.substring(0, sep);
            String payload = sep < 0 ? "" : message.substring(sep + 1);
            if (codeText.equals("1")) {
                conn.send("1");
                return;
            }
            synchronized (world) {
                Handler handler;
                try {
                    handler = handler(Integer.parseInt(codeText.trim()), session);
                } catch (NumberFormatException e) {
                    handler = null;
                }
                if (handler == null) {
                    System.out.println("[StandInServer] no handler for " + codeText);
                    return;
                }
                handler.handle(session, payload);
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.out.println("[StandInServer] " + ex);
        }
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : 8887;
        StandInServer server = start(httpPort, wsPort);
        System.out.println("[StandInServer] config at " + server.configUrl() + ", game at ws://127.0.0.1:" + server.wsPort() + "/");
    }
}
