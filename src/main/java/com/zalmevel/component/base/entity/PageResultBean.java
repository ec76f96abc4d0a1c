/*
 * Paged response: page holds the paging state, data the current rows, and module the module names
 * found among them.
 */
package com.zalmevel.component.base.entity;

import com.zalmevel.teams.core.orm.mybatis.Page;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 分页返回体：分页信息、当前页数据、出现过的模块列表
 */
@Data
public class PageResultBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Page<T> page;

    private List<T> data;

    private List<String> module;
}
