/*
 * Data access for user records, adding the lookup of one user by client, user id and role, and of
 * user lists by user ids, record ids, name or mobile, or role.
 */
package com.ixtavan.doorgod.dao;

import com.ixtavan.doorgod.dal.sys.po.DoorGodUser;
import com.ixtavan.tianxiao.sqlbuilder.support.CommonDao;

import java.util.List;
import java.util.Set;

public interface DoorGodUserDao extends CommonDao<DoorGodUser> {

	DoorGodUser getUserByParams(Long clientId, Long userId, int userRole);

	List<DoorGodUser> getUsersByUserIds(Long clientId, Set<Long> userIds, int userRole);

	List<DoorGodUser> getUsersByIds(Set<Long> ids);

	List<DoorGodUser> getUsersByNameOrMobile(Long clientId, String name, String mobile);

	List<DoorGodUser> getUsersByRoleType(Integer roleType);
}
