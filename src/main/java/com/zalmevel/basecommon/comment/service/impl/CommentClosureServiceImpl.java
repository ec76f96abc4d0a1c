/*
 * Maintains a per-tenant closure table of comment ancestry. Each row links an ancestor comment to
 * a descendant with their distance, and every comment links to itself at distance 0. createClosure
 * writes the self rows and derives a new comment's ancestor rows by extending each row that ends
 * at one of its ancestors by one step. deleteClosureByTargetId soft-deletes every row touching a
 * comment. Both first call existCommentClosure and return 0 without touching anything when the
 * comment_closure table is absent.
 */
package com.zalmevel.basecommon.comment.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalmevel.basecommon.comment.dao.CommentClosureDao;
import com.zalmevel.basecommon.comment.dao.TableUtilDao;
import com.zalmevel.basecommon.comment.entity.CommentClosure;
import com.zalmevel.basecommon.comment.entity.CommentClosureTypeEnum;
import com.zalmevel.basecommon.comment.service.CommentClosureService;
import com.zalmevel.common.base.entity.base.BaseEntity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

@Service
public class CommentClosureServiceImpl extends ServiceImpl<CommentClosureDao, CommentClosure> implements CommentClosureService {

    private static final Logger log = LoggerFactory.getLogger(CommentClosureServiceImpl.class);

    /**
     * null means the table has not been checked yet; once set, later calls reuse the answer
     * without querying.
     */
    private Boolean existClosureTable;
    @Autowired
    private TableUtilDao tableUtilDao;
    @Override
    public boolean existCommentClosure() {
        if(existClosureTable == null){
            try {
                existClosureTable = tableUtilDao.existTable("comment_closure");
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                // A failed lookup is cached as false, so later calls skip closure work and never
                // retry the check.
                existClosureTable = false;
            }
        }
        return existClosureTable;
    }

    @Transactional
    @Override
    public int createClosure(List<Long> ancestorIds, Long descendantId, CommentClosureTypeEnum closureType, String tenantKey) {
        if(!existCommentClosure()){
            log.info("comment_closure 表不存在，执行跳过");
            return 0;
        }
        try {
            List<CommentClosure> commentClosureList = new ArrayList<>();
            // allIds holds every id that needs a self row: the given ancestors plus the new
            // comment. The next query drops ids that already have one, so no duplicate self row is
            // written.
            List<Long> allIds = new ArrayList<>(ancestorIds);
            allIds.add(descendantId);
            // 查询已经存在 self关系的id
            List<CommentClosure> existSelfCommentClosureList = this.list(new LambdaQueryWrapper<CommentClosure>()
                    .apply("ANCESTOR_ID = DESCENDANT_ID")
                    .eq(BaseEntity::getTenantKey, tenantKey)
                    .in(CommentClosure::getAncestorId, allIds));
            // 去除已经存在self的id
            existSelfCommentClosureList.stream().map(CommentClosure::getAncestorId).forEach(allIds::remove);

            // Self rows take the caller's closureType, while the derived rows below are always
            // COMMENT_REFERENCE.
            for (Long ancestorId : allIds) {
                CommentClosure currentSelf = CommentClosure.builder()
                        .descendantId(ancestorId)
                        .ancestorId(ancestorId)
                        .distance(0)
                        .closureType(closureType)
                        .build();
                commentClosureList.add(currentSelf);
            }

            // 顶级评论没有父评论，不查询(空的IN条件不是合法SQL)
            List<CommentClosure> ancestorClosureList = ancestorIds.isEmpty() ? new ArrayList<>() : this.list(new LambdaQueryWrapper<CommentClosure>()
                    .in(CommentClosure::getDescendantId, ancestorIds).eq(BaseEntity::getTenantKey, tenantKey));

            // Self rows just built for ancestors are not in the database yet, so they are added
            // here. Without them, an ancestor lacking a stored self row would get no distance-1
            // link to the new comment.
            ancestorClosureList.addAll(commentClosureList.stream().filter(n -> ancestorIds.contains(n.getDescendantId())).collect(Collectors.toList()));

            if (!CollectionUtils.isEmpty(ancestorClosureList)) {
                // Example: reply 5 to comment 3, whose stored rows are (3→3,0) and (1→3,1).
                // Comment 5 gets (5→5,0) above and (3→5,1) and (1→5,2) here, so saveBatch writes 3
                // rows and 3 is returned.
                for (CommentClosure commentClosure : ancestorClosureList) {
                    CommentClosure parent = CommentClosure.builder()
                            .descendantId(descendantId)
                            .ancestorId(commentClosure.getAncestorId())
                            .distance(commentClosure.getDistance() + 1)
                            .closureType(CommentClosureTypeEnum.COMMENT_REFERENCE)
                            .build();
                    commentClosureList.add(parent);
                }
            }
            // 新行属于调用方给的租户
            commentClosureList.forEach(n -> n.setTenantKey(tenantKey));
            boolean result = this.saveBatch(commentClosureList);
            // Failures are logged and reported as 0 rows rather than thrown; the rows saved before
            // the failure are rolled back with the transaction.
            return result ? commentClosureList.size() : 0;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // The exception is swallowed, so the transaction is marked rollback-only here;
            // otherwise it would commit whatever rows were already written.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return 0;
    }

    @Override
    public int deleteClosureByTargetId(Long targetId, String tenantKey) {
        if(!existCommentClosure()){
            log.info("comment_closure 表不存在，执行跳过");
            return 0;
        }
        try {
            // 将ancestor或descendant为targetId的记录标记为删除
            CommentClosure commentClosure = new CommentClosure();
            commentClosure.setDeleteType(1);
            commentClosure.setUpdateTime(new Timestamp(new Date().getTime()));
            // The and(...) groups the ancestor/descendant OR so the tenant filter applies to both
            // sides. Matching rows are flagged with deleteType 1 rather than removed, and 0 is
            // returned whether anything matched or not.
            this.update(commentClosure,
                    new LambdaQueryWrapper<CommentClosure>()
                            .eq(BaseEntity::getTenantKey, tenantKey)
                            .and(n -> n.eq(CommentClosure::getAncestorId, targetId).or().eq(CommentClosure::getDescendantId, targetId))
            );
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return 0;
    }
}
