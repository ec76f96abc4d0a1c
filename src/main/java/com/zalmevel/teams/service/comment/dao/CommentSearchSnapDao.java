/*
 * MyBatis mapper interface for comment search snapshots; MyBatis binds each method to a mapped SQL
 * statement at runtime.
 */
package com.zalmevel.teams.service.comment.dao;

import com.zalmevel.teams.domain.comment.CommentSearchSnap;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CommentSearchSnapDao {
    Boolean isExistCommentSearchSnapTable();

    /**
     * Takes the whole list in one call, handled by a single mapped statement.
     */
    void insertOrUpdateCommentSearchSnap(List<CommentSearchSnap> commentSearchSnaps);
}
