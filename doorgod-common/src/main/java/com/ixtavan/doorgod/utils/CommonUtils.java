package com.ixtavan.doorgod.utils;

import com.ixtavan.doorgod.dto.RestfulResult;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通用方法工具类
 *
 */
public class CommonUtils {
    private static final Logger log = LoggerFactory.getLogger(CommonUtils.class);

    /** 签名参数分隔符 */
    private static final String SIGN_SPLIT = "-";
    /** 签名加密方式 */
    private static final String HMAC_SHA1 = "HmacSHA1";
    /** URL分隔符 */
    private static final String URL_SPLIT = "/";
    /** 默认采用UTF-8编码方式 */
    private static final String DEF_CHARSET = "UTF-8";

    /**
     * 请求方式
     *
     */
    public static enum RestMethod {
        /** GET请求 */
        GET,
        /** POST请求 */
        POST;
    }

    /**
     * 组织签名源数据
     *
     * @param restMethod 请求方式
     * @param controllerName controller名称
     * @param actionName action名称
     * @param urlVarList 路径参数
     * @param params 请求参数
     * @return 签名数据
     */
    public static String createSignData(String restMethod, String controllerName, String actionName, List<String> urlVarList,
            Map<String, String> params) {
        StringBuilder signData = new StringBuilder();
        // The method is lowercased, so the enum name POST signs as "post"; the server side must
        // build the same string.
        signData.append(restMethod.toLowerCase());
        signData.append(SIGN_SPLIT).append(controllerName);
        signData.append(SIGN_SPLIT).append(actionName);

        // 组装URL可变变量
        if ((urlVarList != null) && !urlVarList.isEmpty()) {
            // A null path variable still adds an empty segment, so each variable keeps its
            // position. For example, [null, "7"] appends "--7".
            for (String urlVar : urlVarList) {
                if (urlVar == null) {
                    signData.append(SIGN_SPLIT).append("");
                } else {
                    signData.append(SIGN_SPLIT).append(urlVar);
                }
            }
        }

        // 组装请求参数
        if ((params != null) && !params.isEmpty()) {
            // 参数按名称的字母升序排序
            String[] paraNames = new String[params.size()];
            // The array has exactly params.size() slots, so toArray fills it and the sort orders
            // the names in place. Only values are appended, never names. For example, {b=2, a=1}
            // appends "-1-2".
            Arrays.sort(params.keySet().toArray(paraNames));
            for (String paraName : paraNames) {
                String value = params.get(paraName);
                // Whitespace-only values are signed as empty strings, not as they are sent.
                if (StringUtils.isBlank(value)) {
                    value = "";
                }
                signData.append(SIGN_SPLIT).append(value);
            }
        }

        // 返回签名源数据
        return signData.toString();
    }

    /**
     * 计算签名值
     *
     * @param data 签名源数据
     * @param key secureKey
     * @return 签名值
     * @throws InvalidKeyException 非法的key
     * @throws NoSuchAlgorithmException 算法找不到
     */
    public static String getSignature(byte[] data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        // get an hmac_sha1 key from the raw key bytes
        SecretKeySpec signingKey = new SecretKeySpec(key, HMAC_SHA1);

        // get an hmac_sha1 Mac instance and initialize with the signing key
        Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(signingKey);
        // compute the hmac on input data bytes
        byte[] rawHmac = mac.doFinal(data);
        // HMAC-SHA1 gives 20 bytes, which Base64 turns into 28 characters ending in one '='.
        return Base64.encodeBase64String(rawHmac);
    }

    /**
     * 发送REST请求
     * @param restMethod 请求方法
     * @param baseUrl 基本URL
     * @param controller 控制器路径
     * @param action 方法路径
     * @param urlVarList 路径参数
     * @param params 请求参数
     * @param dataType 返回类型泛型
     * @return 返回类型泛型
     * @throws Exception 查询异常
     */
    @SuppressWarnings("unchecked")
    public static <T> RestfulResult<T> rest(RestMethod restMethod, String baseUrl, String controller, String action,
            List<String> urlVarList, Map<String, String> params, T dataType) throws Exception {
        // secureKey is required. If it is missing, getBytes below throws NullPointerException.
        String secureKey = params.get("secureKey");
        // 组织接口URL
        StringBuilder loginUrl = new StringBuilder();
        loginUrl.append(baseUrl);
        loginUrl.append(URL_SPLIT).append(controller);
        loginUrl.append(URL_SPLIT).append(action);

        // 封装请求参数
        String signData = createSignData(restMethod.toString(), controller, action, urlVarList, params);
        String sign = getSignature(signData.getBytes(DEF_CHARSET), secureKey.getBytes(DEF_CHARSET));
        // This writes into the caller's map. It must come after signing so the sign is not part of
        // its own input.
        params.put("sign", sign);

        // 日志中不输出secureKey
        Map<String, String> logParams = new HashMap<String, String>(params);
        // Only the log copy drops secureKey; the request below still sends it.
        logParams.remove("secureKey");
        log.info("loginUrl:{}, postData:{}", loginUrl.toString(), logParams);
        String resultJson = null;
        switch (restMethod) {
            case POST:
                resultJson = HttpClientUtils.doPost(loginUrl.toString(), params, DEF_CHARSET);
                break;
            case GET:
                resultJson = HttpClientUtils.doGet(loginUrl.toString(), params, DEF_CHARSET);
                break;
            // This is reachable only if RestMethod gains constants.
            default:
                throw new Exception("不支持的REST方法");
        }

        // 解析返回JSON结果
        ObjectMapper mapper = new ObjectMapper();
        log.info("rest.resultJson:{}", resultJson);
        // Response fields that RestfulResult lacks are ignored instead of failing the parse.
        mapper.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
        RestfulResult<T> result = null;
        if (StringUtils.isNotBlank(resultJson)) {
            // The raw class is used, so data is not converted to the type of dataType.
            result = mapper.readValue(resultJson, RestfulResult.class);
        } else {
            // An empty or blank response becomes code 1 instead of null.
            result = new RestfulResult<T>();
            result.setCode(1);
            result.setMsg("返回信息异常");
        }
        return result;
    }
}
