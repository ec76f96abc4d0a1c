/*
 * Holds a comment operation's content, attachment and related-item text for ElogTransform logging.
 * Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.zalmevel.teams.domain.comment;

import com.zalmevel.common.elog.annotation.ElogTransform;
import lombok.Data;

@ElogTransform(tablename = "common", labelId = 95890, name = "操作详情")
@Data
public class CommentLog {
    /**
     * 内容
     */
    @ElogTransform(labelId = 136200, name = "内容_content")
    private String contentStr;
    /**
     * 附件
     */
    @ElogTransform(labelId = 136201, name = "附件_file")
    private String fileStr;
    /**
     * 事项关联
     */
    @ElogTransform(labelId = 136202, name = "事项关联_relevance")
    private String relevanceStr;

}
