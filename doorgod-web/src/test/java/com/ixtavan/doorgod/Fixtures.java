package com.ixtavan.doorgod;

import com.ixtavan.doorgod.dal.sys.dao.DoorGodApplicationDao;
import com.ixtavan.doorgod.dal.sys.dao.DoorGodClientDao;
import com.ixtavan.doorgod.dal.sys.po.DoorGodApplication;
import com.ixtavan.doorgod.dal.sys.po.DoorGodClient;
import com.ixtavan.doorgod.utils.CommonUtils;

import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Rows in MariaDB for the tests, each with ids of its own, made through the app's Spring context. */
public class Fixtures {

    public static final long DAY = 24 * 60 * 60 * 1000L;

    private static ClassPathXmlApplicationContext context;

    /** The root context, as web.xml's ContextLoaderListener loads it. */
    public static synchronized ApplicationContext context() {
        if (context == null) {
            context = new ClassPathXmlApplicationContext("applicationContext.xml");
        }
        return context;
    }

    public static long newId() {
        return ThreadLocalRandom.current().nextLong(1, Integer.MAX_VALUE);
    }

    public static DoorGodApplication app(ApplicationContext context, int status) {
        DoorGodApplication app = new DoorGodApplication();
        app.setAppId("app-" + UUID.randomUUID());
        app.setSecureKey("key-" + UUID.randomUUID());
        app.setDomain("http://localhost");
        app.setStatus(status);
        context.getBean(DoorGodApplicationDao.class).save(app);
        return app;
    }

    /** A client of the application for its org, open from startOffset to expireOffset days from now. */
    public static DoorGodClient client(ApplicationContext context, long appId, Long orgId, int unionId, int status,
            long startOffset, long expireOffset) {
        DoorGodClient client = new DoorGodClient();
        client.setAppId(appId);
        client.setOrgId(orgId);
        client.setUnionId(unionId);
        client.setStatus(status);
        client.setStartTime(new Date(System.currentTimeMillis() + startOffset * DAY));
        client.setExpireTime(new Date(System.currentTimeMillis() + expireOffset * DAY));
        context.getBean(DoorGodClientDao.class).save(client);
        return client;
    }

    /** Adds the sign that a module system sends: the HMAC-SHA1 of the parameters with the secure key. */
    public static Map<String, String> sign(Map<String, String> params, String secureKey) throws Exception {
        String data = CommonUtils.createSignData("POST", "", "auth", null, params);
        params.put("sign", CommonUtils.getSignature(data.getBytes("UTF-8"), secureKey.getBytes("UTF-8")));
        return params;
    }
}
