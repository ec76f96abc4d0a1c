// Stand-in for the platform core's MyBatis marker interface for mapped entity types.
package com.zalmevel.teams.core.orm.mybatis;

public interface MybatisType {
}
