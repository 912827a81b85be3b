/*
 * Calls the module sign-in service directly with AuthToken objects built from fresh fixture rows.
 * It then checks the redirect the service returns, the user row it leaves, the JSON it caches and
 * the errors it throws on refusal. Fixtures give each test its own application and client, so user
 * lookups by client row id see only that test's users. It also checks how the client service
 * groups clients that share a union id.
 */
package com.ixtavan.doorgod.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixtavan.doorgod.Fixtures;
import com.ixtavan.doorgod.dal.sys.dao.DoorGodUserDao;
import com.ixtavan.doorgod.dal.sys.po.DoorGodApplication;
import com.ixtavan.doorgod.dal.sys.po.DoorGodClient;
import com.ixtavan.doorgod.dal.sys.po.DoorGodUser;
import com.ixtavan.doorgod.enums.ServiceStatus;
import com.ixtavan.doorgod.enums.UserStatus;
import com.ixtavan.doorgod.errorcode.CommonErrorCode;
import com.ixtavan.doorgod.exception.DoorGodException;
import com.ixtavan.doorgod.sal.sys.dto.AuthToken;
import com.ixtavan.doorgod.sal.sys.service.DoorGodApplicationService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

public class ServiceLayerTest {

    private final ApplicationContext context = Fixtures.context();
    private final DoorGodApplicationService service = context.getBean(DoorGodApplicationService.class);
    private final DoorGodUserDao users = context.getBean(DoorGodUserDao.class);

    /**
     * Builds the sign-in that a module system would hand over. Role 3 is the role the tests then
     * look users up by.
     */
    private static AuthToken authToken(DoorGodApplication app, DoorGodClient client, long userId, String userName, String redirectUrl) {
        AuthToken authToken = new AuthToken();
        authToken.setAppId(app.getAppId());
        authToken.setSecretKey(app.getSecureKey());
        authToken.setOrgId(client.getOrgId());
        authToken.setOrgName("一中");
        authToken.setClientType(1);
        authToken.setSystemType(2);
        authToken.setUserId(userId);
        authToken.setUserRole(3);
        authToken.setUserName(userName);
        authToken.setTimestamp(12345L);
        authToken.setRedirectUrl(redirectUrl);
        return authToken;
    }

    @Test
    public void moduleSignInRedirectsWithTheCacheKeyOfTheUser() throws Exception {
        DoorGodApplication app = Fixtures.app(context, 1);
        DoorGodClient client = Fixtures.client(context, app.getId(), Fixtures.newId(), 0, 1, -1, 30);
        long userId = Fixtures.newId();

        // The answer is the redirect URL with a token query parameter appended.
        String redirect = service.auth(authToken(app, client, userId, "韩梅梅", "http://hw.localhost/home"));

        // The token is tx:hw: followed by 32 lowercase hex digits.
        assertTrue(redirect, redirect.matches("http://hw\\.localhost/home\\?token=tx:hw:[0-9a-f]{32}"));
        DoorGodUser user = users.getUserByParams(client.getId(), userId, 3);
        // The token is itself the cache key of a JSON description of the signed-in user.
        String json = (String) context.getBean(CacheClient.class).get(redirect.substring(redirect.indexOf("tx:hw:")));
        Map<?, ?> info = new ObjectMapper().readValue(json, Map.class);
        // Jackson reads JSON integers that fit in an int as Integer, and fixture ids stay below
        // Integer.MAX_VALUE, hence intValue on the row ids.
        assertEquals(user.getId().intValue(), info.get("userId"));
        assertEquals("韩梅梅", info.get("userName"));
        assertEquals(client.getId().intValue(), info.get("clientId"));
        assertEquals("一中", info.get("orgName"));

        // A second sign-in by the same user, with a new name and a redirect URL that already has a
        // query.
        String again = service.auth(authToken(app, client, userId, "Han Meimei", "http://hw.localhost/home?x=1"));
        // With a query already present, the token is joined with & instead of ?.
        assertTrue(again, again.startsWith("http://hw.localhost/home?x=1&token=tx:hw:"));
        DoorGodUser renamed = users.getUserByParams(client.getId(), userId, 3);
        // It is the same row, renamed, so the service updated the existing user rather than adding
        // one.
        assertEquals(user.getId(), renamed.getId());
        assertEquals("Han Meimei", renamed.getUserName());
    }

    /**
     * Passes only when auth throws a DoorGodException carrying PERMISSION_DENY and exactly the
     * given message; a successful sign-in fails the test.
     */
    private void assertDenied(AuthToken authToken, String message) throws Exception {
        try {
            service.auth(authToken);
            fail("signed in: " + message);
        } catch (DoorGodException e) {
            assertSame(CommonErrorCode.PERMISSION_DENY, e.getErrorCode());
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void moduleSignInRefusesMissingExpiredOfflineAndDisabled() throws Exception {
        DoorGodApplication app = Fixtures.app(context, 1);
        DoorGodClient client = Fixtures.client(context, app.getId(), Fixtures.newId(), 0, 1, -1, 30);
        AuthToken wrongKey = authToken(app, client, 1, "x", "/");
        wrongKey.setSecretKey("wrong");
        // A wrong secret key and, below, an org with no client share one message.
        assertDenied(wrongKey, "平台/机构未开通模块系统权限");
        // An unsaved client that carries only a fresh org id, so the app has no client for that
        // org.
        DoorGodClient otherOrg = new DoorGodClient();
        otherOrg.setOrgId(Fixtures.newId());
        assertDenied(authToken(app, otherOrg, 1, "x", "/"), "平台/机构未开通模块系统权限");

        DoorGodApplication expiredApp = Fixtures.app(context, 1);
        DoorGodClient expired = Fixtures.client(context, expiredApp.getId(), Fixtures.newId(), 0, 1, -30, -1);
        // A client whose window ended yesterday and, below, an offline client share another
        // message.
        assertDenied(authToken(expiredApp, expired, 1, "x", "/"), "平台/机构开通的模块功能已过期或模块已下线");
        DoorGodApplication offlineApp = Fixtures.app(context, 1);
        DoorGodClient offline = Fixtures.client(context, offlineApp.getId(), Fixtures.newId(), 0,
                ServiceStatus.OFFLINE.getStatus(), -1, 30);
        assertDenied(authToken(offlineApp, offline, 1, "x", "/"), "平台/机构开通的模块功能已过期或模块已下线");

        long userId = Fixtures.newId();
        // Signs in once so that the user row exists before it is disabled.
        service.auth(authToken(app, client, userId, "x", "/"));
        DoorGodUser user = users.getUserByParams(client.getId(), userId, 3);
        user.setStatus(UserStatus.DISABLE.getStatus());
        users.update(user, "status");
        // The disabled user gets a message of its own.
        assertDenied(authToken(app, client, userId, "x", "/"), "平台/机构该用户已被禁止使用此模块");
    }

    @Test
    public void unionClientsAreListedTogether() {
        DoorGodClientService clients = context.getBean(DoorGodClientService.class);
        DoorGodApplication app = Fixtures.app(context, 1);
        int union = (int) Fixtures.newId();
        DoorGodClient first = Fixtures.client(context, app.getId(), Fixtures.newId(), union, 1, -1, 30);
        DoorGodClient second = Fixtures.client(context, app.getId(), Fixtures.newId(), union, 1, -1, 30);
        DoorGodClient alone = Fixtures.client(context, app.getId(), Fixtures.newId(), 0, 1, -1, 30);

        // getClientsByUnion takes a client row id and returns the ids of the clients that share
        // its union id.
        assertEquals(new HashSet<Long>(Arrays.asList(first.getId(), second.getId())),
                new HashSet<Long>(clients.getClientsByUnion(second.getId())));
        // A client with union 0 gets only its own id back.
        assertEquals(Collections.singletonList(alone.getId()), clients.getClientsByUnion(alone.getId()));
        // An id with no client row comes back alone as well.
        assertEquals(Collections.singletonList(-5L), clients.getClientsByUnion(-5L));
    }
}
