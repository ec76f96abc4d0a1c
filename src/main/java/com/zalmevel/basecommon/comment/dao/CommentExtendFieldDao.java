package com.zalmevel.basecommon.comment.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zalmevel.basecommon.comment.entity.CommentExtendField;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description 评论扩展字段关系数据层
 */
@Mapper
public interface CommentExtendFieldDao extends BaseMapper<CommentExtendField> {
}
