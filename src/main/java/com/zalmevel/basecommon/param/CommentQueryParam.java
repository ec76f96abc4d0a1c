/*
 * Carries the inputs for a comment query as one serializable bean: target and object identifiers,
 * paging, filters, search conditions, attachments and table names. Lombok generates its accessors.
 * The constructor fills the tenant key from the current RPC context, and the other fields keep
 * their declared defaults until a caller sets them.
 */
package com.zalmevel.basecommon.param;

import com.zalmevel.basecommon.comment.entity.CommentExtendField;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.basic.search.Filter;
import com.zalmevel.teams.client.Client;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Data
public class CommentQueryParam implements Serializable {

    /**
     * Starts as the PC client when the caller sets none.
     */
    private Client client = Client.pc;

    private String version;

    private Long targetId;

    private Long userId;
    //分页的页数
    private int pageNo = 1;

    //每页多少条
    private int pageSize = 10;

    private SimpleEmployee currentUser;

    //设置租户key
    private String tenantKey;

    private Long id;

    private String objectId;

    private SimpleRelevance relevance ;

    private List<SimpleRelevance> relevances;

    private EntityType targetModule;

    private EntityType module;

    private Comment comment;

    private String subtargetId;

    private String commentFilter;

    private String attachments;

    private List<FileObj> attachmentsList;

    private Long formId;

    private Long formData;

    /**
     * Starts true, so a caller must clear it explicitly to turn it off.
     */
    private boolean loadCount = true;

    private String commentKeywords;

    private boolean editCommentRelevance;

    private String checkStr;

    private List<Long> userIds;

    private boolean foldCommentList;

    /**
     * Child comment order defaults to "desc"; this class does not check the string against any
     * allowed values.
     */
    private String childrenCommentOrderWay = "desc";

    private boolean queryChildren;

    private String entityId;

    private Map<String, Object> otherParam;

    private String objectModule;

    private int datatype;

    private Filter.TypeFilter typeFilter;

    private Filter.SubordinateType subordinateType;

    private String[] querySubordinates;

    private List<CommentSearchConditionItem> searchConditionItems;

    private List<CommentExtendField> commentExtendFields;

    private List<String> customFlags;

    private String commentTableName;

    private List<String> commentTableFieldList;

    //点赞表、附件 主表名
    private String commentEntityTableName;

    private List<CommentSearchConditionItem> commentEntitySearchConditionItems;

    /**
     * Reads the tenant key once, at construction; a later setTenantKey call replaces it.
     */
    public CommentQueryParam() {
        this.tenantKey = TenantRpcContext.getCurrentTenantKey();
    }
}
