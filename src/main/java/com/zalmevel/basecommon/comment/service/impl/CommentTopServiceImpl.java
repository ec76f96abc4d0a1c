/*
 * Records, per tenant, which comments are pinned to the top of a target. saveOrUpdateCommentTop
 * first requires hasTopPermission for the target. It then updates the pin value on comments that
 * already have a row, inserts rows for the rest, and returns both sets together. existCommentTop
 * caches whether the comment_top table exists.
 */
package com.zalmevel.basecommon.comment.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zalmevel.basecommon.comment.dao.CommentTopDao;
import com.zalmevel.basecommon.comment.dao.TableUtilDao;
import com.zalmevel.basecommon.comment.entity.CommentTop;
import com.zalmevel.basecommon.comment.service.CommentTopService;
import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.common.mybatis.permission.service.PermissionShareService;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.crm.base.AppException;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 评论置顶 服务实现类
 * </p>
 */
@Service
public class CommentTopServiceImpl extends ServiceImpl<CommentTopDao, CommentTop> implements CommentTopService {

    private Boolean existCommentTopTable;
    @Autowired
    private TableUtilDao tableUtilDao;
    @Resource
    private PermissionShareService permissionService;


    @Override
    public boolean existCommentTop() {
        // The lookup runs only while the flag is null, and an exception is cached as false.
        if(existCommentTopTable == null){
            try {
                existCommentTopTable = tableUtilDao.existTable("comment_top");
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                existCommentTopTable = false;
            }
        }
        return existCommentTopTable;
    }

    @Transactional
    @Override
    public List<CommentTop> saveOrUpdateCommentTop(List<Long> ids, Integer type, Long targetId, String tenantKey) {
        if(!hasTopPermission(targetId)) {
            // This throws before any read or write, so a caller without the permission changes no
            // rows.
            throw new AppException(SystemEnv.getHtmlLabelName(11369L, "没有权限"));
        }
        // Existing rows are matched by comment id under the tenant taken from the RPC context.
        List<CommentTop> existTop = this.list(new LambdaQueryWrapper<CommentTop>().eq(BaseEntity::getTenantKey, TenantRpcContext.getTenantKey()).in(CommentTop::getCommentId, ids));
        if(!CollectionUtils.isEmpty(existTop)){
            existTop.forEach(n -> {
                n.setUpdateTime(new Timestamp(new Date().getTime()));
                n.setPinToTop(type);
            });
            this.updateBatchById(existTop);
        }
        List<Long> existTopCommentIds = existTop.stream().map(CommentTop::getCommentId).collect(Collectors.toList());
        // Example: ids [7, 8] with a stored row only for 7 updates 7's pinToTop and inserts one
        // row for 8; the returned list is 7's updated row followed by 8's new row. An id repeated
        // in ids with no stored row yields one new row per occurrence.
        List<CommentTop> newTop = ids.stream().filter(n -> !existTopCommentIds.contains(n)).map(n ->
                CommentTop.builder().targetId(targetId).commentId(n).pinToTop(type).build()
        ).collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(newTop)){
            this.saveBatch(newTop);
        }
        return Stream.of(existTop, newTop).flatMap(Collection::stream).collect(Collectors.toList());
    }

    @Override
    public boolean hasTopPermission(Long targetId) {
        // 校验 comment_top 模块下 common 权限项是否为 1
        return permissionService.hasPermission("comment_top", targetId, "common", "1");
    }
}
