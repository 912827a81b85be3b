/*
 * Signs users of module systems in through two paths. auth(Map) checks a request signature keyed
 * by the request's own secureKey. It then requires an active application, a NORMAL client whose
 * period covers now, and a NORMAL user, creating the user when absent, and returns a Token.
 * auth(AuthToken) checks the application and client, refuses expired or OFFLINE clients and
 * DISABLE users, and creates or renames the user. It then calls cacheAndRedirect, which stores a
 * ClientBaseInfo as JSON under a random "tx:hw:" key and returns the redirect URL carrying that
 * key. Both paths roll back on any Exception, so a user saved before a later failure is undone.
 */
package com.ixtavan.doorgod.sal.sys.service.impl;

import com.ixtavan.commons.lang.utils.JacksonUtil;
import com.ixtavan.doorgod.dal.sys.dao.ClientServiceListDao;
import com.ixtavan.doorgod.dal.sys.dao.DoorGodApplicationDao;
import com.ixtavan.doorgod.dal.sys.dao.DoorGodClientDao;
import com.ixtavan.doorgod.dal.sys.dao.DoorGodUserDao;
import com.ixtavan.doorgod.dal.sys.po.DoorGodApplication;
import com.ixtavan.doorgod.dal.sys.po.DoorGodClient;
import com.ixtavan.doorgod.dal.sys.po.DoorGodUser;
import com.ixtavan.doorgod.dto.Token;
import com.ixtavan.doorgod.enums.ServiceStatus;
import com.ixtavan.doorgod.enums.UserStatus;
import com.ixtavan.doorgod.errorcode.CommonErrorCode;
import com.ixtavan.doorgod.exception.DoorGodException;
import com.ixtavan.doorgod.service.CacheClient;
import com.ixtavan.doorgod.sal.sys.dto.AuthToken;
import com.ixtavan.doorgod.sal.sys.dto.ClientBaseInfo;
import com.ixtavan.doorgod.sal.sys.service.DoorGodApplicationService;
import com.ixtavan.doorgod.utils.CommonUtils;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMethod;

@Service
public class DoorGodApplicationServiceImpl implements DoorGodApplicationService {

    private static final Logger log                  = LoggerFactory
                                                             .getLogger(DoorGodApplicationServiceImpl.class);

    private static final String DEF_CHARSET          = "UTF-8";                                     // 默认字符编码

    /**
     * Shared by every call of this service to make the random part of cache keys.
     */
    private static final SecureRandom TOKEN_RANDOM   = new SecureRandom();

    @Autowired
    private DoorGodApplicationDao doorGodApplicationDao;
    @Autowired
    private DoorGodClientDao      doorGodClientDao;
    @Autowired
    private DoorGodUserDao        doorGodUserDao;

    /**
     * Receives the token key to user JSON entries written by cacheAndRedirect.
     */
    @Autowired
    private CacheClient           defaultCache;

    @Autowired
    private ClientServiceListDao  clientServiceListDao;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Token auth(Map<String, String> params) throws Exception {
        // 1.验证参数签名
        String appId = params.get("appId");
        // This key comes from the request itself and is used both to check the signature and, with
        // appId, to find the application. A missing one throws NullPointerException at getBytes.
        String secureKey = params.get("secureKey");
        String sourceSign = params.get("sign");
        // sign is taken out first so the signature is not computed over itself; this changes the
        // caller's map.
        params.remove("sign");
        // The data starts "post--auth" and then adds the remaining values ordered by name. For
        // example, {appId=a, secureKey=k} gives "post--auth-a-k".
        String signData = CommonUtils.createSignData(RequestMethod.POST.toString(), "", "auth", null, params);

        String sign = CommonUtils.getSignature(signData.getBytes(DEF_CHARSET), secureKey.getBytes(DEF_CHARSET));
        Date now = new Date();
        // A request without sign compares against null and fails here.
        if (sign.equals(sourceSign)) {
            DoorGodApplication app = doorGodApplicationDao.getAppByParams(appId, secureKey);
            // 2.验证服务是否开启此权限
            if (app != null && app.getStatus() == UserStatus.NORMAL.getStatus()) {
                Long applicationId = app.getId();
                String orgId = params.get("orgId");
                // userId and userRole must be present and numeric, or NumberFormatException ends
                // the call.
                Long userId = Long.parseLong(params.get("userId"));
                int userRole = Integer.parseInt(params.get("userRole"));
                // A blank or missing orgId searches with null.
                DoorGodClient client = doorGodClientDao.getClientByParams(applicationId, StringUtils.isNotBlank(orgId) ? Long.parseLong(orgId) : null);
                Token token = null;
                // 验证服务权限是否开启，需要判断开始以及结束时间
                if (client != null && client.getStatus() == UserStatus.NORMAL.getStatus() && now.before(client.getExpireTime())
                        && now.after(client.getStartTime())) {
                    // The key is the client row id with the caller's userId and role.
                    DoorGodUser user = doorGodUserDao.getUserByParams(client.getId(), userId, userRole);
                    String cover = params.get("cover");
                    String userName = params.get("userName");
                    // systemType is also required, and it is parsed before the user's status is
                    // looked at.
                    Integer systemType = Integer.parseInt(params.get("systemType"));
                    // 3.验证用户
                    if (user != null) {
                        // Only NORMAL passes; any other status throws.
                        if (user.getStatus() == UserStatus.NORMAL.getStatus()) {
                            // 用户信息以及权限通过验证，返回用户信息
                            token = new Token();
                            token.setId(user.getId());
                            token.setCover(cover);
                            token.setClientId(client.getId());
                            token.setOrgId(client.getOrgId());
                            token.setSystemType(systemType);
                            token.setTimestamp(now.getTime());
                            token.setUserId(user.getUserId());
                            token.setUserRole(user.getUserRole());
                            token.setUserName(userName);
                            // The callback is the application's stored domain, never a value from
                            // the request.
                            token.setCallBackUrl(app.getDomain());
                        } else {
                            // 用户无权访问系统
                            throw new Exception("无权访问-用户权限被禁用");
                        }
                    } else {

                        // 新建用户
                        user = new DoorGodUser();
                        user.setClientId(client.getId());
                        user.setCover(cover);
                        user.setCreateTime(now);
                        user.setStatus(UserStatus.NORMAL.getStatus());
                        user.setUpdateTime(now);
                        user.setUserId(userId);
                        user.setUserName(userName);
                        user.setUserRole(userRole);
                        // The new row's id is read for the token only after this save.
                        doorGodUserDao.save(user);
                        // 用户信息以及权限通过验证，返回用户信息
                        token = new Token();
                        token.setId(user.getId());
                        token.setCover(cover);
                        token.setClientId(client.getId());
                        token.setOrgId(client.getOrgId());
                        token.setSystemType(systemType);
                        token.setTimestamp(now.getTime());
                        token.setUserId(user.getUserId());
                        token.setUserRole(user.getUserRole());
                        token.setUserName(userName);
                        token.setCallBackUrl(app.getDomain());
                    }
                } else {
                    // 权限已经过期，判断为用户无权访问系统
                    throw new Exception("无权访问-机构未开通或权限已过期");
                }
                // token is never null here, because each branch above either sets it or throws.
                return token;
            } else {
                throw new Exception("无权访问-尚未开通对应的功能权限");
            }
        } else {
            throw new Exception("参数校验不通过");
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String auth(AuthToken authToken) throws Exception {
        // Only the application's presence is required on this path.
        DoorGodApplication app = doorGodApplicationDao.getAppByParams(authToken.getAppId(), authToken.getSecretKey());
        if (app == null) {
            throw new DoorGodException(CommonErrorCode.PERMISSION_DENY, "平台/机构未开通模块系统权限");
        }
        Long orgId = authToken.getOrgId();
        // orgId is passed as given, null included.
        DoorGodClient client = doorGodClientDao.getClientByParams(app.getId(), orgId);
        if (client == null) {
            throw new DoorGodException(CommonErrorCode.PERMISSION_DENY, "平台/机构未开通模块系统权限");
        }

        Date now = new Date();
        // Expiry must be set and not before now, and the status must not be OFFLINE; any other
        // status passes. An expiry equal to now still passes.
        if (client == null || client.getExpireTime() == null || client.getExpireTime().before(now) || client.getStatus() == ServiceStatus.OFFLINE.getStatus()) {
            throw new DoorGodException(CommonErrorCode.PERMISSION_DENY, "平台/机构开通的模块功能已过期或模块已下线");
        }

        DoorGodUser user = doorGodUserDao.getUserByParams(client.getId(), authToken.getUserId(), authToken.getUserRole());
        if (user == null) {
            // create
            user = newAndSaveClientUser(authToken, client.getId());
        } else {
            // existing user
            if (user.getStatus() == UserStatus.DISABLE.getStatus()) {
                // Only DISABLE is refused; any other status continues.
                throw new DoorGodException(CommonErrorCode.PERMISSION_DENY, "平台/机构该用户已被禁止使用此模块");
            }

            // The name is rewritten only when the caller sends a non-blank name that differs from
            // the stored one.
            if (StringUtils.isNotBlank(authToken.getUserName()) && !authToken.getUserName().equals(user.getUserName())) {
                // update db
                log.info("update user name from:{}, to:{}", user.getUserName(), authToken.getUserName());
                user.setUserName(authToken.getUserName());
                user.setUpdateTime(new Date());
                // Only the two named columns are written.
                doorGodUserDao.update(user, "userName", "updateTime");
            }

        }

        // A new or existing user alike ends with a cache entry and a redirect.
        return cacheAndRedirect(authToken, user);
    }

    /**
     * Builds a fresh key, turns the user into ClientBaseInfo JSON, stores it, and then appends the
     * key to the caller's redirect URL. For example, "/cb" becomes "/cb?token=tx:hw:" followed by
     * 32 hex digits, and "/cb?x=1" gets "&token=…" instead.
     */
    String cacheAndRedirect(AuthToken authToken, DoorGodUser user) throws Exception {
        String redisKey = generateRedisKey(authToken, user.getClientId());
        ClientBaseInfo baseInfo = newCacheObject(authToken, user);
        String cacheContent = JacksonUtil.obj2Str(baseInfo);
        // 60*60*24*1000 = 86,400,000 is passed as the third argument; the L makes the product a
        // long.
        defaultCache.set(redisKey, cacheContent, 60 * 60 * 24 * 1000L);
        log.info(" current user===cacheAndRedirect value={}", cacheContent);
        String redirectUrl = authToken.getRedirectUrl();
        if (redirectUrl.contains("?")) {
            redirectUrl += "&token=" + redisKey;
        } else {
            redirectUrl += ("?token=" + redisKey);
        }
        return redirectUrl;
    }

    /**
     * Mixes sources: client id, id, role and name come from the stored user, while the org,
     * system, type and timestamp values come from the caller.
     */
    ClientBaseInfo newCacheObject(AuthToken authToken, DoorGodUser user) {
        ClientBaseInfo baseInfo = new ClientBaseInfo();
        baseInfo.setClientId(user.getClientId());
        baseInfo.setClientType(authToken.getClientType());
        baseInfo.setOrgId(authToken.getOrgId());
        baseInfo.setOrgName(authToken.getOrgName());

        baseInfo.setSystemType(authToken.getSystemType());
        baseInfo.setTimestamp(authToken.getTimestamp());

        baseInfo.setUserId(user.getId());// 本系统创建的用户id
        baseInfo.setUserRole(user.getUserRole());
        baseInfo.setUserName(user.getUserName());

        return baseInfo;
    }

    /**
     * 16 random bytes become 32 hex digits behind "tx:hw:", a 38-character key. The key does not
     * depend on the user, so each sign-in gets a new one.
     */
    String generateRedisKey(AuthToken authToken, long clientId) throws Exception {
        byte[] bytes = new byte[16];
        TOKEN_RANDOM.nextBytes(bytes);
        return "tx:hw:" + toHex(bytes);
    }

    /**
     * Each byte gives two lower-case digits, high half first, so leading zeros are kept. Masking
     * with 0xF handles the sign extension of negative bytes: 0x0A gives "0a", and −1 gives "ff".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    /**
     * Creates and saves a NORMAL user with equal create and update times. A null name is stored as
     * "", and no cover is set on this path.
     */
    DoorGodUser newAndSaveClientUser(AuthToken authToken, long clientId) {
        Date now = new Date();
        DoorGodUser user = new DoorGodUser();
        user.setClientId(clientId);
        user.setCreateTime(now);
        user.setStatus(UserStatus.NORMAL.getStatus());
        user.setUpdateTime(now);
        user.setUserId(authToken.getUserId());
        user.setUserName(authToken.getUserName() == null ? "" : authToken.getUserName());
        user.setUserRole(authToken.getUserRole());
        doorGodUserDao.save(user);
        return user;
    }

}
