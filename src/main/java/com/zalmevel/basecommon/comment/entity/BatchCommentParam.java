/*
 * Parameter holder: target id list, module string, and deleteType defaulting to "3".
 */
package com.zalmevel.basecommon.comment.entity;

import lombok.Data;

import java.util.List;

@Data
public class BatchCommentParam{
	// 目标id列表
	private List<Long> targetIds;
	//  项目类型
	private String module;
	// 删除模式
	private String deleteType = "3";

}
