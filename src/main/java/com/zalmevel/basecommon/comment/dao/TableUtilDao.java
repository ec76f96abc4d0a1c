/*
 * MyBatis mapper declaring one Boolean query keyed by a table name.
 */
package com.zalmevel.basecommon.comment.dao;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description 申明式定义工具类
 */
@Mapper
public interface TableUtilDao {

	Boolean existTable(String tableName);

}
