/*
 * Starts a JDK HttpServer on a free localhost port. Its /api handler records the request method
 * and the decoded parameters into the static map received, then answers with fixed JSON or an
 * empty body. The tests call CommonUtils.rest for every RestMethod and check both the parsed
 * answer and the sign parameter the server saw. They also pin the format of createSignData and of
 * getSignature. received is cleared on each request, so it must be read right after the call it
 * belongs to.
 */
package com.ixtavan.doorgod.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixtavan.doorgod.dto.RestfulResult;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CommonUtilsTest {

    private static HttpServer server;
    private static final Map<String, String> received = new HashMap<String, String>();

    /** A REST server on localhost: /api/echo answers JSON and records the request; /api/blank answers nothing. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl reads the chosen one back.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.clear();
            received.put("method", exchange.getRequestMethod());
            // The parameters come from the query when there is one, otherwise from the body. Each
            // pair is split only at its first "=".
            for (String pair : (query != null ? query : body).split("&")) {
                String[] kv = pair.split("=", 2);
                received.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            // Besides code, msg and data, the answer carries an "extra" field, so the tests pass
            // only if rest ignores unknown fields.
            byte[] answer = exchange.getRequestURI().getPath().endsWith("blank") ? new byte[0]
                    : "{\"code\":0,\"msg\":\"好\",\"data\":{\"n\":1},\"extra\":true}".getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /**
     * A new map is built on each call, so the signature check works from the untouched three
     * parameters even if rest adds to or changes the map it was given.
     */
    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("secureKey", "k3y");
        params.put("userId", "42");
        params.put("name", "张三");
        return params;
    }

    @Test
    public void restSendsSignedParametersAndReadsTheJsonAnswer() throws Exception {
        for (CommonUtils.RestMethod method : CommonUtils.RestMethod.values()) {
            Map<String, String> params = params();
            RestfulResult<Object> result = CommonUtils.rest(method, baseUrl(), "api", "echo", null, params, null);

            assertEquals(0, result.getCode());
            assertEquals("好", result.getMsg());
            // The JSON number 1 arrives as an Integer inside a Map.
            assertEquals(1, ((Map<?, ?>) result.getData()).get("n"));
            assertEquals(method.name(), received.get("method"));
            assertEquals("张三", received.get("name"));
            String signData = CommonUtils.createSignData(method.name(), "api", "echo", null, params());
            // The server must have received the signature computed over the sign data with the
            // value of secureKey, "k3y", as the key.
            assertEquals(CommonUtils.getSignature(signData.getBytes("UTF-8"), "k3y".getBytes("UTF-8")), received.get("sign"));
        }
    }

    @Test
    public void restTurnsABlankAnswerIntoCodeOne() throws Exception {
        RestfulResult<Object> result = CommonUtils.rest(CommonUtils.RestMethod.GET, baseUrl(), "api", "blank", null, params(), null);
        // An empty body turns into code 1 with this fixed message.
        assertEquals(1, result.getCode());
        assertEquals("返回信息异常", result.getMsg());
    }

    @Test
    public void signDataOrdersValuesByNameAndKeepsEmptyPlaces() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "  ");
        // The method is lower-cased and followed by the controller and the action. The null list
        // entry leaves an empty place, then comes "7", then the map values ordered by name a, b,
        // c; the blank "  " becomes "". Everything is joined with "-", giving
        // "post-ctl-act--7-1-2-".
        assertEquals("post-ctl-act--7-1-2-", CommonUtils.createSignData("POST", "ctl", "act", Arrays.asList(null, "7"), params));
        // The empty controller still keeps its place, while the null list and null map add
        // nothing.
        assertEquals("get--auth", CommonUtils.createSignData("GET", "", "auth", null, null));
    }

    @Test
    public void signatureIsTheBase64HmacSha1OfTheData() throws Exception {
        // RFC 2202 test case 2
        assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=", CommonUtils.getSignature("what do ya want for nothing?".getBytes(), "Jefe".getBytes()));
        // The same data with a different key gives a different signature.
        assertFalse(CommonUtils.getSignature("a".getBytes(), "k".getBytes()).equals(CommonUtils.getSignature("a".getBytes(), "l".getBytes())));
    }
}
