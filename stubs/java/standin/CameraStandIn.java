/*
 * Stand-in for the Wi-Fi car camera: TCP 1502 command server (Modbus-TCP frames carrying the text packets),
 * TCP 29999 status push ("2"/"3" when recording starts/stops) and HTTP 80 (file lists, downloads, deletes,
 * firmware upload) over a folder. Plain Java; runs by itself (main) or inside tests (start/stop).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class CameraStandIn {
    public static final int COMMAND_PORT = 1502, STATUS_PORT = 29999, HTTP_PORT = 80;
    /** Code sent with MARK=y for a TYPE the camera does not know (0x09: invalid parameter or logic error). */
    public static final int UNKNOWN_TYPE = 9;
    private static final long PUSH_GAP_MS = 200;

    private final String bindAddress;
    private final File folder;
    private ServerSocket commandServer, statusServer;
    private HttpServer http;
    private final List<Socket> commandClients = new CopyOnWriteArrayList<>();
    private final List<Socket> statusClients = new CopyOnWriteArrayList<>();

    private boolean recording, refuseLogin;
    private int photoCount, rebootCount, mode = 1;
    private final Map<String, String> video = new LinkedHashMap<>(), photo = new LinkedHashMap<>(),
            common = new LinkedHashMap<>(), image = new LinkedHashMap<>(), devInfo = new LinkedHashMap<>();
    private String diskSize = "30436M", diskUsed = "1024M", wifiName = "MCAM-STANDIN", wifiPassword = "12345678";
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private final Map<String, Integer> errors = new HashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private volatile long nanosPerByte;
    private long lastPush;

    public CameraStandIn(String bindAddress, File folder) {
        this.bindAddress = bindAddress;
        this.folder = folder;
        devInfo.putAll(parse("name=G6;firmware=1.0.0.1;model=G6"));
        resetSettings();
    }

    public static void main(String[] args) throws Exception {
        String address = args.length > 0 ? args[0] : System.getProperty("device.ip", "127.0.0.1");
        File dir = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("camera").toFile();
        new CameraStandIn(address, dir).start();
        System.out.println("Camera stand-in on " + address + ", files in " + dir);
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        new File(folder, "PHOTO/THUMBNAIL").mkdirs();
        new File(folder, "MOVIE/THUMBNAIL").mkdirs();
        commandServer = listen(COMMAND_PORT, commandClients, true);
        statusServer = listen(STATUS_PORT, statusClients, false);
        http = HttpServer.create(new InetSocketAddress(bindAddress, HTTP_PORT), 0);
        http.createContext("/", this::serveHttp);
        http.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "camera-http")));
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        for (AutoCloseable c : new AutoCloseable[]{commandServer, statusServer}) {
            close(c);
        }
        for (Socket s : commandClients) {
            close(s);
        }
        for (Socket s : statusClients) {
            close(s);
        }
    }

    // ---------------------------------------------------------------- sockets (1502, 29999)

    private ServerSocket listen(int port, List<Socket> clients, boolean commands) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(bindAddress, port));
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    clients.add(s);
                    daemon(() -> {
                        try {
                            if (commands) {
                                serveCommands(s);
                            } else {
                                while (s.getInputStream().read() >= 0) {
                                    // the app only reads this channel; wait for it to close
                                }
                            }
                        } catch (IOException ignored) {
                            // connection gone
                        } finally {
                            clients.remove(s);
                            close(s);
                        }
                    }, "camera-client-" + port).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "camera-accept-" + port).start();
        return server;
    }

    /** Modbus-TCP: MBAP (txid, 0, length, unit), then fc, offset(2), 0(2), count(1), payload. */
    private void serveCommands(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        OutputStream out = s.getOutputStream();
        while (true) {
            byte[] head = new byte[7];
            in.readFully(head);
            byte[] pdu = new byte[(((head[4] & 0xff) << 8) | (head[5] & 0xff)) - 1];
            in.readFully(pdu);
            byte[] payload = Arrays.copyOfRange(pdu, 6, pdu.length);
            String text = new String(payload, StandardCharsets.US_ASCII);
            byte[] body = text.contains(":SRC=") ? command(text) : login(payload);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(head, 0, 4);
            if (body == null) {
                // A refused login is answered as a Modbus exception: the function code with its
                // high bit set and exception code 1, which Modbus defines as illegal function,
                // whatever the reason for the refusal.
                frame.write(new byte[]{0, 3, head[6], (byte) (pdu[0] | 0x80), 1});
            } else {
                int n = body.length;
                frame.write(new byte[]{(byte) ((7 + n) >> 8), (byte) (7 + n), head[6], pdu[0], pdu[1], pdu[2], 0, 0,
                        (byte) n});
                frame.write(body);
            }
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    private byte[] login(byte[] payload) {
        String name = zeroPadded(payload, 0), password = zeroPadded(payload, 16);
        Map<String, String> request = new LinkedHashMap<>();
        request.put("name", name);
        request.put("password", password);
        synchronized (this) {
            lastRequests.put("login", request);
            // Only the fixed pair admin and 123456 logs in, and only while setRefuseLogin has not
            // turned refusal on; the attempt is stored under "login" either way.
            if (refuseLogin || !"admin".equals(name) || !"123456".equals(password)) {
                return null;
            }
        }
        return reply("LOGIN", "SYS", "login", "name=" + name + ";", 0);
    }

    private static String zeroPadded(byte[] b, int from) {
        int end = from;
        while (end < Math.min(b.length, from + 16) && b[end] != 0) {
            end++;
        }
        return new String(b, from, end - from, StandardCharsets.US_ASCII);
    }

    private byte[] command(String text) {
        String[] lines = text.split("\r\n");
        int colon = lines[0].indexOf(':');
        String mark = lines[0].substring(0, colon);
        Map<String, String> header = parse(lines[0].substring(colon + 1));
        String type = header.get("TYPE");
        Map<String, String> req = lines.length > 1 && lines[1].startsWith("DATA:")
                ? parse(lines[1].substring(5)) : new LinkedHashMap<>();
        String data;
        Integer error;
        boolean wasRecording, isRecording;
        synchronized (this) {
            lastRequests.put(type, req);
            wasRecording = recording;
            data = errors.containsKey(type) ? null : answer(type, req);
            isRecording = recording;
            error = data == null ? errors.getOrDefault(type, UNKNOWN_TYPE) : 0;
        }
        if (wasRecording != isRecording) {
            pushStatus(isRecording ? "2" : "3");
        }
        return reply(mark, header.get("DEST"), type, data == null ? "" : data, error);
    }

    /** Reply DATA for one request, or null when the TYPE is unknown. Called with the lock held. */
    private String answer(String type, Map<String, String> req) {
        switch (type) {
            case "WrCom":
                common.putAll(req);
            case "RdCom":
                return join(common);
            case "RdDevInfo":
                return join(devInfo);
            case "RdRecPhotoEn":
                // PhotoEn and RecTime are fixed at n and 0 here; only RecEn follows the recording
                // flag.
                return "channel=0;RecEn=" + (recording ? "y" : "n") + ";PhotoEn=n;RecTime=0;";
            case "PhotoEn":
                // Taking a photo only counts up photoCount; no picture file appears under PHOTO.
                photoCount++;
                return join(req);
            case "RecEn":
                // A RecEn without control leaves the flag as it was; recording writes no file
                // under MOVIE and only flips the flag that command then reports on port 29999.
                recording = req.containsKey("control") ? "y".equals(req.get("control")) : recording;
                return join(req);
            case "FuncOpt":
                mode = Integer.parseInt(req.getOrDefault("num", String.valueOf(mode)));
            case "RdFuncNum":
                return "channel=0;num=" + mode + ";resolution=" + (mode == 2 ? photo.get("SR") : video.get("MaR")) + ";";
            case "WrFunc":
            case "RdFunc":
                Map<String, String> func = "2".equals(req.get("n")) ? photo : video;
                if (type.equals("WrFunc")) {
                    for (Map.Entry<String, String> e : req.entrySet()) {
                        if (!e.getKey().equals("chn") && !e.getKey().equals("n")) {
                            func.put(e.getKey(), e.getValue());
                        }
                    }
                }
                return "chn=0;n=" + (func == photo ? 2 : 1) + ";" + join(func);
            case "WrIQ":
                image.putAll(req);
            case "RdIQ":
                return join(image);
            case "MaintOpt":
                if ("revalue".equals(req.get("sysctl"))) {
                    resetSettings();
                } else if ("reboot".equals(req.get("sysctl"))) {
                    // A reboot only counts up rebootCount: the sockets, the settings and the
                    // recording flag all stay as they were.
                    rebootCount++;
                }
                return join(req);
            case "view":
                // Disk size and use are fixed strings, not measured from the folder.
                return "ndisk=0;npart=1;size=" + diskSize + ";used=" + diskUsed + ";";
            case "format":
                // Formatting only reports 0M used; the files in the folder stay and are still
                // listed and served over HTTP.
                diskUsed = "0M";
                return join(req);
            case "Wrwifi":
                wifiName = req.getOrDefault("ssid", wifiName);
                // The new Wi-Fi name and password are only stored for getWifiName and
                // getWifiPassword; the listening sockets keep running.
                wifiPassword = req.getOrDefault("pass", wifiPassword);
                return join(req);
            default:
                return null;
        }
    }

    /** The three reply lines; a DATA line with no pair still gets one so that it parses. */
    private static byte[] reply(String mark, String src, String type, String data, int error) {
        String text = mark + ":SRC=" + src + ";DEST=NET;TYPE=" + type + ";\r\nDATA:"
                + (data.isEmpty() ? "result=" + (error == 0 ? "ok" : "fail") + ";" : data)
                + "\r\nACK:MARK=" + (error == 0 ? "n" : "y") + ";DATA=" + error + "\r\n";
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        if (b.length > 255) {
            throw new IllegalStateException("Reply over 255 bytes: " + text);
        }
        return b;
    }

    private void resetSettings() {
        video.clear();
        video.putAll(parse("MaR=1080p;ROT=0;RT=3;VOL=2;WM=y;MaQ=3;MaEnc=h264"));
        photo.clear();
        photo.putAll(parse("SR=1080p;ROT=0;WM=y"));
        common.put("mic", "INT");
        image.clear();
        image.putAll(parse("channel=0;colorMode=0;saturation=50;contrast=50;sharpness=50;ELock=0;EPriority=0;"
                + "EMetering=0;EValue=-1;WBMode=0;WBLock=0;RGain=128;GGain=128;BGain=128;brightness=50"));
    }

    /** k=v pairs separated by ';' or a newline; keys without a value are dropped. */
    static Map<String, String> parse(String data) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : data.split("[;\n]")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && eq < pair.length() - 1) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    private static String join(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append(';');
        }
        return sb.toString();
    }

    /** Sends a status message ("1".."5") to every app on 29999, each in its own write, apart in time. */
    public synchronized void pushStatus(String message) {
        long wait = lastPush + PUSH_GAP_MS - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        for (Socket s : statusClients) {
            try {
                s.getOutputStream().write(message.getBytes(StandardCharsets.UTF_8));
                s.getOutputStream().flush();
            } catch (IOException e) {
                statusClients.remove(s);
                close(s);
            }
        }
        lastPush = System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- HTTP (80)

    private void serveHttp(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            File file = new File(folder, path);
            String method = ex.getRequestMethod();
            if (method.equals("POST") && path.equals("/")) {
                takeUpload(ex);
            } else if (method.equals("DELETE")) {
                ex.sendResponseHeaders(file.isFile() && file.delete() ? 200 : 404, -1);
            } else if (method.equals("GET") && file.isDirectory() && path.endsWith("/")) {
                sendList(ex, file);
            } else if (method.equals("GET")) {
                sendFile(ex, file, nanosPerByte);
            } else {
                ex.sendResponseHeaders(405, -1);
            }
        } finally {
            ex.close();
        }
    }

    private static void sendList(HttpExchange ex, File dir) throws IOException {
        StringBuilder html = new StringBuilder("<html><body><table><tbody id=\"list\">\n");
        File[] files = dir.listFiles(File::isFile);
        Arrays.sort(files == null ? new File[0] : files);
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd"), time = new SimpleDateFormat("HH:mm:ss");
        for (File f : files == null ? new File[0] : files) {
            Date at = new Date(f.lastModified());
            html.append("<tr><td><a href=\"").append(f.getName()).append("\">").append(f.getName())
                    .append("</a></td><td>").append(date.format(at)).append("</td><td>").append(time.format(at))
                    .append("</td><td>").append((f.length() + 1023) / 1024).append("K</td></tr>\n");
        }
        byte[] body = html.append("</tbody></table></body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    /** GET of one file with Content-Length and Range (206); also serves the update stand-in. */
    static void sendFile(HttpExchange ex, File file, long nanosPerByte) throws IOException {
        if (!file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        long total = file.length(), from = 0, to = total - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            from = Long.parseLong(r[0].trim());
            if (!r[1].trim().isEmpty()) {
                to = Math.min(to, Long.parseLong(r[1].trim()));
            }
            if (from >= total) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        }
        String name = file.getName().toLowerCase();
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".txt") ? "text/plain" : "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long length = to - from + 1;
        ex.sendResponseHeaders(range != null ? 206 : 200, length == 0 ? -1 : length);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(from);
            OutputStream out = ex.getResponseBody();
            byte[] buf = new byte[nanosPerByte > 0 ? 1024 : 65536];
            while (length > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, length));
                out.write(buf, 0, n);
                out.flush();
                length -= n;
                if (nanosPerByte > 0) {
                    // When throttling is set, the copy sleeps after each 1024-byte chunk; at 1000
                    // ns per byte that is 1 ms plus 24,000 ns per chunk.
                    Thread.sleep(nanosPerByte * n / 1_000_000, (int) (nanosPerByte * n % 1_000_000));
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** multipart/form-data: keeps each part named "file" (file name and bytes). */
    private void takeUpload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            ex.sendResponseHeaders(400, -1);
            return;
        }
        byte[] body = readAll(ex.getRequestBody());
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        for (int start = raw.indexOf(boundary); start >= 0; ) {
            int next = raw.indexOf(boundary, start + boundary.length());
            if (next < 0) {
                break;
            }
            String part = raw.substring(start + boundary.length() + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, Math.max(split, 0));
            if (split >= 0 && headers.contains("name=\"file\"")) {
                String fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                synchronized (this) {
                    // Uploaded firmware is only kept in memory by file name, and a later part with
                    // the same name replaces the earlier one; devInfo keeps firmware 1.0.0.1.
                    uploads.put(fileName, part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
            start = next;
        }
        byte[] ok = "OK".getBytes(StandardCharsets.US_ASCII);
        ex.sendResponseHeaders(200, ok.length);
        ex.getResponseBody().write(ok);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private static void close(AutoCloseable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception ignored) {
            // already closed
        }
    }

    // ---------------------------------------------------------------- state for tests

    public File getFolder() {
        return folder;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    /** Changes the recording flag; the status channel gets "2" or "3" when it changes. */
    public void setRecording(boolean on) {
        boolean changed;
        synchronized (this) {
            changed = recording != on;
            recording = on;
        }
        if (changed) {
            pushStatus(on ? "2" : "3");
        }
    }

    public synchronized void setRefuseLogin(boolean refuse) {
        refuseLogin = refuse;
    }

    /** Makes every request of this TYPE fail with MARK=y and the code; null makes it answer again. */
    public synchronized void setError(String type, Integer code) {
        if (code == null) {
            errors.remove(type);
        } else {
            errors.put(type, code);
        }
    }

    public synchronized int getPhotoCount() {
        return photoCount;
    }

    public synchronized int getRebootCount() {
        return rebootCount;
    }

    /** Work mode of FuncOpt/RdFuncNum: 1 video, 2 photo. */
    public synchronized int getMode() {
        return mode;
    }

    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    /** Video settings (RdFunc/WrFunc n=1): MaR, ROT, RT, VOL, WM, MaQ, MaEnc. */
    public synchronized String getVideoSetting(String key) {
        return video.get(key);
    }

    /** Photo settings (RdFunc/WrFunc n=2): SR, ROT, WM. */
    public synchronized String getPhotoSetting(String key) {
        return photo.get(key);
    }

    /** Common settings (RdCom/WrCom): mic (INT/EXT), date, week, time. */
    public synchronized String getCommonSetting(String key) {
        return common.get(key);
    }

    /** Image settings (MEDIASET RdIQ/WrIQ): the fields of RWIQDataPacket. */
    public synchronized String getImageSetting(String key) {
        return image.get(key);
    }

    public synchronized void setImageSetting(String key, String value) {
        image.put(key, value);
    }

    /** Device info (RdDevInfo): name, firmware, model. */
    public synchronized String getDeviceInfo(String key) {
        return devInfo.get(key);
    }

    public synchronized String getWifiName() {
        return wifiName;
    }

    public synchronized String getWifiPassword() {
        return wifiPassword;
    }

    /** DATA pairs of the last request of this TYPE ("login": name, password), or null if none came. */
    public synchronized Map<String, String> getLastRequest(String type) {
        return lastRequests.get(type);
    }

    /** Firmware upload parts named "file": file name to bytes. */
    public synchronized Map<String, byte[]> getUploads() {
        return new LinkedHashMap<>(uploads);
    }

    /** Slows file downloads to this many nanoseconds per byte (0: full speed). */
    public void setNanosPerByte(long nanos) {
        nanosPerByte = nanos;
    }

    public int getStatusConnections() {
        return statusClients.size();
    }
}
