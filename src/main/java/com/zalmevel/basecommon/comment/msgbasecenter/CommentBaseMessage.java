/*
 * A comment-message payload built on BaseJmsMessage: plain fields for delivery channels, content,
 * template, mentions, sender, receivers and i18n data, filled by setters or by one of four long
 * constructors. Each long constructor first runs the base no-argument constructor, then copies its
 * arguments and calls fixMc. fixMc clears the inherited tenant and current user and replaces the
 * sender with a trimmed copy. getProcessorName returns one fixed bean name for every instance, and
 * toString renders nested objects as JSON through fastjson.
 */
package com.zalmevel.basecommon.comment.msgbasecenter;

import com.alibaba.fastjson.JSON;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.zalmevel.basecommon.comment.im.model.ImEntity;
import com.zalmevel.basecommon.comment.im.model.ImReplyMsg;
import com.zalmevel.basecommon.comment.im.send.ImSend;
import com.zalmevel.basecommon.comment.jms.BaseJmsMessage;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class CommentBaseMessage extends BaseJmsMessage {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory
            .getLogger(CommentBaseMessage.class);
    /**
     * Returned unchanged by getProcessorName, whatever the message fields hold.
     */
    private static final String PROCESSOR_BEAN_NAME = "baseMessageService";
    /**
     * No constructor sets version, gcid, i18nStyles, thirdMessagUrl, relayMsg or commentEdit, so
     * they stay null (false for commentEdit) unless a setter is called afterwards.
     */
    private List<String> sendType;        //消息发送渠道
    private Integer version;            //消息版本
    private Integer apiVersion;            //api版本号
    private String gcid;            //客户端唯一标识id
    private Integer type;            //消息发送来源
    private String stype;            //评论类型
    private String sgroup;             //群组id或者其他
    private String txtValue;        //评论内容
    /**
     * Starts as an empty list, which survives the no-argument constructor and the two constructors
     * without atUserIds; the other two overwrite it with whatever is passed, null included.
     */
    private List<ImSend.AtUserList> atUserList = Lists.newArrayList();//被@的人的列表
    private Integer tpl;            //消息模板
    private String taskId;            //任务id
    private String dealStatus;        //消息的处理状态
    private ImEntity imEntity;//im实体
    private SimpleEmployee sender;//发送人
    private List<SimpleEmployee> receiverList;//接受者列表
    /**
     * Typed Object although the constructors pass a Map<String, String>; the setter accepts any
     * value, and toString serializes it as JSON.
     */
    private Object urlParams; //url参数
    private String optType;//图文消息操作类型
    private String i18n;//国际化对应的code
    private Object i18nKeys;//国际化code对应的参数
    private Object i18nStyles; //国际化参数样式
    private String tenantkey;//租户
    private String thirdMessagUrl;//第三方消息地址
    private Boolean messageContentDefualt;//消息内容具体化标志
    private ImReplyMsg relayMsg;//转发消息实体
    //是否是编辑评论消息
    private boolean commentEdit;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(Integer apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getSgroup() {
        return sgroup;
    }

    public void setSgroup(String sgroup) {
        this.sgroup = sgroup;
    }

    public String getTxtValue() {
        return txtValue;
    }

    public void setTxtValue(String txtValue) {
        this.txtValue = txtValue;
    }

    public List<ImSend.AtUserList> getAtUserList() {
        return atUserList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getAtUserList and toString.
     */
    public void setAtUserList(List<ImSend.AtUserList> atUserList) {
        this.atUserList = atUserList;
    }

    public Integer getTpl() {
        return tpl;
    }

    public void setTpl(Integer tpl) {
        this.tpl = tpl;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public ImEntity getImEntity() {
        return imEntity;
    }

    public void setImEntity(ImEntity imEntity) {
        this.imEntity = imEntity;
    }

    public SimpleEmployee getSender() {
        return sender;
    }

    public void setSender(SimpleEmployee sender) {
        this.sender = sender;
    }

    public List<SimpleEmployee> getReceiverList() {
        return receiverList;
    }

    public void setReceiverList(List<SimpleEmployee> receiverList) {
        this.receiverList = receiverList;
    }

    public Object getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(Object urlParams) {
        this.urlParams = urlParams;
    }

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public String getI18n() {
        return i18n;
    }

    public void setI18n(String i18n) {
        this.i18n = i18n;
    }

    public Object getI18nKeys() {
        return i18nKeys;
    }

    public void setI18nKeys(Object i18nKeys) {
        this.i18nKeys = i18nKeys;
    }

    public Object getI18nStyles() {
        return i18nStyles;
    }

    public void setI18nStyles(Object i18nStyles) {
        this.i18nStyles = i18nStyles;
    }

    public List<String> getSendType() {
        return sendType;
    }

    public void setSendType(List<String> sendType) {
        this.sendType = sendType;
    }

    public String getTenantkey() {
        return tenantkey;
    }

    public String getThirdMessagUrl() {
        return thirdMessagUrl;
    }

    public void setThirdMessagUrl(String thirdMessagUrl) {
        this.thirdMessagUrl = thirdMessagUrl;
    }

    public void setTenantkey(String tenantkey) {
        this.tenantkey = tenantkey;
    }

    public ImReplyMsg getRelayMsg() {
        return relayMsg;
    }

    public void setRelayMsg(ImReplyMsg relayMsg) {
        this.relayMsg = relayMsg;
    }

    public Boolean getMessageContentDefualt() {
        return messageContentDefualt;
    }

    public void setMessageContentDefualt(Boolean messageContentDefualt) {
        this.messageContentDefualt = messageContentDefualt;
    }

    public boolean isCommentEdit() {
        return commentEdit;
    }

    public void setCommentEdit(boolean commentEdit) {
        this.commentEdit = commentEdit;
    }

    /**
     * Unlike the other constructors this one skips fixMc, so the tenant and current user taken
     * from the contexts by the base constructor stay set, and sender remains null until setSender
     * is called.
     */
    public CommentBaseMessage() {
        super();
    }

    /**
     * The implicit super() call reads tenant and user from the contexts and stamps the time. The
     * 17 values are then copied, and fixMc clears that tenant and user again. optType stays null
     * and atUserList keeps its empty default. The sender must not be null, because fixMc
     * dereferences it.
     */
    public CommentBaseMessage(ImEntity imEntity, Map<String, String> urlParams, Integer apiVersion, Integer type, String stype, String sgroup, String txtValue, String taskId,
                              SimpleEmployee sender, List<SimpleEmployee> receiverList, String i18n, Object i18nKeys, Integer tpl, List<String> sendType, String tenantkey,
                              Boolean messageContentDefualt, String dealStatus) {
        this.imEntity = imEntity;
        this.urlParams = urlParams;
        this.apiVersion = apiVersion;
        this.type = type;
        this.stype = stype;
        this.sgroup = sgroup;
        this.txtValue = txtValue;
        this.taskId = taskId;
        this.sender = sender;
        this.receiverList = receiverList;
        this.i18n = i18n;
        this.i18nKeys = i18nKeys;
        this.tpl = tpl;
        this.sendType = sendType;
        this.tenantkey = tenantkey;
        this.messageContentDefualt = messageContentDefualt;
        this.dealStatus = dealStatus;
        fixMc();
    }

    /**
     * Same as the 17-parameter form plus optType; atUserList keeps its empty default.
     */
    public CommentBaseMessage(ImEntity imEntity, Map<String, String> urlParams, Integer apiVersion, Integer type, String stype, String sgroup, String txtValue, String taskId,
                              SimpleEmployee sender, List<SimpleEmployee> receiverList, String i18n, Object i18nKeys, Integer tpl, List<String> sendType, String tenantkey,
                              Boolean messageContentDefualt, String optType, String dealStatus) {
        this.imEntity = imEntity;
        this.urlParams = urlParams;
        this.apiVersion = apiVersion;
        this.type = type;
        this.stype = stype;
        this.sgroup = sgroup;
        this.txtValue = txtValue;
        this.taskId = taskId;
        this.sender = sender;
        this.receiverList = receiverList;
        this.i18n = i18n;
        this.i18nKeys = i18nKeys;
        this.tpl = tpl;
        this.sendType = sendType;
        this.tenantkey = tenantkey;
        this.messageContentDefualt = messageContentDefualt;
        this.optType = optType;
        this.dealStatus = dealStatus;
        fixMc();
    }

    /**
     * Takes both optType and the mention list; atUserIds replaces the default empty list even when
     * it is null.
     */
    public CommentBaseMessage(ImEntity imEntity, Map<String, String> urlParams, Integer apiVersion, Integer type, String stype, String sgroup, String txtValue, String taskId,
                              SimpleEmployee sender, List<SimpleEmployee> receiverList, String i18n, Object i18nKeys, Integer tpl, List<String> sendType, String tenantkey,
                              Boolean messageContentDefualt, String optType, List<ImSend.AtUserList> atUserIds, String dealStatus) {
        this.imEntity = imEntity;
        this.urlParams = urlParams;
        this.apiVersion = apiVersion;
        this.type = type;
        this.stype = stype;
        this.sgroup = sgroup;
        this.txtValue = txtValue;
        this.taskId = taskId;
        this.sender = sender;
        this.receiverList = receiverList;
        this.i18n = i18n;
        this.i18nKeys = i18nKeys;
        this.tpl = tpl;
        this.sendType = sendType;
        this.tenantkey = tenantkey;
        this.messageContentDefualt = messageContentDefualt;
        this.optType = optType;
        this.atUserList = atUserIds;
        this.dealStatus = dealStatus;
        fixMc();
    }

    /**
     * Takes the mention list but no optType, which stays null. dealStatus is assigned earlier than
     * in the other constructors, which changes nothing since each field is still set exactly once
     * before fixMc runs.
     */
    public CommentBaseMessage(ImEntity imEntity, Map<String, String> urlParams, Integer apiVersion, Integer type, String stype, String sgroup, String txtValue, String taskId,
                              SimpleEmployee sender, List<SimpleEmployee> receiverList, String i18n, Object i18nKeys, Integer tpl, List<String> sendType, String tenantkey,
                              Boolean messageContentDefualt, List<ImSend.AtUserList> atUserIds, String dealStatus) {
        this.imEntity = imEntity;
        this.dealStatus = dealStatus;
        this.urlParams = urlParams;
        this.apiVersion = apiVersion;
        this.type = type;
        this.stype = stype;
        this.sgroup = sgroup;
        this.txtValue = txtValue;
        this.taskId = taskId;
        this.sender = sender;
        this.receiverList = receiverList;
        this.i18n = i18n;
        this.i18nKeys = i18nKeys;
        this.tpl = tpl;
        this.sendType = sendType;
        this.tenantkey = tenantkey;
        this.messageContentDefualt = messageContentDefualt;
        this.atUserList = atUserIds;
        fixMc();
    }

    @Override
    public String getProcessorName() {
        return PROCESSOR_BEAN_NAME;
    }

    /**
     * Trims the message for sending. The inherited current user and tenant become null, while
     * currentDateTime from the base constructor is kept. The sender is swapped for a new
     * SimpleEmployee holding only username, id, imUid and imCid, so any other data on the original
     * object is dropped from the message. A null sender throws NullPointerException at
     * getUsername. Calling it a second time gives the same result, because the copy keeps those
     * four values.
     */
    public void fixMc() {
        this.setCurrentUser(null);
        this.setTenant(null);
        SimpleEmployee currentUser = this.getSender();
        // Builds a fresh object rather than editing the given sender, so the caller's
        // SimpleEmployee is left as it was.
        SimpleEmployee sender = new SimpleEmployee();
        sender.setUsername(currentUser.getUsername());
        sender.setId(currentUser.getId());
        sender.setImUid(currentUser.getImUid());
        sender.setImCid(currentUser.getImCid());
        this.setSender(sender);
    }

    /**
     * Lists most fields, with lists, maps and nested objects passed through JSON.toJSONString
     * rather than their own toString. apiVersion and commentEdit are left out, as are the
     * inherited tenant, current user and time.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("sendType", sendType)
                .add("version", version)
                .add("gcid", gcid)
                .add("type", type)
                .add("stype", stype)
                .add("sgroup", sgroup)
                .add("txtValue", txtValue)
                .add("atUserList", JSON.toJSONString(atUserList))
                .add("tpl", tpl)
                .add("taskId", taskId)
                .add("dealStatus", dealStatus)
                .add("imEntity", JSON.toJSONString(imEntity))
                .add("sender", JSON.toJSONString(sender))
                .add("receiverList", JSON.toJSONString(receiverList))
                .add("urlParams", JSON.toJSONString(urlParams))
                .add("optType", optType)
                .add("i18n", i18n)
                .add("i18nKeys", JSON.toJSONString(i18nKeys))
                .add("i18nStyles", JSON.toJSONString(i18nStyles))
                .add("tenantkey", tenantkey)
                .add("thirdMessagUrl", thirdMessagUrl)
                .add("messageContentDefualt", messageContentDefualt)
                .add("relayMsg", JSON.toJSONString(relayMsg))
                .toString();
    }

}
