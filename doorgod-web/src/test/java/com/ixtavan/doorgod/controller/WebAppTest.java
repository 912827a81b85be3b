/*
 * Starts the web app in an embedded Jetty on a free port and posts signed sign-in forms to the
 * auth controller over real HTTP. It then checks the answers against the database rows and cache
 * entries, read through the same Spring root context that serves the requests. Fixtures give each
 * test a fresh application and client, so the tests share the server but no data. The server
 * starts once before all tests and stops after them, and url needs it started to learn the port.
 */
package com.ixtavan.doorgod.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixtavan.doorgod.Fixtures;
import com.ixtavan.doorgod.dal.sys.dao.DoorGodUserDao;
import com.ixtavan.doorgod.dal.sys.po.DoorGodApplication;
import com.ixtavan.doorgod.dal.sys.po.DoorGodClient;
import com.ixtavan.doorgod.dal.sys.po.DoorGodUser;
import com.ixtavan.doorgod.dto.Token;
import com.ixtavan.doorgod.enums.UserStatus;
import com.ixtavan.doorgod.service.CacheClient;
import com.ixtavan.doorgod.utils.LoginUtil;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/** The war as Jetty runs it: web.xml, its Spring contexts, the controller and the filter. */
public class WebAppTest {

    private static Server server;
    private static ApplicationContext context;
    /**
     * One client serves every request. Built with defaults, it follows no redirects, so a body
     * comes from the URL that was asked for.
     */
    private static final HttpClient http = HttpClient.newHttpClient();

    /** Where the module system sends its users back to: says who the controller signed in. */
    public static class HomeServlet extends HttpServlet {
        @Override
        protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            // Reads the user that the auth controller signed in. The sign-in test expects this
            // text as the answer to its own POST, which holds only if the controller forwards here
            // within that same request.
            resp.getWriter().write("home of " + LoginUtil.getCurrentUser().getUserId());
        }
    }

    /** A cached value that cannot be read back, as one written by another build of its class. */
    public static class Unreadable implements Serializable {
        /**
         * Throws on every read, so getting this value back from the cache fails while
         * deserializing. The sign-in test uses it to show that such a failure is answered like an
         * unknown token.
         */
        private void readObject(ObjectInputStream in) throws IOException {
            throw new InvalidClassException("written by another build");
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port, which url reads back from the connector.
        server = new Server(0);
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
        // Parent-first loading makes the webapp use the test classpath's copies of the app's
        // classes, so the test can cast beans and cached Tokens to its own types.
        webapp.setParentLoaderPriority(true);
        // Mounted at the path that params sends as redirectUrl.
        webapp.addServlet(new ServletHolder(new HomeServlet()), "/home");
        server.setHandler(webapp);
        server.start();
        // This is the root context that web.xml's listener built, so the beans here are the ones
        // the requests use.
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(webapp.getServletContext());
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static String url(String path) {
        // Valid only after start, when getLocalPort returns the port chosen for port 0.
        return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path;
    }

    private static HttpResponse<String> post(Map<String, String> params) throws Exception {
        return post(params, "en");
    }

    /**
     * Keys go unencoded since they are plain ASCII names. Values are URL-encoded in UTF-8 so the
     * non-ASCII user name arrives intact. The Accept-Language header lets a test vary the locale
     * of the refusal page.
     */
    private static HttpResponse<String> post(Map<String, String> params, String language) throws Exception {
        String form = params.entrySet().stream()
                .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
        return http.send(HttpRequest.newBuilder(URI.create(url("/authrization/auth.do")))
                .header("Content-Type", "application/x-www-form-urlencoded").header("Accept-Language", language)
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
    }

    private static HttpResponse<String> get(String path, String cookie) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url(path)));
        // A null cookie sends the request with no login cookie at all, as the logout loop does.
        if (cookie != null) {
            request.header("Cookie", "watchdog_front_ut=" + cookie);
        }
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * These are the fields a module system posts. The secureKey travels along with them, and
     * Fixtures.sign then adds the sign computed over all of them.
     */
    private static Map<String, String> params(DoorGodApplication app, DoorGodClient client, long userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", app.getAppId());
        params.put("secureKey", app.getSecureKey());
        params.put("orgId", String.valueOf(client.getOrgId()));
        params.put("userId", String.valueOf(userId));
        params.put("userRole", "1");
        params.put("systemType", "1");
        params.put("userName", "李雷");
        params.put("cover", "c.png");
        params.put("redirectUrl", "/home");
        return params;
    }

    /**
     * Fails, with the header as its message, when the first Set-Cookie is missing or names another
     * cookie. The value is what lies between the equals sign and the first ';', so
     * watchdog_front_ut=abc; Path=/ gives abc.
     */
    private static String cookieOf(HttpResponse<String> response) {
        String setCookie = response.headers().firstValue("Set-Cookie").orElse("");
        assertTrue(setCookie, setCookie.startsWith("watchdog_front_ut="));
        return setCookie.substring("watchdog_front_ut=".length(), setCookie.indexOf(';'));
    }

    @Test
    public void signInSetsTheCookieThatLetsPagesThrough() throws Exception {
        DoorGodApplication app = Fixtures.app(context, 1);
        // Offsets -1 and 30 make the client open from a day ago to thirty days ahead.
        DoorGodClient client = Fixtures.client(context, app.getId(), Fixtures.newId(), 0, 1, -1, 30);
        long userId = Fixtures.newId();

        HttpResponse<String> signIn = post(Fixtures.sign(params(app, client, userId), app.getSecureKey()));

        assertEquals("home of " + userId, signIn.body());
        String cookie = cookieOf(signIn);
        // Sign-in stored the user under the client row id, the posted userId and role 1.
        DoorGodUser user = context.getBean(DoorGodUserDao.class).getUserByParams(client.getId(), userId, 1);
        assertEquals("李雷", user.getUserName());
        // The cookie value is the cache key of the Token, and the Token's id is the user row's id.
        Token token = (Token) context.getBean(CacheClient.class).get(cookie);
        assertEquals(user.getId(), token.getId());
        assertEquals(client.getOrgId(), token.getOrgId());

        // With the cookie, the filter lets the page through.
        assertTrue(get("/noauth.html?page=1", cookie).body().contains("<html>"));
        String jump = "{\"msg\":\"\",\"code\":0,\"data\":null}";
        // An unknown cookie gets the jump JSON instead of the page.
        assertEquals(jump, get("/noauth.html", "unknown").body());
        context.getBean(CacheClient.class).set("unreadable", new Unreadable(), 60);
        // A cached value that fails to deserialize is answered the same way.
        assertEquals(jump, get("/noauth.html", "unreadable").body());
        // every server thread, the one that signed the user in too, drops its last user
        for (int i = 0; i < 8; i++) {
            assertEquals(jump, get("/logout.json", null).body());
        }
    }

    @Test
    public void aSecondSignInFindsTheUserAndGetsANewToken() throws Exception {
        DoorGodApplication app = Fixtures.app(context, 1);
        DoorGodClient client = Fixtures.client(context, app.getId(), Fixtures.newId(), 0, 1, -1, 30);
        long userId = Fixtures.newId();

        String first = cookieOf(post(Fixtures.sign(params(app, client, userId), app.getSecureKey())));
        String second = cookieOf(post(Fixtures.sign(params(app, client, userId), app.getSecureKey())));

        // Each sign-in caches a new token key, yet both tokens carry the same user row id, so the
        // second sign-in found the existing row instead of adding one.
        assertTrue(!first.equals(second));
        CacheClient cache = context.getBean(CacheClient.class);
        assertEquals(((Token) cache.get(first)).getId(), ((Token) cache.get(second)).getId());
    }

    @Test
    public void refusedSignInsAnswerWhy() throws Exception {
        DoorGodApplication app = Fixtures.app(context, 1);
        DoorGodClient client = Fixtures.client(context, app.getId(), Fixtures.newId(), 0, 1, -1, 30);

        // Signed with a key that is not the app's, so the sign check fails whatever the language.
        Map<String, String> wrongSign = Fixtures.sign(params(app, client, Fixtures.newId()), "another-key");
        for (String language : new String[] {"en", "zh-CN"}) {
            // decoded in the charset that the forward's header names, then read as a browser reads HTML
            assertTrue(StringEscapeUtils.unescapeHtml(post(wrongSign, language).body()).contains("<p>无权访问</p>"));
        }

        // A correctly signed request whose redirect target lies under WEB-INF is refused with the
        // same page.
        Map<String, String> intoWebInf = params(app, client, Fixtures.newId());
        intoWebInf.put("redirectUrl", "/WEB-INF/web.xml");
        assertTrue(StringEscapeUtils.unescapeHtml(post(Fixtures.sign(intoWebInf, app.getSecureKey())).body()).contains("<p>无权访问</p>"));

        // An app with the disabled status is refused with the bare message as the whole body, with
        // no HTML page around it.
        DoorGodApplication closed = Fixtures.app(context, UserStatus.DISABLE.getStatus());
        assertEquals("无权访问-尚未开通对应的功能权限", post(Fixtures.sign(params(closed, client, 1), closed.getSecureKey())).body());

        DoorGodApplication expiredApp = Fixtures.app(context, 1);
        // Offsets -30 and -1 put the client's whole window in the past.
        DoorGodClient expired = Fixtures.client(context, expiredApp.getId(), Fixtures.newId(), 0, 1, -30, -1);
        assertEquals("无权访问-机构未开通或权限已过期",
                post(Fixtures.sign(params(expiredApp, expired, 1), expiredApp.getSecureKey())).body());

        long userId = Fixtures.newId();
        assertNotNull(cookieOf(post(Fixtures.sign(params(app, client, userId), app.getSecureKey()))));
        DoorGodUser user = context.getBean(DoorGodUserDao.class).getUserByParams(client.getId(), userId, 1);
        // Disabling the stored user, writing only its status column, makes the next sign-in by
        // that user be refused.
        user.setStatus(UserStatus.DISABLE.getStatus());
        context.getBean(DoorGodUserDao.class).update(user, "status");
        assertEquals("无权访问-用户权限被禁用", post(Fixtures.sign(params(app, client, userId), app.getSecureKey())).body());
    }
}
