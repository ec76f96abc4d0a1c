/*
 * Service for comment search snapshots that, beyond the inherited MyBatis-Plus operations, reports
 * whether the comment_search_snap table exists.
 */
package com.zalmevel.basecommon.comment.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalmevel.basecommon.comment.dao.CommentSearchSnapDao;
import com.zalmevel.basecommon.comment.dao.TableUtilDao;
import com.zalmevel.basecommon.comment.service.CommentSearchSnapService;
import com.zalmevel.teams.domain.comment.CommentSearchSnap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 评论 服务实现类
 * </p>
 */
@Service
public class CommentSearchSnapServiceImpl extends ServiceImpl<CommentSearchSnapDao, CommentSearchSnap> implements CommentSearchSnapService {

    private Boolean existCommentSearchSnapTable;
    @Autowired
    private TableUtilDao tableUtilDao;

    @Override
    public boolean existCommentSearchSnap() {
        // The existence check runs only while the cached flag is null. An exception during the
        // check caches false, so the table is not checked again for the lifetime of this bean.
        if(existCommentSearchSnapTable == null){
            try {
                existCommentSearchSnapTable = tableUtilDao.existTable("comment_search_snap");
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                existCommentSearchSnapTable = false;
            }
        }
        return existCommentSearchSnapTable;
    }
}
