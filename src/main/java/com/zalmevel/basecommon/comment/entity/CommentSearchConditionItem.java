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

    /**
     * 该条件在高级查询 SQL 中的列：别名.列名；无别名时 e_ 开头的列属人员表 E（e_type 即 E.type），其余属评论表 C。
     */
    public String sqlColumn() {
        if (tableAlias != null) {
            return tableAlias + "." + id;
        }
        return id.startsWith("e_") ? "E." + id.substring(2) : "C." + id;
    }

    /** 排序方向：asc（不区分大小写）为 ASC，其余为 DESC */
    public String sqlOrderWay() {
        return "asc".equalsIgnoreCase(orderWay) ? "ASC" : "DESC";
    }
}
