/*
 * Links an object, such as a comment, to a target. The target's name, creator and creation time
 * are carried alongside the target id, and a file is attached when the target is one.
 */
package com.zalmevel.teams.domain.relevance;

import com.zalmevel.eteams.file.client.file.FileObj;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * 一条相关：对象（objectModule/objectId，如一条评论）关联了目标（targetModule/targetId，如任务、文档、文件）
 */
@Data
@NoArgsConstructor
public class SimpleRelevance implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String tenantKey;
    private Long objectId;
    private String objectModule;
    private Long targetId;
    private String targetModule;
    private String targetName;
    /**
     * The target's creator is a String here, while this link's own creator below is a Long.
     */
    private String targetCreator;
    private String targetCreatorName;
    private Date targetCreateTime;
    /**
     * The comment relevance service sets this when saving, together with objectId, objectModule
     * and tenantKey.
     */
    private Long creator;
    private Date createTime;
    /**
     * 目标为文件时的文件信息
     */
    private FileObj files;
}
