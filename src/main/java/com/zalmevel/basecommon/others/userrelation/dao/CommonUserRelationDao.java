/*
 * Declares a MyBatis query that returns fan ids for a user within a tenant. It also takes a list
 * of ids, which the service fills with that user's invisible-user ids.
 */
package com.zalmevel.basecommon.others.userrelation.dao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommonUserRelationDao {

    //我的粉丝
    List<Long> queryMyFansId(@Param("userId") Long userId, @Param("invIds") List<Long> invIds,@Param("tenantKey") String tenantKey);
}
