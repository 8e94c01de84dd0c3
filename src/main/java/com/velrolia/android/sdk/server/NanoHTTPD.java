/*
 * Binds a server socket to the loopback address only, so only this device can connect. A daemon
 * listener thread accepts connections and starts one thread per connection to run handle. handle
 * reads the request line and headers, splits the query off into parms, calls the subclass's serve
 * and copies the response body to the socket before closing it. Connections share nothing here,
 * but serve may run on several threads at once. stop closes the socket, which ends the accept
 * loop.
 */
package com.velrolia.android.sdk.server;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * A small HTTP server on a port of this device: each request (method, path, headers, query
 * parameters) is handed to {@link #serve}, and its {@link Response} is written back. The SDK's
 * web views load the ads' pages and files from it.
 */
public abstract class NanoHTTPD {
    private final ServerSocket serverSocket;
    private final Thread listener;

    /** One answer: its status line ("200 OK"), MIME type and body. */
    public static class Response {
        public final String status;
        public final String mimeType;
        public final InputStream data;

        public Response(String status, String mimeType, InputStream data) {
            this.status = status;
            this.mimeType = mimeType;
            this.data = data;
        }

        /**
         * Encodes txt as UTF-8; with the other constructor data may be null, and then only the
         * status and header lines are sent.
         */
        public Response(String status, String mimeType, String txt) {
            this(status, mimeType, new ByteArrayInputStream(txt.getBytes(StandardCharsets.UTF_8)));
        }
    }

    /**
     * Starts serving on port of this device.
     *
     * @param wwwroot not used: every request goes to {@link #serve}
     * @throws IOException when the port can't be had (a {@link java.net.BindException} when it is taken)
     */
    public NanoHTTPD(int port, File wwwroot) throws IOException {
        // Allows a backlog of 50 pending connections; binding to loopback keeps the port off the
        // device's network interfaces.
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        listener = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        // accept throws once stop closes the socket, which ends the loop and the
                        // thread.
                        final Socket socket = serverSocket.accept();
                        // One thread per connection, so a slow serve or client never holds up the
                        // next accept.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(socket);
                            }
                        }).start();
                    }
                } catch (IOException stopped) {
                    // the server socket was closed
                }
            }
        });
        // As a daemon, the listener does not keep the process alive if stop is never called.
        listener.setDaemon(true);
        listener.start();
    }

    /**
     * parms are the decoded query parameters, header names are lower-case, and files is always
     * empty; the request body is never read.
     */
    public abstract Response serve(String uri, String method, Properties header, Properties parms, Properties files);

    /** Stops serving. */
    public void stop() {
        try {
            serverSocket.close();
            // Waits for the listener to leave its loop, so no connection is accepted after stop
            // returns; connection threads already running go on.
            listener.join();
        } catch (IOException | InterruptedException e) {
            // already stopped
        }
    }

    private void handle(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // If the client closes before sending a line, readLine gives null and String.valueOf
            // makes it "null", so method becomes "null" and uri "/".
            StringTokenizer request = new StringTokenizer(String.valueOf(in.readLine()));
            // Example: "GET /ad.html?w=320&h=50 HTTP/1.1" gives method "GET" and uri
            // "/ad.html?w=320&h=50"; the protocol token is ignored.
            String method = request.hasMoreTokens() ? request.nextToken() : "";
            String uri = request.hasMoreTokens() ? request.nextToken() : "/";
            Properties parms = new Properties();
            int query = uri.indexOf('?');
            if (query >= 0) {
                // For that example, parms get w=320 and h=50 and uri becomes "/ad.html". A field
                // without '=' or with an empty name is skipped, and a repeated name keeps its last
                // value.
                for (String field : uri.substring(query + 1).split("&")) {
                    int at = field.indexOf('=');
                    if (at > 0) {
                        parms.put(decode(field.substring(0, at)), decode(field.substring(at + 1)));
                    }
                }
                uri = uri.substring(0, query);
            }
            Properties header = new Properties();
            // Reads header lines up to the blank line that ends them. Names are trimmed and
            // lower-cased so serve can look them up without regard to case, and a line without a
            // colon is skipped.
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                int at = line.indexOf(':');
                if (at > 0) {
                    header.put(line.substring(0, at).trim().toLowerCase(), line.substring(at + 1).trim());
                }
            }
            // The path is decoded only after the query was split off, so an encoded '?' in the
            // path stays part of the path.
            Response response = serve(decode(uri), method, header, parms, new Properties());
            OutputStream out = socket.getOutputStream();
            // Sends HTTP/1.0 with Connection: close and no Content-Length, so the client takes the
            // body to end when the socket closes in finally.
            out.write(("HTTP/1.0 " + response.status + "\r\nContent-Type: " + response.mimeType
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            if (response.data != null) {
                byte[] buffer = new byte[8192];
                // Copies the body 8 KB at a time until the stream is exhausted, then closes it; an
                // IOException skips that close.
                for (int n; (n = response.data.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                response.data.close();
            }
            out.flush();
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /**
     * Turns '+' into a space and %XX escapes into UTF-8 characters; a malformed escape throws
     * IllegalArgumentException, and then the text is returned undecoded.
     */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return text;
        }
    }
}
