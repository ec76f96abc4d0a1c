// Stand-in for the e-log (operation log) library: log-text templates of the common comment operations.
// A template's {name} placeholders are filled from the JSON object given to getDescription(JSONObject).
package com.zalmevel.teams.elog.constant;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum BaseCommonOperateTypeNameTemplate {
    atcomment("在评论中@了{objectName}", "update"),
    addAttachment("添加了附件", "add"),
    addcomment("发表了评论", "add"),
    updatecomment("编辑了评论", "update"),
    deletecomment("删除了评论", "delete");

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)}");

    private final String template;
    private final String operateType;

    BaseCommonOperateTypeNameTemplate(String template, String operateType) {
        this.template = template;
        this.operateType = operateType;
    }

    /** The text with its placeholders emptied. */
    public String getDescription() {
        return getDescription(null);
    }

    /** The text with its placeholders filled from params (a missing value gives ""). */
    public String getDescription(JSONObject params) {
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Object value = params == null ? null : params.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : String.valueOf(value)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Operation kind of the log entry: add, update or delete. */
    public String getOperateType() {
        return operateType;
    }
}
