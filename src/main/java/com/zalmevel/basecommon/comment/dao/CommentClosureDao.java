/*
 * MyBatis mapper for CommentClosure rows, inheriting the generic CRUD operations of MyBatis-Plus
 * BaseMapper.
 */
package com.zalmevel.basecommon.comment.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalmevel.basecommon.comment.entity.CommentClosure;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CommentClosureDao extends BaseMapper<CommentClosure> {
}
