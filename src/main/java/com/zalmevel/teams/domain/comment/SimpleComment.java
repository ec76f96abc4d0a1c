/*
 * Holds one feedback entry posted against a target record, which is identified by targetId plus
 * the EntityType module. Alongside that it carries the author, an optional parent entry, location
 * and client data, @-mention data, and references to sales chances, contracts, mail and forms.
 * Every member is a plain field with a getter and setter; none of them validates or derives
 * anything, so the code that fills an instance must keep paired fields consistent. Because of the
 * class-level NON_NULL rule, reference fields left unset are dropped from the JSON output, and
 * several Long ids are written as strings.
 */
package com.zalmevel.teams.domain.comment;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.at.AtLink;
import com.zalmevel.teams.domain.crm.mail.SimpleEmailInfo;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * Title:SimpleComment.java
 * Description: 反馈信息类
 * </pre>
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SimpleComment extends BaseEntity implements Serializable {
	/**
	 * Fixed so that Java-serialized instances keep deserializing after compatible field changes;
	 * changing it makes previously serialized streams unreadable.
	 */
	private static final long serialVersionUID = 8554368770489840676L;

	private String subtargetId; // 为拜访客户中客户ID
	private String weChatAtContent;// 企业微信接收@
	private Date addTime;// 创建时间
	// 拜访客户中的拜访类型
	private String visitType;
	// 拜访客户中的拜访类型名称
	private String visitTypeName;
	private Date dayWeibo;// 创建时间
	private Integer transmitCount;// 转发数
	private Integer commentCount;// 反馈数
	private boolean privy;// 是否为私有模块：如CRM、TAQ等
	private String longitude;// 坐标-经度
	private String latitude;// 坐标-纬度
	private String address;// 坐标-地址
	private String client;// 来源,Web、ANDROID、IPHONE
	private String userIds; // 页面反馈@用的人的ID
	private String userIdIndex;// 用户索引
	private String atTypes; // 反馈中@的类型,多个逗号分隔
	private Long timecard; // 打卡记录ID
	private String userData;// 徽章中的数据
	/**
	 * Read and written only through getId and setId below, and set directly by the six-argument
	 * constructor.
	 */
	protected Long id;// id
	private Long targetId;// 与反馈内容相关的id,如事务ID,客户ID等
	private String targetName;
	private EntityType module; // #事务反馈 #客户 #微博 #联系人
	private String content; // 反馈内容
	private String imAtContent;// 发消息时候的内容

	/**
	 * With parent and entruster, this is a nested object that Jackson serializes in full and Java
	 * serialization writes along with this entry, so SimpleEmployee must be serializable too.
	 */
	private SimpleEmployee commentor; // 反馈人

	/**
	 * A chain of parents is serialized recursively, so the chain has to end in an entry whose
	 * parent is null or the JSON and Java serialization never finish.
	 */
	private SimpleComment parent; // 父反馈

	// 异步at处理
	private String atUserDataJson;// 新增反馈的时候前台传的userData
	/**
	 * Nothing in the class fills this from userIds or atUserDataJson; each of these fields is set
	 * on its own.
	 */
	private List<Long> atEmployees; // 反馈中@的人员ID

	private Long saleChanceId; // 销售机会ID
	private String saleChanceName; // 销售机会名称

	/**
	 * Writes the id as a JSON string, so JavaScript clients do not lose precision above 2^53, for
	 * example 9007199254740993. Unlike the form and app ids, this annotation sits on the field
	 * rather than the getter.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	private Long contractId; // 合同ID

	private String contractName; // 合同名称

	private String stepName; // 阶段名称

	/**
	 * Primitive, like privy, so it defaults to false and is always present in JSON even under the
	 * NON_NULL rule.
	 */
	private boolean merge; // 是否是合并反馈

	// 委托人，领导
	private SimpleEmployee entruster;
	// at要素字段,和模块相关的要素，在at后出现，如：@张三 带你到
	private String atLinkListStr;
	/**
	 * Not derived from atLinkListStr; setting one leaves the other unchanged.
	 */
	private List<AtLink> atLinkList;
	/**
	 * Kept apart from commentCount; the two Integer counts may differ or be null, in which case
	 * they are omitted from JSON.
	 */
	private Integer commentTotal; // 反馈总数
	private Date targetAddTime; // 新增时间

	// 邮件相关信息
	private SimpleEmailInfo simpleEmailInfo;

	private String tailnum;

	private Long formDataId;

	private Long formId;

	private Long formTypeDataId;

	private Long formTypeId;

	private Long appId;

	public SimpleComment() {
		super();
	}

	/**
	 * Fills only the identity, target, module, content and mention ids; every other reference
	 * field stays null and the boolean flags stay false.
	 */
	public SimpleComment(Long id, Long targetId, String targetName, EntityType module, String content, String userIds) {
		super();
		this.id = id;
		this.targetId = targetId;
		this.targetName = targetName;
		this.module = module;
		this.content = content;
		this.userIds = userIds;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setCommentor(SimpleEmployee commentor) {
		this.commentor = commentor;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public String getImAtContent() {
		return imAtContent;
	}

	public void setImAtContent(String imAtContent) {
		this.imAtContent = imAtContent;
	}

	public void setParent(SimpleComment parent) {
		this.parent = parent;
	}

	public String getAtTypes() {
		return atTypes;
	}

	public void setAtTypes(String atTypes) {
		this.atTypes = atTypes;
	}

	public List<AtLink> getAtLinkList() {
		return atLinkList;
	}

	public void setAtLinkList(List<AtLink> atLinkList) {
		this.atLinkList = atLinkList;
	}

	public List<Long> getAtEmployees() {
		return atEmployees;
	}

	public void setAtEmployees(List<Long> atEmployees) {
		this.atEmployees = atEmployees;
	}

	public String getAtUserDataJson() {
		return atUserDataJson;
	}

	public void setAtUserDataJson(String atUserDataJson) {
		this.atUserDataJson = atUserDataJson;
	}

	/**
	 * Serializes targetId as a string, the same as contractId and the form ids, while id, timecard
	 * and saleChanceId carry no such annotation in this class.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public Long getTargetId() {
		return targetId;
	}

	public void setTargetId(Long targetId) {
		this.targetId = targetId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public Date getDayWeibo() {
		return dayWeibo;
	}

	public void setDayWeibo(Date dayWeibo) {
		this.dayWeibo = dayWeibo;
	}

	public Integer getTransmitCount() {
		return transmitCount;
	}

	public void setTransmitCount(Integer transmitCount) {
		this.transmitCount = transmitCount;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public boolean isPrivy() {
		return privy;
	}

	public void setPrivy(boolean privy) {
		this.privy = privy;
	}

	public EntityType getModule() {
		return module;
	}

	public void setModule(EntityType module) {
		this.module = module;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getUserData() {
		return userData;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}

	public String getVisitType() {
		return visitType;
	}

	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}

	public String getSubtargetId() {
		return subtargetId;
	}

	public void setSubtargetId(String subtargetId) {
		this.subtargetId = subtargetId;
	}

	public String getVisitTypeName() {
		return visitTypeName;
	}

	public void setVisitTypeName(String visitTypeName) {
		this.visitTypeName = visitTypeName;
	}

	public String getUserIdIndex() {
		return userIdIndex;
	}

	public void setUserIdIndex(String userIdIndex) {
		this.userIdIndex = userIdIndex;
	}

	public Long getTimecard() {
		return timecard;
	}

	public void setTimecard(Long timecard) {
		this.timecard = timecard;
	}

	public Long getSaleChanceId() {
		return saleChanceId;
	}

	public void setSaleChanceId(Long saleChanceId) {
		this.saleChanceId = saleChanceId;
	}

	public String getSaleChanceName() {
		return saleChanceName;
	}

	public void setSaleChanceName(String saleChanceName) {
		this.saleChanceName = saleChanceName;
	}

	public SimpleEmailInfo getSimpleEmailInfo() {
		return simpleEmailInfo;
	}

	public void setSimpleEmailInfo(SimpleEmailInfo simpleEmailInfo) {
		this.simpleEmailInfo = simpleEmailInfo;
	}

	public String getAtLinkListStr() {
		return atLinkListStr;
	}

	public void setAtLinkListStr(String atLinkListStr) {
		this.atLinkListStr = atLinkListStr;
	}

	public boolean isMerge() {
		return merge;
	}

	public void setMerge(boolean merge) {
		this.merge = merge;
	}

	public SimpleEmployee getEntruster() {
		return entruster;
	}

	public void setEntruster(SimpleEmployee entruster) {
		this.entruster = entruster;
	}

	public Integer getCommentTotal() {
		return commentTotal;
	}

	public void setCommentTotal(Integer commentTotal) {
		this.commentTotal = commentTotal;
	}

	public Date getTargetAddTime() {
		return targetAddTime;
	}

	public void setTargetAddTime(Date targetAddTime) {
		this.targetAddTime = targetAddTime;
	}

	public String getTailnum() {
		return tailnum;
	}

	public void setTailnum(String tailnum) {
		this.tailnum = tailnum;
	}

	@JsonSerialize(using = ToStringSerializer.class)
	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	@JsonSerialize(using = ToStringSerializer.class)
	public Long getFormDataId() {
		return formDataId;
	}

	public void setFormDataId(Long formDataId) {
		this.formDataId = formDataId;
	}

	@JsonSerialize(using = ToStringSerializer.class)
	public Long getFormId() {
		return formId;
	}

	public void setFormId(Long formId) {
		this.formId = formId;
	}

	@JsonSerialize(using = ToStringSerializer.class)
	public Long getFormTypeDataId() {
		return formTypeDataId;
	}

	public void setFormTypeDataId(Long formTypeDataId) {
		this.formTypeDataId = formTypeDataId;
	}

	@JsonSerialize(using = ToStringSerializer.class)
	public Long getFormTypeId() {
		return formTypeId;
	}

	public void setFormTypeId(Long formTypeId) {
		this.formTypeId = formTypeId;
	}

	public String getWeChatAtContent() {
		return weChatAtContent;
	}

	public void setWeChatAtContent(String weChatAtContent) {
		this.weChatAtContent = weChatAtContent;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public SimpleEmployee getCommentor() {
		return commentor;
	}

	public SimpleComment getParent() {
		return parent;
	}

	public Long getContractId() {
		return contractId;
	}

	public void setContractId(Long contractId) {
		this.contractId = contractId;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}
}
