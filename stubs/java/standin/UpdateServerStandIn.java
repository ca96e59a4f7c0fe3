/*
 * Stand-in for the app's update server (update.example, www.vendor.example, firmware.example; stubs/hosts maps
 * them to 127.0.0.2): HTTP on port 80 serving GET of files from a folder (Version.txt, firmware zips, the app page).
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class UpdateServerStandIn {
    private String bindAddress = "127.0.0.2";
    private final File folder;
    private HttpServer http;

    public UpdateServerStandIn(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws Exception {
        File dir = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("update").toFile();
        UpdateServerStandIn server = new UpdateServerStandIn(dir);
        if (args.length > 1) {
            server.setBindAddress(args[1]);
        }
        server.start();
        System.out.println("Update server stand-in on " + server.getBindAddress() + ", files in " + dir);
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(bindAddress, 80), 0);
        http.createContext("/", ex -> {
            try {
                if (ex.getRequestMethod().equals("GET")) {
                    CameraStandIn.sendFile(ex, new File(folder, ex.getRequestURI().getPath()), 0);
                } else {
                    ex.sendResponseHeaders(405, -1);
                }
            } finally {
                ex.close();
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> CameraStandIn.daemon(r, "update-http")));
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public File getFolder() {
        return folder;
    }

    public String getBindAddress() {
        return bindAddress;
    }

    public void setBindAddress(String bindAddress) {
        this.bindAddress = bindAddress;
    }
}
