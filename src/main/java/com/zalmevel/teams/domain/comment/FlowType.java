/*
 * Lists the kinds of flow comment; each constant carries a fixed Chinese label that getDescription
 * returns.
 */
package com.zalmevel.teams.domain.comment;

/**
 * 流程评论类型
 */
public enum FlowType {
    /**
     * valueOf takes the constant name, such as "approve", not its label "同意", so renaming a
     * constant changes which strings parse.
     */
    submit("提交"), save("保存"), transfer("工作交接"), addStep("加签"), approve("同意"), verify("确认"), reject("退回"), joinStep("会签"),
    reSubmit("重新提交"), takeBack("收回"), ccfeedBack("抄送反馈"), entrust("委托"), applicationReturn("发起退回申请"), rejectedReturn("拒绝退回申请"),
    agreeReturn("同意退回申请"),carboncopy("抄送"),intervene("干预"),refuse("拒绝"),
    timeOutAutoApprove("超期系统默认通过"), timeOutAutoReject("超期系统默认退回"), electronicSign("电子签"),
    customReachToStep("自定义流转"), finishPresentation("完成情况说明"), withdraw("撤回"), forward("转发"), turnTodo("转办"),
    consultation("意见征询"),replyConsultation("征询回复"),overConsultation("结束征询"),circulate("传阅"),annotation("批注"),
    reply("回复"), mandatoryArchive("强制归档"),instruction("批示"),consulTurnTodo("意见征询转办"),
    delete("删除"),
    supervise("督办")
    ;

    /**
     * Set only by the constructor, once for each constant, and never changed afterwards.
     */
    private String description;

    private FlowType(String description) {
        this.description = description;
    }
    public String getDescription(){
        return description;
    }
}
