/*
 * Fills the search condition's params map with flags and names used by the SQL layer and by other
 * strategies. These are whether any item asks for a custom order, whether the comment pin,
 * extend-field and search-snap tables exist, the query's extend fields and entity table name, and,
 * when a Comment is attached, its table name and field map. It reads the item list but never adds
 * or changes items.
 */
package com.zalmevel.basecommon.comment.service.strategy.impl.conditionStrategy;

import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.service.CommentExtendFieldService;
import com.zalmevel.basecommon.comment.service.CommentSearchSnapService;
import com.zalmevel.basecommon.comment.service.CommentTopService;
import com.zalmevel.basecommon.comment.service.strategy.CommentSearchConditionStrategy;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.teams.domain.comment.Comment;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Keeps the default order 0, so it runs after BaseStrategy and before ConditionItemPrefixStrategy;
 * among other default-order strategies, its place follows the injection order.
 */
@Component
public class ConditionParamsStrategy implements CommentSearchConditionStrategy {

    private final CommentTopService commentTopService;
    private final CommentExtendFieldService commentExtendFieldService;
    private final CommentSearchSnapService commentSearchSnapService;

    /**
     * All three services are constructor-injected and used only for the table-existence flags.
     */
    public ConditionParamsStrategy(CommentTopService commentTopService,
                                   CommentExtendFieldService commentExtendFieldService,
                                   CommentSearchSnapService commentSearchSnapService) {
        this.commentTopService = commentTopService;
        this.commentExtendFieldService = commentExtendFieldService;
        this.commentSearchSnapService = commentSearchSnapService;
    }

    /**
     * 逻辑处理CommentQueryParam
     *
     * @param queryParam             评论查询参数
     * @param commentSearchCondition 评论查询条件
     */
    @Override
    public void process(CommentQueryParam queryParam, CommentSearchCondition commentSearchCondition) {
        // The map is changed in place, so the condition must already carry a non-null params map.
        Map<String, Object> map = commentSearchCondition.getParams();
        // 添加是否自定义排序表示提供给父级排序使用
        map.put("customOrderWay", commentSearchCondition.getCommentSearchConditionItem().stream().anyMatch(n -> StringUtils.isNotBlank(n.getOrderWay())));

        // 添加是否存在评论置顶表、评论扩展表到Map，用于其他子条件判断使用
        map.put("existCommentPinTable", commentTopService.existCommentTop());
        // The existence flags are looked up again on every search by calling each service.
        map.put("existCommentExtendField", commentExtendFieldService.existCommentExtendField());
        map.put("existCommentSearchSnap", commentSearchSnapService.existCommentSearchSnap());

        // Extend fields and the entity table name are copied straight from the query, without any
        // check.
        map.put("commentExtendFields", queryParam.getCommentExtendFields());
        // 添加表的动态表名
        map.put("commentEntityTableName", queryParam.getCommentEntityTableName());

        Comment comment = queryParam.getComment();
        // Without an attached Comment, the commentTableName and commentTableFieldMap keys are not
        // written.
        if (comment != null) {
            map.put("commentTableName", comment.getCommentTableName());

            // 添加字段映射
            map.put("commentTableFieldMap", comment.getCommentTableFieldMap());
        }
    }
}
