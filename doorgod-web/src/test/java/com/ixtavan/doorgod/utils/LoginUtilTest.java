/*
 * Drives LoginUtil against the CacheClient bean from the Fixtures context, with mock requests that
 * carry a cache key in the watchdog_front_ut cookie, in the request parameter or in both. Before
 * each test a Token with user id 9 is stored under a fresh random key, and LoginUtil's current
 * user is cleared, since it is held statically and would otherwise leak from one test into the
 * next. A key that is missing from the cache, or whose entry is not a Token, yields no user.
 */
package com.ixtavan.doorgod.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixtavan.doorgod.Fixtures;
import com.ixtavan.doorgod.dal.sys.po.DoorGodClient;
import com.ixtavan.doorgod.dto.Token;
import com.ixtavan.doorgod.service.CacheClient;

import java.util.UUID;

import javax.servlet.http.Cookie;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class LoginUtilTest {

    private final CacheClient cache = Fixtures.context().getBean(CacheClient.class);
    /**
     * JUnit builds a new instance, and so a new key, for each test, which keeps the tests' entries
     * apart in the shared cache.
     */
    private final String key = "test:" + UUID.randomUUID();
    private final Token token = new Token();

    @Before
    public void signIn() {
        token.setUserId(9L);
        cache.set(key, token, 100);
        LoginUtil.setCurrentUser(null);
    }

    /**
     * A null cookie value adds no cookie at all, so the request offers a key only through the
     * parameter.
     */
    private static MockHttpServletRequest request(String cookie, String param) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        if (cookie != null) {
            request.setCookies(new Cookie("watchdog_front_ut", cookie));
        }
        request.setParameter("watchdog_front_ut", param);
        return request;
    }

    @Test
    public void currentUserComesFromTheCookieThroughTheCache() {
        // The key is valid but is sent only as the parameter, and initCurrentUser finds no user
        // from it.
        LoginUtil.initCurrentUser(request(null, key), cache);
        assertNull(LoginUtil.getCurrentUser());
        LoginUtil.initCurrentUser(request("unknown", null), cache);
        assertNull(LoginUtil.getCurrentUser());
        cache.set(key + ":other", "not a token", 100);
        LoginUtil.initCurrentUser(request(key + ":other", null), cache);
        assertNull(LoginUtil.getCurrentUser());

        LoginUtil.initCurrentUser(request(key, null), cache);
        assertEquals(Long.valueOf(9), LoginUtil.getCurrentUser().getUserId());
        cache.delete(key + ":other");
    }

    @Test
    public void apiUserTakesTheParameterBeforeTheCookie() {
        // Only the parameter carries a real key here, so the user found shows that
        // initCurrentApiUser reads the parameter when the cookie misses.
        LoginUtil.initCurrentApiUser(request("unknown", key), cache);
        assertEquals(Long.valueOf(9), LoginUtil.getCurrentUser().getUserId());
        // Reset so that the cookie-only check below cannot pass on the user left over from the
        // parameter case.
        LoginUtil.setCurrentUser(null);
        LoginUtil.initCurrentApiUser(request(key, null), cache);
        assertEquals(Long.valueOf(9), LoginUtil.getCurrentUser().getUserId());
    }

    @Test
    public void refreshOverwritesOnlyACachedToken() {
        Token renamed = new Token();
        renamed.setUserId(10L);
        LoginUtil.refreshUserCache(request(key, null), cache, renamed);
        assertSame(renamed, LoginUtil.getCurrentUser());
        assertEquals(Long.valueOf(10), ((Token) cache.get(key)).getUserId());

        // With no cookie and no entry under the parameter's key, refreshing must not create an
        // entry.
        LoginUtil.refreshUserCache(request(null, key + ":none"), cache, renamed);
        assertNull(cache.get(key + ":none"));
    }

    @Test
    public void removeDeletesTheEntryAndClearsTheCookie() {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The response drops the cookie by sending it back with max age 0 and an empty value.
        LoginUtil.removeCurrentApiUser(request(key, null), response, cache, "localhost");
        assertNull(cache.get(key));
        assertEquals(0, response.getCookie("watchdog_front_ut").getMaxAge());
        assertEquals("", response.getCookie("watchdog_front_ut").getValue());
    }

    @Test
    public void fixedValuesAndTheTokenBaseKey() throws Exception {
        DoorGodClient client = new DoorGodClient();
        client.setStatus(1);
        assertEquals(1, LoginUtil.checkLoginStatus(client));
        assertEquals(86400L, LoginUtil.timeout(client));
        assertEquals(-1, LoginUtil.expire(null));
        assertEquals(LoginUtil.getLoginTokenBaseKey(5), LoginUtil.getLoginTokenBaseKey(5));
        assertNotEquals(LoginUtil.getLoginTokenBaseKey(5), LoginUtil.getLoginTokenBaseKey(6));
        assertTrue(LoginUtil.getLoginTokenBaseKey(5).matches("[0-9a-f]{32}"));
    }
}
