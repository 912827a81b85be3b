/*
 * Runs the same lookups through two dao layers on one database and expects both to agree: the
 * unqualified dao types, resolved in this test's own package, and the fully qualified dal.sys.dao
 * ones. Each test builds its rows with random client ids, union ids and roles, so rows from other
 * runs stay out of the counts. Users are saved through the unqualified user dao and read back
 * through both layers.
 */
package com.ixtavan.doorgod.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixtavan.doorgod.Fixtures;
import com.ixtavan.doorgod.dal.sys.dao.ClientServiceListDao;
import com.ixtavan.doorgod.dal.sys.po.ClientServiceList;
import com.ixtavan.doorgod.dal.sys.po.DoorGodApplication;
import com.ixtavan.doorgod.dal.sys.po.DoorGodClient;
import com.ixtavan.doorgod.dal.sys.po.DoorGodUser;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.context.ApplicationContext;

/** The web app's dao and doorgod-dao's dal.sys.dao on MariaDB. */
public class DaoLayersTest {

    /**
     * Each test instance takes the shared context from Fixtures, so the Spring context is built
     * once per JVM.
     */
    private final ApplicationContext context = Fixtures.context();
    private final com.ixtavan.doorgod.dal.sys.dao.DoorGodApplicationDao apps = context.getBean(com.ixtavan.doorgod.dal.sys.dao.DoorGodApplicationDao.class);
    private final DoorGodApplicationDao oldApps = context.getBean(DoorGodApplicationDao.class);
    private final com.ixtavan.doorgod.dal.sys.dao.DoorGodClientDao clients = context.getBean(com.ixtavan.doorgod.dal.sys.dao.DoorGodClientDao.class);
    private final DoorGodClientDao oldClients = context.getBean(DoorGodClientDao.class);
    private final com.ixtavan.doorgod.dal.sys.dao.DoorGodUserDao users = context.getBean(com.ixtavan.doorgod.dal.sys.dao.DoorGodUserDao.class);
    private final DoorGodUserDao oldUsers = context.getBean(DoorGodUserDao.class);

    /**
     * Saves a user row through the unqualified dao with the given keys and status. Status 1 is the
     * normal user and 0 the disabled one in the listing checks below.
     */
    private DoorGodUser user(long clientId, long userId, int role, String name, String mobile, int status) {
        DoorGodUser user = new DoorGodUser();
        user.setClientId(clientId);
        user.setUserId(userId);
        user.setUserRole(role);
        user.setUserName(name);
        user.setUserMobile(mobile);
        user.setStatus(status);
        user.setCreateTime(new Date());
        oldUsers.save(user);
        return user;
    }

    /**
     * Collects the row ids as a set, so list order does not matter in the comparisons.
     */
    private static Set<Long> ids(List<DoorGodUser> users) {
        return users.stream().map(DoorGodUser::getId).collect(Collectors.toSet());
    }

    @Test
    public void applicationsByKeyAndByAppId() {
        DoorGodApplication app = Fixtures.app(context, 1);
        assertEquals(app.getId(), apps.getAppByParams(app.getAppId(), app.getSecureKey()).getId());
        assertEquals(app.getId(), oldApps.getAppByParams(app.getAppId(), app.getSecureKey()).getId());
        // A wrong secure key finds no application in either layer.
        assertNull(apps.getAppByParams(app.getAppId(), "wrong"));
        assertNull(oldApps.getAppByParams(app.getAppId(), "wrong"));
        // The appId alone is enough for the one-argument lookup.
        assertEquals(app.getSecureKey(), apps.getAppByParams(app.getAppId()).getSecureKey());
        assertEquals("http://localhost", apps.getById(app.getId()).getDomain());
    }

    @Test
    public void clientsByAppAndOrgAndByUnion() {
        DoorGodApplication app = Fixtures.app(context, 1);
        int union = (int) Fixtures.newId();
        DoorGodClient client = Fixtures.client(context, app.getId(), Fixtures.newId(), union, 1, -1, 30);
        assertEquals(client.getId(), clients.getClientByParams(app.getId(), client.getOrgId()).getId());
        assertEquals(client.getId(), oldClients.getClientByParams(app.getId(), client.getOrgId()).getId());
        // a null orgId drops the org condition
        assertEquals(client.getId(), clients.getClientByParams(app.getId(), null).getId());
        assertEquals(client.getId(), oldClients.getClientByParams(app.getId(), null).getId());
        // An orgId that has no client finds nothing.
        assertNull(clients.getClientByParams(app.getId(), client.getOrgId() + 1));

        // A second client with the same random union id is added, so the union listing counts
        // exactly these two.
        DoorGodClient partner = Fixtures.client(context, app.getId(), Fixtures.newId(), union, 1, -1, 30);
        assertEquals(2, clients.listUnionClient(union).size());
        assertEquals(2, oldClients.listUnionClient(union).size());
        assertEquals(partner.getOrgId(), oldClients.getById(partner.getId()).getOrgId());
    }

    @Test
    public void usersByTheirKeysListOnlyNormalOnes() {
        long clientId = Fixtures.newId();
        // A random role keeps getUsersByRoleType to this test's users.
        int role = (int) Fixtures.newId();
        DoorGodUser normal = user(clientId, 1, role, "Lucy", "13800000001", 1);
        DoorGodUser disabled = user(clientId, 2, role, "Lucy", "13800000002", 0);
        assertNotNull(normal.getId());

        // The single-user lookup returns the disabled row too.
        assertEquals(disabled.getId(), users.getUserByParams(clientId, 2L, role).getId());
        assertEquals(normal.getId(), oldUsers.getUserByParams(clientId, 1L, role).getId());
        Set<Long> both = new HashSet<Long>(Arrays.asList(1L, 2L));
        // Both list lookups, by posted user ids and by row ids, leave out the disabled row.
        assertEquals(Collections.singleton(normal.getId()), ids(users.getUsersByUserIds(clientId, both, role)));
        assertEquals(Collections.singleton(normal.getId()), ids(oldUsers.getUsersByUserIds(clientId, both, role)));
        Set<Long> rowIds = new HashSet<Long>(Arrays.asList(normal.getId(), disabled.getId()));
        assertEquals(Collections.singleton(normal.getId()), ids(users.getUsersByIds(rowIds)));
        assertEquals(Collections.singleton(normal.getId()), ids(oldUsers.getUsersByIds(rowIds)));

        DoorGodUser other = user(clientId, 3, role, "Lily", "13800000003", 1);
        // A null name and mobile drop both conditions, leaving the client's two normal users; the
        // disabled one is still left out.
        assertEquals(2, oldUsers.getUsersByNameOrMobile(clientId, null, null).size());
        // A blank mobile is ignored, so only the name decides the match.
        assertEquals(Collections.singleton(other.getId()), ids(oldUsers.getUsersByNameOrMobile(clientId, "Lily", " ")));
        // Name and mobile together pick the one normal user that matches.
        assertEquals(Collections.singleton(normal.getId()), ids(oldUsers.getUsersByNameOrMobile(clientId, "Lucy", "13800000001")));
        // The role lists this test's two normal users and not the disabled one.
        assertEquals(new HashSet<Long>(Arrays.asList(normal.getId(), other.getId())), ids(oldUsers.getUsersByRoleType(role)));
    }

    @Test
    public void updateWritesOnlyTheNamedFields() {
        DoorGodUser user = user(Fixtures.newId(), 1, 1, "Jim", null, 1);
        user.setUserName("Jimmy");
        user.setCover("new.png");
        // Only the named field is written: cover was changed on the object, but the stored row
        // keeps its null cover.
        users.update(user, "userName");
        DoorGodUser stored = users.getById(user.getId());
        assertEquals("Jimmy", stored.getUserName());
        assertNull(stored.getCover());
    }

    @Test
    public void serviceListsByClientAndType() {
        ClientServiceListDao lists = context.getBean(ClientServiceListDao.class);
        ClientServiceList list = new ClientServiceList();
        list.setClientId(Fixtures.newId());
        list.setClientType(2);
        lists.save(list);
        // The service list is found only under the client type it was saved with.
        assertEquals(list.getId(), lists.getServiceListByClientId(list.getClientId(), 2).getId());
        assertNull(lists.getServiceListByClientId(list.getClientId(), 1));
    }
}
