/*
 * Holds one comment as a MyBatis-Plus entity and as the JSON sent to clients, with persisted
 * columns beside many fields marked to stay out of default selects, which callers fill with
 * derived or request data such as targets, forms, CRM links and display flags. Null fields are
 * dropped from JSON by the class-level include rule, while several Long ids are written as
 * strings. Some flags are stored as ints that their setters derive from booleans. Constructors
 * stamp the tenant key from TenantContext when one is present. simple() turns the comment and its
 * chain of parents into SimpleComment objects, and getRawContent() recomputes its text from
 * originContent on every call.
 */
package com.zalmevel.teams.domain.comment;

import com.baomidou.mybatisplus.annotation.TableField;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.zalmevel.basecommon.comment.entity.CommentBaseDomainEntity;
import com.zalmevel.basecommon.comment.entity.CommentClosureTypeEnum;
import com.zalmevel.basecommon.comment.entity.CommentExtendField;
import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.file.ImageFile;
import com.zalmevel.eteams.file.client.file.UploadModuleDto;
import com.zalmevel.teams.core.orm.mybatis.MybatisType;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.at.AtLink;
import com.zalmevel.teams.domain.crm.RemoteCustomerProperty;
import com.zalmevel.teams.domain.crm.common.entity.CrmEntity;
import com.zalmevel.teams.domain.crm.mail.SimpleEmailInfo;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;
import com.zalmevel.teams.domain.serializer.NumericBooleanSerializer;
import com.zalmevel.teams.domain.upvote.UpvoteStatus;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.BeanUtils;

/**
 * 评论实体类
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Comment extends BaseEntity implements Cloneable, MybatisType {

	/**
	 * Keep this value fixed so that instances serialized with it can still be read back after the
	 * class changes.
	 */
	private static final long serialVersionUID = -271449404319230764L;


	/**
	 * Marked select = false, so default MyBatis-Plus queries never fill it and it stays null after
	 * a plain load until a caller sets it.
	 */
	@TableField(select = false)
	private CommentBaseDomainEntity domainEntity;

	/**
	 * 评论人
	 */
	private SimpleEmployee commentor;

	/***
	 * 目标ID
	 */
	private Long targetId;

	/**
	 * Kept as a String column, unlike targetId, so it is not limited to numeric values.
	 */
	private String subtargetId;

	/**
	 * Not selected by default queries, so it is only present when set on the request path.
	 */
	@TableField(select = false)
	private String subModule;

	/**
	 * 目标名称
	 */
	@TableField(select = false)
	private String targetName;

	/***
	 * 评论内容
	 */
	private String content;

	/**
	 * Source for getRawContent(), which strips a marker from this text; a null here yields an
	 * empty raw content rather than null.
	 */
	private String originContent;

	/**
	 * Variant of the content prepared for IM delivery; not selected from the table.
	 */
	@TableField(select = false)
	private String imAtContent;

	/**
	 * Variant of the content prepared for WeChat delivery; not selected from the table.
	 */
	@TableField(select = false)
	private String weChatAtContent;

	/***
	 * 评论时间
	 */
	private Date addTime;

	/***
	 * 目标所属模块
	 */
	private EntityType module;

	/***
	 * 经销店拜访类型
	 */
	@TableField(select = false)
	private String visitType;
	/**
	 * Display name paired with visitType; both are filled outside the default select.
	 */
	@TableField(select = false)
	private String visitTypeName;
	/***
	 * 微博发送日期
	 */
	private Date dayWeibo;
	
	/**
	 * Self-reference used by simple(), which follows it recursively, so the chain of parents must
	 * end in null.
	 */
	private Comment parent;

	/***
	 * 转发次数
	 */
	private Integer transmitCount;

	/***
	 * 移交商机数量
	 */
	private Integer transSalechanceCount;

	/***
	 * 评论次数
	 */
	private Integer commentCount;

	/***
	 * 是否仅自己可见
	 */
	@JsonSerialize(using = NumericBooleanSerializer.class)
	private int privy;

	/***
	 * 经销店拜访经度
	 */
	private String longitude;

	/***
	 * 经销店拜访纬度
	 */
	private String latitude;

	/***
	 * 经销店拜访地址
	 */
	private String address;

	/***
	 * 发表评论渠道
	 */
	private String client;

	/***
	 * 经销店、业务联系人id
	 */
	@TableField(select = false)
	private String userIds;
	/***
	 * 客户拜访，经销店
	 */
	@TableField(select = false)
	private String userIdIndex;
	/***
	 * 微博<>类型0人,1客户
	 */
	@TableField(select = false)
	private String atTypes;
	/***
	 * 关联拜访签到
	 */
	@TableField(select = false)
	private Long timecard;

	/***
	 * 经销店用户扩展字段
	 */
	@TableField(select = false)
	private String userData;

	/**
	 * Customer property object behind visitType, filled by callers rather than by the default
	 * select.
	 */
	@TableField(select = false)
	private RemoteCustomerProperty visitTypeObject;

	/**
	 * Share entries of the target after a change, kept beside targetOldShareList so both states
	 * can be compared.
	 */
	@TableField(select = false)
	private List<ShareEntry> targetNewShareList;

	/**
	 * Share entries of the target before a change; neither share list is read from the table.
	 */
	@TableField(select = false)
	private List<ShareEntry> targetOldShareList;

	/**
	 * 评论业务id
	 */
	@TableField(select = false)
	private Long saleChanceId;
	/**
	 * 业务名称
	 */
	@TableField(select = false)
	private String saleChanceName;

	/**
	 * Written to JSON as a string, and omitted when null because of the class-level include rule.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@TableField(select = false)
	private Long contractId;

	/**
	 * Name shown for contractId; not loaded by default queries.
	 */
	@TableField(select = false)
	private String contractName;

	/**
	 * 日程查看目标用 没有实体字段
	 */
	private String commentType;

	/**
	 * Persisted column with no conversion, unlike most neighbouring request-only fields.
	 */
	private String stepName;
	/**
	 * Stored as 0 or 1 by setExternal(boolean) and written through NumericBooleanSerializer; as a
	 * primitive it is never null, so the NON_NULL rule never drops it.
	 */
	@JsonSerialize(using = NumericBooleanSerializer.class)
	private int external;

	/**
	 * Id that goes with the external flag; excluded from default selects.
	 */
	@TableField(select = false)
	private Long externalId;

	/**
	 * 是否存在聚合起来的评论
	 */
	@TableField(select = false)
	private boolean merge;

	/**
	 * Employee on whose behalf the comment is made, attached by callers after loading.
	 */
	@TableField(select = false)
	private SimpleEmployee entruster;

	/**
	 * String form kept beside atLinkList; the two are set separately, so neither is derived from
	 * the other here.
	 */
	@TableField(select = false)
	private String atLinkListStr;

	/**
	 * Parsed mention links; not read from the table.
	 */
	@TableField(select = false)
	private List<AtLink> atLinkList;

	/**
	 * Related records of the comment, filled outside the default select.
	 */
	@TableField(select = false)
	private List<SimpleRelevance> relevanceList;

	/**
	 * Parent comments grouped by closure type; each key maps to its own list of Comment objects.
	 */
	@TableField(select = false)
	private Map<CommentClosureTypeEnum, List<Comment>> closureParentMap;

	/**
	 * Persisted int with no boolean setter, so callers write the raw value directly.
	 */
	private int pinToTop;

	private List<String> customFlags;

	/**
	 * Name of the table holding the custom data in commentTableFieldMap; request-only.
	 */
	@TableField(select = false)
	private String commentTableName;

	/**
	 * Custom data keyed by field name, with values of any type; not selected by default.
	 */
	@TableField(select = false)
	/**
	 * 自定义数据
	 */
	private Map<String, Object> commentTableFieldMap;

	/**
	 * Image attached to the comment, set by callers only.
	 */
	@TableField(select = false)
	private ImageFile imageFile;

	/**
	 * Count filled by callers, separate from the persisted commentCount.
	 */
	@TableField(select = false)
	private Integer commentTotal;

	/**
	 * Creation time of the commented target, not of the comment itself (that is addTime).
	 */
	@TableField (select = false)
	private Date targetAddTime;

	/**
	 * Email summary for mail-related comments; not read from the table.
	 */
	@TableField(select = false)
	private SimpleEmailInfo simpleEmailInfo;
	
	/**
	 * Request-only string value; excluded from default queries.
	 */
	@TableField(select = false)
	private String tailnum;

	/**
	 * The four form ids below are request-only and each is written to JSON as a string through its
	 * getter.
	 */
	@TableField(select = false)
	private Long formDataId;
	@TableField(select = false)
	private Long formId;
	@TableField(select = false)
	private Long formTypeDataId;
	@TableField(select = false)
	private Long formTypeId;

	/**
	 * When true, signals that no attendance record should be created alongside the comment;
	 * defaults to false.
	 */
	@TableField(select = false)
	private boolean noCreateOattend;

	/**
	 * Request flag, false unless set, that marks a reply to an IM message.
	 */
	@TableField(select = false)
	private boolean replyImMsgFlag;

	@TableField(select = false)
	private String webCreate;

	/**
	 * CRM entities related to the comment, supplied by callers.
	 */
	@TableField(select = false)
	private List<CrmEntity> commentRels;

	@TableField(select = false)
	private String customerName;

	/**
	 * Customer id written to JSON as a string; excluded from default selects.
	 */
	@TableField(select = false)
	@JsonSerialize(using = ToStringSerializer.class)
	private Long customerId;

	/**
	 * Contact id written to JSON as a string; excluded from default selects.
	 */
	@TableField(select = false)
	@JsonSerialize(using = ToStringSerializer.class)
	private Long contactId;

	@TableField(select = false)
	private String contactName;
	
	/**
	 * Exposed as the bean property "edit" through isEdit()/setEdit().
	 */
	@TableField(select = false)
	private boolean isEdit;

	@TableField(select = false)
	private String commentName;

	/**
	 * Exposed as the bean property "flowLog" through isFlowLog()/setFlowLog().
	 */
	@TableField(select = false)
	private boolean isFlowLog;

	/**
	 * Upload context for attachments; set per request only.
	 */
	@TableField(select = false)
	private UploadModuleDto uploadModuleDto;

	@TableField(select = false)
	private boolean anonymous;

	/**
	 * The underscore is part of the accessor names too, so the bean property keeps it.
	 */
	@TableField(select = false)
	private String origin_attachment;

	/**
	 * Upvote state of the current viewer, filled after loading.
	 */
	@TableField(select = false)
	private UpvoteStatus upvoteStatus;

	/**
	 * Held as a String rather than a boolean, so callers compare text values.
	 */
	@TableField(select = false)
	private String relevanceHasChange;

	/**
	 * Read through both isDisableMessage() and getDisableMessage(), which return this same field.
	 */
	@TableField(select = false)
	private boolean disableMessage;

	/**
	 * Extension object set by callers; not read from the table.
	 */
	@TableField(select = false)
	private CommentExt commentExt;

	@TableField(select = false)
	private String targetStatus;

	/**
	 * Free-form extra parameters; may be null when no caller has set any.
	 */
	@TableField(select = false)
	private Map<String,Object> otherParam;

	/**
	 * Exposed by getHasMte(); set by callers, not by queries.
	 */
	@TableField(select = false)
	private boolean hasMte;

	/**
	 * Child comments attached after loading; not selected.
	 */
	@TableField(select = false)
	private List<Comment> children;

	/**
	 * Id of the root comment, written to JSON as a string.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	private Long rootId;

	/**
	 * Defaults to true and is a Boolean wrapper, so setPushBlogMessage(null) leaves it null and
	 * getPushBlogMessage() then returns null.
	 */
	@ApiModelProperty("是否推送工作动态，默认为是，该字段不参与持久化")
	private Boolean isPushBlogMessage = true;

	/**
	 * Stored as 0 or 1 by setIsInclude(boolean) and serialized with NumericBooleanSerializer.
	 */
	@JsonSerialize(using = NumericBooleanSerializer.class)
	private int isInclude;

	/**
	 * Exposed through getHasRootId(), so the bean property is "hasRootId".
	 */
	@TableField(select = false)
	private boolean hasRootId;

	/**
	 * Exposed through getHasChild(), so the bean property is "hasChild".
	 */
	@TableField(select = false)
	private boolean hasChild;

	/**
	 * Int-valued permission flag filled per viewer; never read from the table.
	 */
	@TableField(select = false)
	@ApiModelProperty("当前用户是否有权限查看评论日志")
	private int commentLogRight;

	/**
	 * Int-valued edit flag filled per viewer; never read from the table.
	 */
	@TableField(select = false)
	@ApiModelProperty("当前评论是否可编辑")
	private int editFlag;

	@TableField(select = false)
	@ApiModelProperty("当前评论是否加密")
	private boolean desensitization;

	@TableField(select = false)
	@ApiModelProperty("当前评论是否需要二次验证")
	private boolean secondAuth;

	/**
	 * Cache for getRawContent(), which overwrites it on every call; no setter exists, so any value
	 * put here by other means is replaced on the next read.
	 */
	@TableField(select = false)
	@ApiModelProperty("原始评论内容")
	private String rawContent;

	/**
	 * Exposed as the bean property "forceDelete" through isForceDelete()/setForceDelete().
	 */
	@TableField(select = false)
	@ApiModelProperty("是否强制删除")
	private boolean isForceDelete;

	@TableField(select = false)
	@ApiModelProperty("评论扩展字段")
	private List<CommentExtendField> commentExtendFields;

	/**
	 * Persisted int with plain accessors and no conversion.
	 */
	private int flowType;

	/**
	 * Defaults to true, so a comment is shown unless a caller clears it.
	 */
	@TableField(select = false)
	private boolean showComment = true;

	@TableField(select = false)
	private List<FileObj> attachments;

	/**
	 * Written to JSON as a string through its getter.
	 */
	@TableField(select = false)
	private Long appId;

	public ImageFile getImageFile() {
		return imageFile;
	}

	public void setImageFile(ImageFile imageFile) {
		this.imageFile = imageFile;
	}

	public Map<String, Object> getOtherParam() {
		return otherParam;
	}

	public void setOtherParam(Map<String, Object> otherParam) {
		this.otherParam = otherParam;
	}

	public CommentExt getCommentExt() {
		return commentExt;
	}

	public void setCommentExt(CommentExt commentExt) {
		this.commentExt = commentExt;
	}

	public Long getRootId() {
		return rootId;
	}

	public void setRootId(Long rootId) {
		this.rootId = rootId;
	}

	/**
	 * Named without the "is" field prefix, so bean tools see the property "forceDelete".
	 */
	public boolean isForceDelete() {
		return isForceDelete;
	}

	public void setForceDelete(boolean forceDelete) {
		isForceDelete = forceDelete;
	}

	public List<CommentExtendField> getCommentExtendFields() {
		return commentExtendFields;
	}

	public void setCommentExtendFields(List<CommentExtendField> commentExtendFields) {
		this.commentExtendFields = commentExtendFields;
	}

	public boolean isDesensitization() {
		return desensitization;
	}

	public void setDesensitization(boolean desensitization) {
		this.desensitization = desensitization;
	}

	public boolean isSecondAuth() {
		return secondAuth;
	}

	public void setSecondAuth(boolean secondAuth) {
		this.secondAuth = secondAuth;
	}

	public int getCommentLogRight() {
		return commentLogRight;
	}

	public void setCommentLogRight(int commentLogRight) {
		this.commentLogRight = commentLogRight;
	}

	public int getEditFlag() {
		return editFlag;
	}

	public void setEditFlag(int editFlag) {
		this.editFlag = editFlag;
	}

	/**
	 * Boolean getter with a "get" prefix; the property name is still "hasChild".
	 */
	public boolean getHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}
	
	public int getFlowType() {
		return flowType;
	}

	public void setFlowType(int flowType) {
		this.flowType = flowType;
	}
	
	public boolean getHasRootId() {
		return hasRootId;
	}

	public void setHasRootId(boolean hasRootId) {
		this.hasRootId = hasRootId;
	}

	/**
	 * Returns the stored 1 or 0 rather than a boolean.
	 */
	public int getIsInclude() {
		return isInclude;
	}

	/**
	 * Maps true to 1 and false to 0, so the getter returns an int even though this takes a
	 * boolean.
	 */
	public void setIsInclude(boolean include) {
		isInclude = include ? 1 : 0;
	}

	public List<Comment> getChildren() {
		return children;
	}

	public void setChildren(List<Comment> children) {
		this.children = children;
	}

	public UpvoteStatus getUpvoteStatus() {
		return upvoteStatus;
	}

	public void setUpvoteStatus(UpvoteStatus upvoteStatus) {
		this.upvoteStatus = upvoteStatus;
	}

	public String getOrigin_attachment() {
		return origin_attachment;
	}

	public void setOrigin_attachment(String origin_attachment) {
		this.origin_attachment = origin_attachment;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public UploadModuleDto getUploadModuleDto() {
		return uploadModuleDto;
	}

	public void setUploadModuleDto(UploadModuleDto uploadModuleDto) {
		this.uploadModuleDto = uploadModuleDto;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public String getRelevanceHasChange() {
		return relevanceHasChange;
	}

	public void setRelevanceHasChange(String relevanceHasChange) {
		this.relevanceHasChange = relevanceHasChange;
	}

	public boolean isFlowLog() {
		return isFlowLog;
	}

	public void setFlowLog(boolean flowLog) {
		isFlowLog = flowLog;
	}

	public String getCommentName() {
		return commentName;
	}

	public void setCommentName(String commentName) {
		this.commentName = commentName;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public String getCommentType() {
		return commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}

	/**
	 * Same value as getDisableMessage(); both read the one field.
	 */
	public boolean isDisableMessage(){
		return disableMessage;
	}


	/**
	 * Builds the compact form of this comment and of each ancestor, recursing once per level of
	 * parent.
	 */
	public SimpleComment simple() {

		SimpleComment simpleComment = new SimpleComment();
		// Uses Spring's BeanUtils to copy matching properties; "parent" is skipped because the
		// copy needs a SimpleComment parent, which is built below.
		BeanUtils.copyProperties(this, simpleComment, "parent");
		// Commentor is set again explicitly after the bulk copy.
		simpleComment.setCommentor(this.getCommentor());

		Comment parent = this.getParent();
		// Recurses up the chain: for c3 → c2 → c1 this yields three SimpleComments linked the same
		// way, and stops where a parent is null.
		if (null != parent)
			simpleComment.setParent(parent.simple());

		return simpleComment;
	}

	/**
	 * Takes the tenant key from TenantContext only when one is present; otherwise the tenant key
	 * keeps whatever BaseEntity starts with.
	 */
	public Comment() {
		if (TenantContext.getCurrentTenantKey() != null) {
			this.setTenantKey(TenantContext.getCurrentTenantKey());
		}
	}

	/**
	 * Same tenant stamping as the no-arg constructor, with the id set first.
	 */
	public Comment(Long id) {
		this.setId(id);
		if (TenantContext.getCurrentTenantKey() != null) {
			this.setTenantKey(TenantContext.getCurrentTenantKey());
		}
	}

	/**
	 * Uses the given key as is and never consults TenantContext, so a null argument sets a null
	 * key.
	 */
	public Comment(String tenantKey) {
		this.setTenantKey(tenantKey);
	}

	public SimpleEmployee getCommentor() {
		return commentor;
	}

	public void setCommentor(SimpleEmployee commentor) {
		this.commentor = commentor;
	}

	/**
	 * Written to JSON as a string and left out when null.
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

	public Comment getParent() {
		return parent;
	}

	public void setParent(Comment parent) {
		this.parent = parent;
	}

	public Integer getTransmitCount() {
		return transmitCount;
	}

	public void setTransmitCount(Integer transmitCount) {
		this.transmitCount = transmitCount;
	}

	public Integer getTransSalechanceCount() {
		return transSalechanceCount;
	}

	public void setTransSalechanceCount(Integer transSalechanceCount) {
		this.transSalechanceCount = transSalechanceCount;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Uses an "is" prefix but returns the stored int (1 or 0), not a boolean.
	 */
	public int isPrivy() {
		return privy;
	}

	/**
	 * Converts the boolean into the stored int: true gives 1, false gives 0.
	 */
	public void setPrivy(boolean privy) {
		this.privy = privy ? 1 : 0;
	}

	public EntityType getModule() {
		return module;
	}

	public void setModule(EntityType module) {
		this.module = module;
	}

	/**
	 * 附件信息
	 */
	public List<FileObj> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<FileObj> attachments) {
		this.attachments = attachments;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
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

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public String getUserData() {
		return userData;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}

	public String getVisitType() {
		return this.visitType;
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

	public String getSubModule() {
		return subModule;
	}

	public void setSubModule(String subModule) {
		this.subModule = subModule;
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

	public RemoteCustomerProperty getVisitTypeObject() {
		return visitTypeObject;
	}

	public void setVisitTypeObject(RemoteCustomerProperty visitTypeObject) {
		this.visitTypeObject = visitTypeObject;
	}

	public Long getTimecard() {
		return this.timecard;
	}

	public void setTimecard(Long timecard) {
		this.timecard = timecard;
	}

	@JsonSerialize(using = ToStringSerializer.class)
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

	public List<SimpleRelevance> getRelevanceList() {
		return relevanceList;
	}

	public void setRelevanceList(List<SimpleRelevance> relevanceList) {
		this.relevanceList = relevanceList;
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

	public String getImAtContent() {
		return imAtContent;
	}

	public void setImAtContent(String imAtContent) {
		this.imAtContent = imAtContent;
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

	public String getOriginContent() {
		return originContent;
	}

	public void setOriginContent(String originContent) {
		this.originContent = originContent;
	}

	/**
	 * Returns the stored int (1 or 0) set by setExternal.
	 */
	public int isExternal() {
		return external;
	}

	/**
	 * true is stored as 1 and false as 0.
	 */
	public void setExternal(boolean external) {
		this.external = external ? 1 : 0;
	}

	public Long getExternalId() {
		return externalId;
	}

	public void setExternalId(Long externalId) {
		this.externalId = externalId;
	}

	public boolean isReplyImMsgFlag() {
		return replyImMsgFlag;
	}

	public void setReplyImMsgFlag(boolean replyImMsgFlag) {
		this.replyImMsgFlag = replyImMsgFlag;
	}

	public String getWebCreate() {
		return webCreate;
	}

	public void setWebCreate(String webCreate) {
		this.webCreate = webCreate;
	}

	public boolean isNoCreateOattend() {
		return noCreateOattend;
	}

	public void setNoCreateOattend(boolean noCreateOattend) {
		this.noCreateOattend = noCreateOattend;
	}

	public List<CrmEntity> getCommentRels() {
		return commentRels;
	}

	public void setCommentRels(List<CrmEntity> commentRels) {
		this.commentRels = commentRels;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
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

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public Long getContactId() {
		return contactId;
	}

	public void setContactId(Long contactId) {
		this.contactId = contactId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	/**
	 * Bean property "edit"; pairs with setEdit.
	 */
	public boolean isEdit() {
		return isEdit;
	}
	
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * Duplicate reader of disableMessage beside isDisableMessage(), returning the same value.
	 */
	public boolean getDisableMessage() {
		return this.disableMessage;
	}

	public void setDisableMessage(boolean disableMessage) {
		this.disableMessage = disableMessage;
	}

	public boolean getHasMte() {
		return hasMte;
	}

	public void setHasMte(boolean hasMte) {
		this.hasMte = hasMte;
	}
	
	public String getTargetStatus() {
		return targetStatus;
	}

	public void setTargetStatus(String targetStatus) {
		this.targetStatus = targetStatus;
	}

	public boolean getShowComment() {
		return showComment;
	}

	public void setShowComment(boolean showComment) {
		this.showComment = showComment;
	}
	
	public List<ShareEntry> getTargetNewShareList() {
		return targetNewShareList;
	}

	public void setTargetNewShareList(List<ShareEntry> targetNewShareList) {
		this.targetNewShareList = targetNewShareList;
	}

	public List<ShareEntry> getTargetOldShareList() {
		return targetOldShareList;
	}

	public void setTargetOldShareList(List<ShareEntry> targetOldShareList) {
		this.targetOldShareList = targetOldShareList;
	}

	public CommentBaseDomainEntity getDomainEntity() {
		return domainEntity;
	}

	public void setDomainEntity(CommentBaseDomainEntity domainEntity) {
		this.domainEntity = domainEntity;
	}

	/**
	 * May return null if a caller set null, even though the field starts as true.
	 */
	public Boolean getPushBlogMessage() {
		return isPushBlogMessage;
	}

	public void setPushBlogMessage(Boolean pushBlogMessage) {
		isPushBlogMessage = pushBlogMessage;
	}

	/**
	 * Replaces a null originContent with "" and removes every "_weaverMte_" occurrence, so
	 * "a_weaverMte_b" becomes "ab"; the result is also stored in rawContent.
	 */
	public String getRawContent(){
		rawContent = Optional.ofNullable(getOriginContent()).orElse("").replace("_weaverMte_", "");
		return rawContent;
	}

	public Map<CommentClosureTypeEnum, List<Comment>> getClosureParentMap() {
		return closureParentMap;
	}

	/**
	 * Stores the caller's map reference itself, so later changes to that map show through this
	 * entity.
	 */
	public void setClosureParentMap(final Map<CommentClosureTypeEnum, List<Comment>> closureParentMap) {
		this.closureParentMap = closureParentMap;
	}

	public int getPinToTop() {
		return pinToTop;
	}

	/**
	 * Takes the raw int without any boolean conversion.
	 */
	public void setPinToTop(final int pinToTop) {
		this.pinToTop = pinToTop;
	}

	public List<String> getCustomFlags() {
		return customFlags;
	}

	public void setCustomFlags(final List<String> customFlags) {
		this.customFlags = customFlags;
	}

	public String getCommentTableName() {
		return commentTableName;
	}

	public void setCommentTableName(final String commentTableName) {
		this.commentTableName = commentTableName;
	}

	public Map<String, Object> getCommentTableFieldMap() {
		return commentTableFieldMap;
	}

	/**
	 * Stores the caller's map reference itself, with no copy made here.
	 */
	public void setCommentTableFieldMap(final Map<String, Object> commentTableFieldMap) {
		this.commentTableFieldMap = commentTableFieldMap;
	}
}
