/*
 * Backs a selection dialog that lists the comments of one target, filtered by typed text and
 * paged. getBrowserData and getTotal both go through getComment. It builds a target_id equality
 * condition, adds an optional origin_content like condition, and lets the comment service fill a
 * Page. getBrowserData turns that page into rows of id and tag-stripped text with a one-key
 * template. browserAutoComplete reuses it for the first ten matches and drops the layout keys.
 * init names "name" as the quick-search field, which getBrowserData later reads from
 * quickSearchDatas.
 */
package com.zalmevel.basecommon.comment.browser;

import com.google.common.collect.Maps;
import com.zalmevel.basecommon.comment.entity.CommentSearchCondition;
import com.zalmevel.basecommon.comment.entity.CommentSearchConditionItem;
import com.zalmevel.basecommon.comment.service.NewCommonCommentService;
import com.zalmevel.basecommon.comment.service.impl.NewCommonCommentServiceImpl;
import com.zalmevel.common.component.browser.annotation.WeaBrowserTypeLink;
import com.zalmevel.common.component.browser.constant.WeaBrowserConstant;
import com.zalmevel.common.component.browser.constant.WeaBrowserDataType;
import com.zalmevel.common.component.browser.entity.WeaBrowserBaseBean;
import com.zalmevel.common.component.browser.service.AbstractWeaBrowserBaseService;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.domain.comment.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description 评论浏览框
 */
@Component
@WeaBrowserTypeLink(type = "comment")
public class CommentBrowser extends AbstractWeaBrowserBaseService {

    @Autowired
    private NewCommonCommentService commonCommentService;

    /**
     * The title joins two localized labels. Advanced search is off, so the quick search on name is
     * the only filter the dialog offers.
     */
    @Override
    public WeaBrowserBaseBean init(Map<String, Object> params) {
        WeaBrowserBaseBean weaBrowserBaseBean = new WeaBrowserBaseBean();
        Map<String, Object> browserDialogProps = Maps.newHashMapWithExpectedSize(1);
        browserDialogProps.put("title", SystemEnv.getHtmlLabelName(54802L,"选择") + SystemEnv.getHtmlLabelName(232734L,"评论"));
        weaBrowserBaseBean.setBrowserDialogProps(browserDialogProps);
        weaBrowserBaseBean.setHasAdvanceSearch(false);
        weaBrowserBaseBean.setQuickSearchName("name");

        return weaBrowserBaseBean;
    }

    @Override
    public Map<String, Object> browserAutoComplete(Map<String, Object> params) throws Exception {
        // Overwrites any paging the caller sent, in the caller's own map, so autocomplete always
        // asks for page 1 with 10 rows.
        params.put("current",1);
        params.put("pageSize",10);
        Map<String, Object> browserData = getBrowserData(params);
        // 结果中去除部分不需要展示的字段
        browserData.remove(WeaBrowserConstant.BROWSER_RESULT_COLUMN);
        browserData.remove(WeaBrowserConstant.BROWSER_RESULT_DATA_TYPE);
        browserData.remove(WeaBrowserConstant.BROWSER_RESULT_TEMPLATE);
        return browserData;
    }

    @SuppressWarnings("all")
    @Override
    public Map<String, Object> getBrowserData(Map<String, Object> params) throws Exception {
        // 处理模糊查询输入框数据
        if (params.get("quickSearchDatas") != null) {
            // quickSearchDatas.name is copied into searchValue, which getComment reads. A
            // searchValue already in params is replaced only when a name is present.
            Map<String, Object> quickSearchDatas = (Map<String, Object>) params.get("quickSearchDatas");
            if (quickSearchDatas.get("name") != null) {
                params.put("searchValue", quickSearchDatas.get("name"));
            }
        }
        Page<Comment> commentPage = getComment(params);
        Map<String, Object> map = new HashMap<>();
        HashMap<String, Object> defaultMap = new HashMap<>();
        HashMap<String, Object> basemap = new HashMap<>();
        List<String> dataKeys = new ArrayList<>();
        dataKeys.add("name");
        defaultMap.put("theme", "col1_row2");
        defaultMap.put("dataKeys", dataKeys);
        basemap.put("default", defaultMap);
        // Each row's id is the comment id as a string. Its name is the origin content with HTML
        // tags removed, which matches the template's single name dataKey.
        map.put(WeaBrowserConstant.BROWSER_RESULT_DATA, commentPage.getResult().stream().map(n->{
            Map<String, String> commentMap = new HashMap<>();
            commentMap.put("id", n.getId().toString());
            commentMap.put("name", NewCommonCommentServiceImpl.removeHtmlTag(n.getOriginContent()));
            return commentMap;
        }).collect(Collectors.toList())); //获取浏览按钮的数据
        map.put(WeaBrowserConstant.BROWSER_RESULT_DATA_TYPE, WeaBrowserDataType.LIST_DATA.getType());
        map.put(WeaBrowserConstant.BROWSER_RESULT_TEMPLATE, basemap);
        return map;
    }

    /**
     * Runs the whole query again with the same params, then narrows the total count to int.
     */
    @Override
    public int getTotal(Map<String, Object> params){
        return (int) getComment(params).getTotalCount();
    }

    /**
     * Paging defaults to page 1 with 10 rows: current "3" with no pageSize gives Page(3, 10).
     * Non-integer values throw NumberFormatException to the caller. targetId is required, because
     * its toString throws NullPointerException when the key is missing.
     */
    private Page<Comment> getComment(Map<String, Object> params) {
        Object currentObj = params.get("current");
        Object pageSizeObj = params.get("pageSize");
        int current = 1;
        int pageSize = 10;
        if (currentObj!=null){
            current = Integer.parseInt(currentObj.toString());
        }
        if (pageSizeObj!=null){
            pageSize = Integer.parseInt(pageSizeObj.toString());
        }
        Page<Comment> page = new Page<>(current, pageSize);
        List<CommentSearchConditionItem> conditionItems = new ArrayList<>();
        // 必须设置评论来源Id
        CommentSearchConditionItem targetIdCondition = CommentSearchConditionItem.builder().id("target_id").operate("eq").type("string").value(params.get("targetId").toString()).build();
        conditionItems.add(targetIdCondition);
        // 处理搜索内容
        if (params.get("searchValue") != null && StringUtils.isNotBlank(params.get("searchValue").toString())) {
            // Blank or absent text adds no filter; otherwise origin_content is matched with a like
            // condition on the raw text.
            CommentSearchConditionItem contentCondition = CommentSearchConditionItem.builder().id("origin_content").operate("like").type("string").value(params.get("searchValue").toString()).build();
            conditionItems.add(contentCondition);
        }
        CommentSearchCondition searchCondition = new CommentSearchCondition();
        searchCondition.setCommentSearchConditionItem(conditionItems);
        // The service call's return value is not used. The method returns the same page object it
        // passed in, so rows and total come from what the service set on it.
        commonCommentService.pageQueryAdvancedSearch(page, searchCondition);
        return page;
    }
}
