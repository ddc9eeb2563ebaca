// Stand-in for the app's backend servers (the *.example hosts), which cannot be had here. It is not
// part of the app: on 127.0.0.1 it answers each HTTP request path from a folder of response files
// (folder/<path>, folder/<path>.json or folder/<path>/index.json; 404 otherwise), records every
// request for tests to read, and echoes UDP datagrams and TCP bytes on the ports it is given.
// Run: java stubserver.StubServer <folder> [httpPort] [udpPort,...] [tcpPort,...]   (0 = any free port)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One HTTP request as it reached the stand-in. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, java.nio.charset.StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " (" + body.length + " bytes)";
        }
    }

    private final Path folder;
    private final int httpPortWanted;
    private final int[] udpPortsWanted;
    private final int[] tcpPortsWanted;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final List<DatagramSocket> udpSockets = new ArrayList<>();
    private final List<ServerSocket> tcpSockets = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    private volatile boolean running;

    public StubServer(Path folder, int httpPort, int[] udpPorts, int[] tcpPorts) {
        this.folder = folder;
        this.httpPortWanted = httpPort;
        this.udpPortsWanted = udpPorts == null ? new int[0] : udpPorts;
        this.tcpPortsWanted = tcpPorts == null ? new int[0] : tcpPorts;
    }

    public StubServer(Path folder) {
        this(folder, 0, new int[]{0}, new int[]{0});
    }

    public synchronized StubServer start() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        running = true;
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(local, httpPortWanted), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        for (int port : udpPortsWanted) {
            DatagramSocket socket = new DatagramSocket(new InetSocketAddress(local, port));
            udpSockets.add(socket);
            pool.execute(() -> echoUdp(socket));
        }
        for (int port : tcpPortsWanted) {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(local, port));
            tcpSockets.add(server);
            pool.execute(() -> acceptTcp(server));
        }
        return this;
    }

    public synchronized void stop() {
        running = false;
        if (http != null) {
            http.stop(0);
        }
        for (DatagramSocket s : udpSockets) {
            s.close();
        }
        for (ServerSocket s : tcpSockets) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        udpSockets.clear();
        tcpSockets.clear();
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** Ports actually bound, in the order given (a 0 given becomes the free port chosen). */
    public int udpPort(int index) {
        return udpSockets.get(index).getLocalPort();
    }

    public int tcpPort(int index) {
        return tcpSockets.get(index).getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort();
    }

    public List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    public void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        Map<String, List<String>> headers = new LinkedHashMap<>(ex.getRequestHeaders());
        requests.add(new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), headers, body));
        Path file = find(path);
        if (file == null) {
            byte[] msg = ("no response file for " + path + "\n").getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(404, msg.length);
            ex.getResponseBody().write(msg);
            ex.close();
            return;
        }
        byte[] data = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(200, -1);
        } else {
            ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
            ex.getResponseBody().write(data);
        }
        ex.close();
    }

    private Path find(String path) {
        String rel = path.startsWith("/") ? path.substring(1) : path;
        Path root = folder.toAbsolutePath().normalize();
        String[] candidates = rel.isEmpty()
                ? new String[]{"index.json", "index.html"}
                : new String[]{rel, rel + ".json", rel + "/index.json", rel + "/index.html"};
        for (String c : candidates) {
            Path p = root.resolve(c).normalize();
            if (p.startsWith(root) && Files.isRegularFile(p)) {
                return p;
            }
        }
        return null;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    private void echoUdp(DatagramSocket socket) {
        byte[] buf = new byte[65535];
        while (running && !socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                socket.send(new DatagramPacket(p.getData(), p.getOffset(), p.getLength(), p.getSocketAddress()));
            } catch (IOException e) {
                if (!running || socket.isClosed()) {
                    return;
                }
            }
        }
    }

    private void acceptTcp(ServerSocket server) {
        while (running && !server.isClosed()) {
            try {
                Socket s = server.accept();
                pool.execute(() -> echoTcp(s));
            } catch (IOException e) {
                if (!running || server.isClosed()) {
                    return;
                }
            }
        }
    }

    private static void echoTcp(Socket s) {
        try (Socket socket = s; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (SocketException ignored) {
        } catch (IOException ignored) {
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int[] ports(String arg) {
        if (arg == null || arg.isEmpty()) {
            return new int[0];
        }
        String[] parts = arg.split(",");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = Integer.parseInt(parts[i].trim());
        }
        return out;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StubServer <folder> [httpPort] [udpPort,...] [tcpPort,...]");
            System.exit(2);
        }
        Path folder = Paths.get(args[0]);
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        int[] udp = args.length > 2 ? ports(args[2]) : new int[0];
        int[] tcp = args.length > 3 ? ports(args[3]) : new int[0];
        StubServer server = new StubServer(folder, httpPort, udp, tcp).start();
        StringBuilder sb = new StringBuilder("stubserver: http " + server.baseUrl() + " serving " + folder.toAbsolutePath());
        for (int i = 0; i < udp.length; i++) sb.append(", udp echo ").append(server.udpPort(i));
        for (int i = 0; i < tcp.length; i++) sb.append(", tcp echo ").append(server.tcpPort(i));
        System.out.println(sb);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
