/*
 * Stand-in for the app's library and upload server, which is not part of this repository.
 * Start it with: java stubs/LibServer.java PORT FOLDER
 *
 *   GET  <any path>?libtype=T   JSON list of FOLDER/T/*.zip: [{"filename": ..., "downloadurl": ...}]
 *   GET  /download/T/NAME       the bytes of FOLDER/T/NAME (404 when there is no such zip)
 *   POST <any path>             multipart form: every file part is stored as FOLDER/uploads/<its filename>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LibServer {
    static File folder;

    public static void main(String[] args) throws IOException {
        folder = new File(args[1]).getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", LibServer::handle);
        server.start();
        System.out.println("Library server on port " + args[0] + ", serving " + folder);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String query = ex.getRequestURI().getRawQuery();
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("POST")) {
                upload(ex);
            } else if (query != null && query.matches("(.*&)?libtype=[^&]*(&.*)?")) {
                String type = URLDecoder.decode(query.replaceAll("(.*&)?libtype=([^&]*).*", "$2"), StandardCharsets.UTF_8);
                list(ex, type);
            } else if (path.startsWith("/download/")) {
                String[] parts = path.substring("/download/".length()).split("/", 2);
                File zip = parts.length == 2 ? libFile(parts[0], parts[1]) : null;
                if (zip == null || !zip.isFile()) {
                    send(ex, 404, "text/plain", "no such library file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/zip", Files.readAllBytes(zip.toPath()));
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** FOLDER/type/name, or null when either part would leave its folder. */
    static File libFile(String type, String name) throws IOException {
        File dir = new File(folder, type).getCanonicalFile();
        File file = new File(dir, name).getCanonicalFile();
        return dir.getParentFile().equals(folder) && dir.equals(file.getParentFile()) ? file : null;
    }

    static void list(HttpExchange ex, String type) throws IOException {
        File dir = libFile(type, "x") == null ? null : new File(folder, type);
        File[] zips = dir == null ? null : dir.listFiles(f -> f.isFile() && f.getName().toLowerCase().endsWith(".zip"));
        StringBuilder json = new StringBuilder("[");
        if (zips != null) {
            Arrays.sort(zips);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/download/"
                    + URLEncoder.encode(type, StandardCharsets.UTF_8).replace("+", "%20") + "/";
            for (File zip : zips) {
                String url = base + URLEncoder.encode(zip.getName(), StandardCharsets.UTF_8).replace("+", "%20");
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"filename\":\"").append(jsonText(zip.getName()))
                        .append("\",\"downloadurl\":\"").append(jsonText(url)).append("\"}");
            }
        }
        send(ex, 200, "application/json; charset=utf-8", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
    }

    static String jsonText(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!m.find()) {
            send(ex, 400, "text/plain", "multipart form expected".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        File uploads = new File(folder, "uploads");
        uploads.mkdirs();
        StringBuilder stored = new StringBuilder();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;              // past the boundary's CRLF
            int next = indexOf(body, delimiter, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fm.find() && !fm.group(1).isEmpty()) {
                String name = new File(fm.group(1).replace('\\', '/')).getName();
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // less the CRLF before the boundary
                Files.write(new File(uploads, name).toPath(), content);
                stored.append(name).append('\n');
                System.out.println("Stored upload " + name + " (" + content.length + " bytes)");
            }
            start = next;
        }
        send(ex, 200, "text/plain", ("stored:\n" + stored).getBytes(StandardCharsets.UTF_8));
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
