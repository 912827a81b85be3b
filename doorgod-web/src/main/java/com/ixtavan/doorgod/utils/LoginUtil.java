/*
 * Tracks the logged-in Token for the current request thread and ties it to a cache entry keyed by
 * the "watchdog_front_ut" value. The init methods look up that key, from the cookie or, for the
 * API variant, first from a request parameter. They put a cached Token into the thread-local and
 * renew its entry for 86400 seconds. refreshUserCache swaps in a new Token, and
 * removeCurrentApiUser deletes the entry and the cookie. getCurrentUser returns only what an
 * earlier call on the same thread stored.
 */
package com.ixtavan.doorgod.utils;

import com.ixtavan.doorgod.dto.Token;
import com.ixtavan.doorgod.dal.sys.po.DoorGodClient;
import com.ixtavan.doorgod.service.CacheClient;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginUtil {
  private static final Logger logger = LoggerFactory.getLogger(LoginUtil.class);
  /**
   * Each thread sees only the Token set on it; the value is null until setCurrentUser runs on that
   * thread.
   */
  public static final ThreadLocal<Token> currentUser =
      new ThreadLocal<Token>();


  public static String getCookieValue(HttpServletRequest req, HttpServletResponse res,
      String cookieName) {
    // The response argument is not used; only the request's cookies are read.
    return CookieWrapper.getCookieValue(req, cookieName);
  }

  public static void setCurrentUser(Token user) {
    currentUser.set(user);
  }

  public static Token getCurrentUser() {
    return currentUser.get();
  }

  public static void initCurrentUser(HttpServletRequest req, CacheClient loginCache) {
    String key = CookieWrapper.getCookieValue(req, "watchdog_front_ut");
    if (StringUtils.isNotBlank(key)) {
      // A missing entry leaves the thread-local untouched, and a non-Token entry is logged and
      // also ignored. A hit rewrites the entry with a fresh 86400-second lifetime, so each request
      // extends the session.
      Object user = loginCache.get(key);
      if (user != null) {
        if (user instanceof Token) {
          setCurrentUser((Token) user);
          loginCache.set(key, user, 86400L);
        } else {
          logger.error("The user is not front system.");
        }
      }
    }
  }

  public static void refreshUserCache(HttpServletRequest req, CacheClient defaultCache,
      Token baseUser) {
    // The request parameter takes precedence over the cookie.
    String key = req.getParameter("watchdog_front_ut");
    if (StringUtils.isBlank(key)) {
      key = CookieWrapper.getCookieValue(req, "watchdog_front_ut");
    }
    setCurrentUser(baseUser);
    // The thread-local is always replaced, but the cache is written only when the key already
    // holds a Token, so this never creates a new cached session.
    if (StringUtils.isNotBlank(key) && defaultCache.get(key) instanceof Token) {
      defaultCache.set(key, baseUser, 86400L);
    }

  }

  public static void initCurrentApiUser(HttpServletRequest req, CacheClient loginCache) {
    String key = req.getParameter("watchdog_front_ut");
    if (StringUtils.isBlank(key)) {
      key = CookieWrapper.getCookieValue(req, "watchdog_front_ut");
    }
    if (StringUtils.isNotBlank(key)) {
      Object user = loginCache.get(key);
      if (user != null) {
        if (user instanceof Token) {
          setCurrentUser((Token) user);
          loginCache.set(key, user, 86400L);
        } else {
          logger.error("The user is not front system.");
        }
      }
    }
  }

  public static void removeCurrentApiUser(HttpServletRequest request, HttpServletResponse response,
      CacheClient loginCache, String domain) {
    String key = request.getParameter("watchdog_front_ut");
    if (StringUtils.isBlank(key)) {
      key = CookieWrapper.getCookieValue(request, "watchdog_front_ut");
    }
    if (StringUtils.isNotBlank(key)) {
      // The cache entry and the cookie are removed only when a key is found. The thread-local is
      // not cleared here.
      loginCache.delete(key);
      CookieWrapper.clearCookie(response, "watchdog_front_ut", domain);
    }
  }

  public static int checkLoginStatus(DoorGodClient user) {
    return user.getStatus();
  }

  public static long timeout(DoorGodClient autoLogin) {
    // This equals 86400 seconds, the same lifetime the cache renewals use; the argument is
    // ignored.
    return 10800 * 8;
  }

  public static int expire(DoorGodClient autoLogin) {
    // Returns -1 whatever the argument.
    return -1;
  }

  public static String getLoginTokenBaseKey(long userId) throws Exception {
    // The id is turned into its decimal string first, so 42 is encrypted as "42".
    return AES.Encrypt(userId + "", "YOUR_16_BYTE_KEY");
  }
}
