/*
 * Checks a signed parameter map and turns it into a login Token. The signature is checked first,
 * over every parameter except sign and keyed with secureKey. Then the application, its client for
 * the given orgId and finally the user are looked up, and each must be in normal status. A user
 * seen for the first time is saved with normal status. Every refusal is thrown as a plain
 * Exception with a message.
 */
package com.ixtavan.doorgod.service.impl;

import com.ixtavan.doorgod.dao.DoorGodApplicationDao;
import com.ixtavan.doorgod.dao.DoorGodClientDao;
import com.ixtavan.doorgod.dao.DoorGodUserDao;
import com.ixtavan.doorgod.dto.Token;
import com.ixtavan.doorgod.enums.UserStatus;
import com.ixtavan.doorgod.dal.sys.po.DoorGodApplication;
import com.ixtavan.doorgod.dal.sys.po.DoorGodClient;
import com.ixtavan.doorgod.dal.sys.po.DoorGodUser;
import com.ixtavan.doorgod.service.CacheClient;
import com.ixtavan.doorgod.service.DoorGodApplicationService;
import com.ixtavan.doorgod.utils.CommonUtils;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMethod;

@Service
public class DoorGodApplicationServiceImpl implements DoorGodApplicationService {

    /**
     * Used for both the signed text and the key bytes, so the signer must encode both as UTF-8 as
     * well.
     */
    private static final String DEF_CHARSET = "UTF-8";

    @Autowired
    private DoorGodApplicationDao doorGodApplicationDao;

    @Autowired
    private DoorGodClientDao doorGodClientDao;

    @Autowired
    private DoorGodUserDao doorGodUserDao;
    
    @Autowired
    private CacheClient defaultCache;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Token auth(Map<String, String> params) throws Exception {
        String appId = params.get("appId");
        String secureKey = params.get("secureKey");

        //验签
        String sourceSign = params.get("sign");

        // This removes sign from the caller's own map, so the signed text never includes its own
        // signature.
        params.remove("sign");
        String signData = CommonUtils.createSignData(RequestMethod.POST.toString(), "", "auth", null, params);

        // A missing secureKey throws NullPointerException here, before any lookup is made.
        String sign = CommonUtils.getSignature(signData.getBytes(DEF_CHARSET), secureKey.getBytes(DEF_CHARSET));

        Date now = new Date();

        Token token;
        // A request with no sign parameter also fails this check and ends at the final else.
        if (sign.equals(sourceSign)) {
            // 应用
            DoorGodApplication app = doorGodApplicationDao.getAppByParams(appId, secureKey);

            // An application is found only when appId and secureKey match, and its status must
            // equal the normal status.
            if (app == null || !(app.getStatus() == UserStatus.NORMAL.getStatus())) {
                throw new Exception("无权访问-尚未开通对应的功能权限");
            }

            Long applicationId = app.getId();

            String orgId = params.get("orgId");
            // A missing or non-numeric userId or userRole throws NumberFormatException, but only
            // after the application has been accepted.
            Long userId = Long.parseLong(params.get("userId"));
            int userRole = Integer.parseInt(params.get("userRole"));

            // 机构
            DoorGodClient client = doorGodClientDao.getClientByParams(applicationId, StringUtils.isNotBlank(orgId) ? Long.parseLong(orgId) : null);

            // Both time bounds are strict, so a request at exactly startTime or expireTime is
            // refused.
            if (client == null || !(client.getStatus() == UserStatus.NORMAL.getStatus()) || !(now.before(client.getExpireTime()) && now.after(client.getStartTime()))) {
                throw new Exception("无权访问-机构未开通或权限已过期");
            }

            // 用户
            DoorGodUser user = doorGodUserDao.getUserByParams(client.getId(), userId, userRole);

            String cover = params.get("cover");
            String userName = params.get("userName");
            // This is parsed before the branch, so systemType is required for new users and
            // existing users alike.
            Integer systemType = Integer.parseInt(params.get("systemType"));
            // For a stored user, the token takes userId and role from the record, but cover and
            // userName come from the request.
            if (user != null) {   // 已授权用户
                if (user.getStatus() == UserStatus.NORMAL.getStatus()) {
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
                } else {
                    throw new Exception("无权访问-用户权限被禁用");
                }
            } else {    // 新用户，没有授权记录
                user = new DoorGodUser();
                user.setClientId(client.getId());
                user.setCover(cover);
                user.setCreateTime(now);
                user.setStatus(UserStatus.NORMAL.getStatus());
                user.setUpdateTime(now);
                user.setUserId(userId);
                user.setUserName(userName);
                user.setUserRole(userRole);

                // The save runs before the token is built because the token's id is read from this
                // object afterwards.
                doorGodUserDao.save(user);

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
            return token;
        } else {
            // The signature did not match, so the request is refused and no database lookup has
            // run.
            throw new Exception("参数校验不通过");
        }
    }


}
