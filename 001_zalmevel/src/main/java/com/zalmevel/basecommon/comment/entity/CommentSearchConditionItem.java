package com.zalmevel.basecommon.comment.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论高级搜索条件项：一个 WHERE 或 ORDER BY 子句
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class CommentSearchConditionItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 列名，如 target_id、origin_content */
    private String id;

    /** 单个比较值 */
    private String value;

    /** 多个比较值（type 为 array 时） */
    @Builder.Default
    private List<String> values = new ArrayList<>();

    /** 值类型：string、array、customSql、custom */
    private String type;

    /** 比较方式：eq、neq、like、isnull；为空时按 eq */
    private String operate;

    /** 排序方向：asc、desc */
    private String orderWay;

    /** 表别名：C、CE 或空 */
    private String tableAlias;
}
