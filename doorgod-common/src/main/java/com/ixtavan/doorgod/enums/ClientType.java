/*
 * Lists the client systems that can call the service, each with a numeric code, a display name, an
 * app id, a secret key and a permission code. A static map from code to constant, filled once when
 * the class loads, backs both lookups: getByCode resolves a single code, and getByCodes resolves a
 * comma-separated string into a set of distinct constants.
 */
package com.ixtavan.doorgod.enums;

import com.ixtavan.doorgod.utils.BaseUtils;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.primitives.Ints;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public enum ClientType {
    /**
     * 作业系统
     */
    HW(1, "作业系统", "<APP_ID_1>", "<SECRET_KEY_1>", 185l),
    /**
     * 考试系统
     */
    EXAM(2, "考试系统", "<APP_ID_1>", "<SECRET_KEY_1>", 187l),
    
    /**
     * 成绩系统
     */
    GRADE(3, "成绩系统", "<APP_ID_2>", "<SECRET_KEY_2>", 189l),
    /**
     * 积分系统
     */
    POINTS(4, "积分系统", "<APP_ID_3>", "<SECRET_KEY_3>", 206l),

    /**
     * 双呼
     */
    CALL_SERVICE(5, "双呼", "", "", 0l),

    /**
     * 立加课消报表
     */
    LIJIA_KEXIAO(6, "立加课消报表", "", "", 196l),

    /**
     * 次卡管理
     */
    TIMESCARD(7, "次卡管理", "", "", 0l),

    CUSTOM_COMMENT(8, "自定义评价项(规则设置&微信个人中心)", "", "", 0l),
    
    CUSTOM_RECORD_TEMPLATE(9, "自定义记录模板(规则设置&学员成长档案)", "", "", 0l),
    
    ;

    private int code;
    private String name;
    private String appId;
    private String secretKey;
    private Long permissionCode;

    private ClientType(int code, String name, String appId, String secretKey, Long permissionCode) {
        this.code = code;
        this.name = name;
        this.appId = appId;
        this.secretKey = secretKey;
        this.permissionCode = permissionCode;
    }

    public static ClientType getByCode(Integer code) {
        // Returns null for a null code or one that no constant uses, so callers must check the
        // result.
        return codeMap.get(code);
    }

    public static Collection<ClientType> getByCodes(String codeStr) {
    	List<String> codes = BaseUtils.strToList(codeStr, ",");
    	Set<ClientType> result = Sets.newHashSet();
    	// Tokens that are not digits, that overflow an int or that match no constant are skipped,
    	// and duplicates collapse in the set; for example "1,x,3,1,99" gives {HW, GRADE}, in no
    	// set order.
    	if(CollectionUtils.isNotEmpty(codes))
        	codes.stream().filter(code -> StringUtils.isNumeric(code)).forEach(s -> {
        		ClientType clientType = codeMap.get(Ints.tryParse(s));
        		if(clientType != null)
        			result.add(clientType);
        	});
    	return result;
    	
    }
    
    /**
     * Filled by the static block below; enum constants are built before this field, so values() is
     * complete by then.
     */
    private static final Map<Integer, ClientType> codeMap = Maps.newHashMap();
    static {
        for (ClientType clientType : values()) {
            codeMap.put(clientType.getCode(), clientType);
        }
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public Long getPermissionCode() {
        return permissionCode;
    }
}
