// Stand-in for the CRM API's share type (the CRM service's copy of the project's ShareType; same constant names,
// so the two convert through JSON).
package com.zalmevel.teams.crm.share;

public enum ShareType {
    primary("负责人"),
    participants("参与人"),
    creater("创建人"),
    sharer("共享"),
    operator("审批操作者"),
    carbonCopy("抄送"),
    watchMe("关注我的"),
    custom("自定义");

    private final String description;

    ShareType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
