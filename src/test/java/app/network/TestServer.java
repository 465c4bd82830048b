/*
 * Starts StepServer as a child JVM on a free local port, records the base URL and returns once the
 * server is listening. start must run before base or log are used, and the caller owns process and
 * must destroy it.
 */
package app.network;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;

/** Runs stubs/server/StepServer.java on a free port for the tests. */
class TestServer {
    static Process process;
    static String base;

    static void start() throws Exception {
        int port;
        // A ServerSocket on port 0 gets a free port from the system and is closed again so the
        // child can bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Runs the single-file source through this JDK's java launcher; the stubs.dir system
        // property must name the stubs directory.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                System.getProperty("stubs.dir") + "/server/StepServer.java", "" + port).redirectErrorStream(true).start();
        // Blocks until the first output line, the listening message printed after the server
        // starts. stderr is merged, so a startup error also ends the wait.
        new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        base = "http://127.0.0.1:" + port + "/";
    }

    /**
     * The server leaves requests to /debug/log out of its log, so reading the log does not change
     * it.
     */
    static String log() throws Exception {
        try (InputStream in = new URL(base + "debug/log").openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
