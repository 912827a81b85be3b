/*
 * Implements the user lookups by chaining equality and in-conditions on the SQL builder. Every
 * list query also keeps only rows whose status equals UserStatus.NORMAL. The single-user lookup by
 * client, user id and role applies no status condition.
 */
package com.ixtavan.doorgod.dao.impl;

import com.ixtavan.doorgod.dao.DoorGodUserDao;
import com.ixtavan.doorgod.enums.UserStatus;
import com.ixtavan.doorgod.dal.sys.po.DoorGodUser;
import com.ixtavan.tianxiao.sqlbuilder.SingleSqlBuilder;
import com.ixtavan.tianxiao.sqlbuilder.support.JdbcTemplateDaoSupport;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class DoorGodUserDaoImpl extends JdbcTemplateDaoSupport<DoorGodUser> implements DoorGodUserDao {

	@Override
	public DoorGodUser getUserByParams(Long clientId, Long userId, int userRole) {
		// With no status condition here, a matching user is returned whatever its status.
		SingleSqlBuilder<DoorGodUser> builder = createSqlBuilder();
		builder.eq("clientId", clientId);
		builder.eq("userId", userId);
		builder.eq("userRole", userRole);
		return uniqueResult(builder);
	}

	@Override
	public List<DoorGodUser> getUsersByUserIds(Long clientId, Set<Long> userIds, int userRole) {
		SingleSqlBuilder<DoorGodUser> builder = createSqlBuilder();
		builder.eq("clientId", clientId);
		// Rows match when userId is any value of the set, still limited to the given client and
		// role.
		builder.in("userId", userIds);
		builder.eq("userRole", userRole);
		builder.eq("status", UserStatus.NORMAL.getStatus());
		return queryList(builder);
	}

	@Override
	public List<DoorGodUser> getUsersByIds(Set<Long> ids) {
		SingleSqlBuilder<DoorGodUser> builder = createSqlBuilder();
		builder.in("id", ids);
		builder.eq("status", UserStatus.NORMAL.getStatus());
		return queryList(builder);
	}

	@Override
	public List<DoorGodUser> getUsersByNameOrMobile(Long clientId, String name, String mobile) {
		SingleSqlBuilder<DoorGodUser> builder = createSqlBuilder();
		builder.eq("clientId", clientId);
		// A blank name or mobile adds no condition for that field; with both blank, every normal
		// user of the client is returned.
		if (StringUtils.isNotBlank(name)) {
			builder.eq("userName", name);
		}
		if (StringUtils.isNotBlank(mobile)) {
			builder.eq("userMobile", mobile);
		}
		builder.eq("status", UserStatus.NORMAL.getStatus());
		return queryList(builder);
	}

	@Override
	public List<DoorGodUser> getUsersByRoleType(Integer roleType) {
		SingleSqlBuilder<DoorGodUser> builder = createSqlBuilder();
		// Only role and status are compared, with no client condition, so normal users of every
		// client with this role are returned.
		builder.eq("userRole", roleType);
		builder.eq("status", UserStatus.NORMAL.getStatus());
		return queryList(builder);
	}

}
