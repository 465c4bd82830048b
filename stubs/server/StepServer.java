// Stand-in for the app's step and time server (tool-step-service / tool-appbase-service), which
// cannot be had. Single-file Java, JDK only: java stubs/server/StepServer.java <port>
// Listens on 127.0.0.1. Every answer is the app's envelope {"code","msg","data"} (code 200 = success),
// except getTimeStamp, which answers BaseResp's shape {"data","code","errorMsg"}.
// Requests carry a JSON body {"data":{...}}. GET /debug/log lists the requests received, one per
// line: "METHOD path body".
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StepServer {
    // the key app.almanac.ui.EncryptUtil encrypts stepSecr with (AES/ECB/PKCS5Padding, Base64)
    static final String KEY = "bk7Qs2Lm9Xw4Tz6R";
    static final String STEP = "/tool-step-service/api/iosStep/";
    static final Pattern TIME = Pattern.compile("/tool-appbase-service/open/common/getTimeStamp/prdId=[^/]+/[^/]+");
    static final Set<String> issuedIds = new HashSet<>();
    static final StringBuilder log = new StringBuilder();
    static Integer steps; // null until an upload stored some

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", StepServer::handle);
        server.start();
        System.out.println("StepServer listening on 127.0.0.1:" + args[0]);
    }

    static synchronized void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer;
            int status = 200;
            if (path.equals("/debug/log")) {
                answer = log.toString();
            } else {
                log.append(ex.getRequestMethod()).append(' ').append(path).append(' ').append(body).append('\n');
                if (path.equals(STEP + "getUserStep")) {
                    answer = steps == null ? envelope(1001, "no steps held", "null") : envelope(200, "ok", "" + steps);
                } else if (path.equals(STEP + "getBusinessId")) {
                    String id = UUID.randomUUID().toString().replace("-", "");
                    issuedIds.add(id);
                    answer = envelope(200, "ok", quote(id));
                } else if (path.equals(STEP + "androidStep")) {
                    answer = androidStep(field(body, "stepSecr"));
                } else if (TIME.matcher(path).matches()) {
                    answer = "{\"data\":" + quote("" + System.currentTimeMillis()) + ",\"code\":200,\"errorMsg\":false}";
                } else {
                    status = 404;
                    answer = envelope(404, "no such path", "null");
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    // stepSecr = AES(steps + "_" + businessId); the id must be one this server issued
    static String androidStep(String secret) {
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            plain = new String(cipher.doFinal(Base64.getDecoder().decode(secret)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return envelope(1002, "stepSecr unreadable", "null");
        }
        int cut = plain.indexOf('_');
        if (cut < 0 || !issuedIds.contains(plain.substring(cut + 1))) {
            return envelope(1003, "businessId not issued", "null");
        }
        steps = Integer.parseInt(plain.substring(0, cut));
        return envelope(200, "ok", "{\"stepNum\":" + steps + "}");
    }

    // the string value of "name" in the request's JSON body, or "" without one
    static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
        return m.find() ? m.group(1).replace("\\/", "/") : "";
    }

    static String envelope(int code, String msg, String dataJson) {
        return "{\"code\":" + code + ",\"msg\":" + quote(msg) + ",\"data\":" + dataJson + "}";
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
