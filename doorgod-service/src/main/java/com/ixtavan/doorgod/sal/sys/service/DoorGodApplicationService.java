package com.ixtavan.doorgod.sal.sys.service;

import com.ixtavan.doorgod.dto.Token;
import com.ixtavan.doorgod.sal.sys.dto.AuthToken;

import java.util.Map;

/**
 * 认证 service
 * 
 * 1.验证参数签名 2.验证服务是否开启此权限，以及权限的状态和截止日期 3.验证用户是否存在
 *
 */
public interface DoorGodApplicationService {
    /**
     * 认证请求
     * 
     * @param params
     * @throws Exception
     */
    Token auth(Map<String, String> params) throws Exception;

    /**
     * 认证请求，返回带 token 的重定向地址
     * 
     * @param authToken
     * @return
     * @throws Exception
     */
    String auth(AuthToken authToken) throws Exception;
}
