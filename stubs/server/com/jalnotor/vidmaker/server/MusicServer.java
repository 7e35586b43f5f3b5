// Stand-in for the music server behind https://media.example/music/<popular|latest|free>/<Title>.mp3:
// a small HTTPS file server on 127.0.0.1:443 with its own certificate for media.example
// (stubs/server/media.example.p12, password changeit) that serves the files under stubs/server/music
// and answers 404 for anything else. stubs/server/hosts points media.example at this machine.
package com.jalnotor.vidmaker.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.StandardSocketOptions;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class MusicServer {

    private static final File DIR = new File("stubs/server");
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static ServerSocket serverSocket;

    /** Starts the server once, on daemon threads; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (serverSocket != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "media.example.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        serverSocket = context.getServerSocketFactory().createServerSocket();
        // Several test JVMs of the team may run at once: each binds the port too.
        serverSocket.setOption(StandardSocketOptions.SO_REUSEPORT, true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443));

        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread worker = new Thread(() -> serve(socket), "music-server-connection");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "music-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** One request per connection: GET of a file under music/, else 404. */
    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            // The rest of the head is read and dropped.
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            }
            OutputStream out = s.getOutputStream();
            File file = requestedFile(requestLine);
            if (file == null) {
                byte[] body = "Not found\n".getBytes(StandardCharsets.US_ASCII);
                out.write(("HTTP/1.1 404 Not Found\r\nContent-Type: text/plain\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
            } else {
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: audio/mpeg\r\nContent-Length: " + file.length()
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                if (!requestLine.startsWith("HEAD ")) {
                    Files.copy(file.toPath(), out);
                }
            }
            out.flush();
        } catch (IOException e) {
            // The client went away (e.g. the idle connection a download opens first).
        }
    }

    /** The file a "GET <path> HTTP/1.1" line names, or null. The path may hold raw spaces. */
    private static File requestedFile(String requestLine) throws IOException {
        if (requestLine == null || !(requestLine.startsWith("GET ") || requestLine.startsWith("HEAD "))) {
            return null;
        }
        int end = requestLine.lastIndexOf(" HTTP/");
        int start = requestLine.indexOf(' ') + 1;
        if (end < start) {
            return null;
        }
        String path = URLDecoder.decode(requestLine.substring(start, end).replace("+", "%2B"), "UTF-8");
        if (!path.startsWith("/music/")) {
            return null;
        }
        File root = new File(DIR, "music").getCanonicalFile();
        File file = new File(root, path.substring("/music/".length())).getCanonicalFile();
        if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
            return null;
        }
        return file;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("UTF-8");
    }
}
