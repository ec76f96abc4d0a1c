package com.zalmevel.basecommon.comment.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalmevel.basecommon.comment.entity.CommentTop;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description 数据库层
 */
@Mapper
public interface CommentTopDao extends BaseMapper<CommentTop> {
}
