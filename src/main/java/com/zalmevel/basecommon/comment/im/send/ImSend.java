/*
 * Serializable payload for sending an IM message: numeric message type, owning app and business
 * group, text, template, language, format keys and styles, task id, sender, receivers, optional
 * at-mention list and replied-to message. The two long constructors fill the core fields and
 * differ only in optType; everything else is set through setters. The Object-typed fields hold
 * whatever the caller passes, and nothing here checks their shape.
 */
package com.zalmevel.basecommon.comment.im.send;

import com.zalmevel.basecommon.comment.im.model.ImEntity;
import com.zalmevel.basecommon.comment.im.model.ImReplyMsg;

import java.io.Serializable;
import java.util.List;

public class ImSend implements Serializable {
	/**
	 * Fixed at 1, so Java serialization still reads streams written before a field change instead
	 * of rejecting them; fields missing from the stream come back as defaults.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * One at-mentioned entry, with id, name, type and tenant key all kept as plain strings.
	 */
	public static class AtUserList implements Serializable{
		private static final long serialVersionUID = 1L;
		String id;
		String name;
		String type;
		String tenantKey;
		public String getTenantKey() {
			return tenantKey;
		}
		public void setTenantKey(String tenantKey) {
			this.tenantKey = tenantKey;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		
		
		
	}

	/**
	 * No constructor sets this list, so it stays null until setAtUserList is called.
	 */
	public List<AtUserList> getAtUserList() {
		return atUserList;
	}

	public void setAtUserList(List<AtUserList> atUserList) {
		this.atUserList = atUserList;
	}
	/**
	 * Leaves every field null or zero except version and apiVersion, which start at 1 from their
	 * initializers.
	 */
	public ImSend() {
	}

	/**
	 * Starts at 1, and no constructor changes it; only setVersion does.
	 */
	private int version = 1;
	private List<AtUserList> atUserList;

	/**
	 * Leaves optType, imEntity, urlParams, dealStatus, i18nStyles, gcid, relayMsg and atUserList
	 * unset.
	 */
	public ImSend(int type, String stype, String sgroup , String txtValue , String taskId, Object sender, Object receiverList, String i18n, Object i18nKeys, int tpl) {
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
	}

	/**
	 * Same as the ten-argument constructor, plus the operation type.
	 */
	public ImSend(int type, String stype, String sgroup , String txtValue , String taskId, Object sender, Object receiverList, String i18n, Object i18nKeys, int tpl, String optType) {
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
		this.optType = optType;
	}

	//	发送消息类型
	private int type;

	//	消息所属应用
	private String stype;
	//	消息所属应用业务
	private String sgroup;
	//	消息文本
	private String txtValue;
	//	模板类型
	private int tpl;
	//	语种，国际化要替换的key数组，点赞、@格式化数组
	private String i18n;
	/**
	 * Kept as Object, so an array, list or map passes through unchanged to whatever serializes the
	 * message.
	 */
	private Object i18nKeys;
	private Object i18nStyles;


	/**
	 * 处办状态
	 */
	private String dealStatus;
	//	任务ID，全局唯一ID值
	private String taskId;
	//	消息类型对象
	private ImEntity imEntity;
	//	发送者
	private Object sender;
	//	接收者
	private Object receiverList;
	//	消息点击后跳转url参数
	private Object urlParams;
	//	消息操作类型
	private String optType;
	/**
	 * Separate from version; both start at 1 and change only through their own setters.
	 */
	private int apiVersion = 1;
	private String gcid;

    //	回复的消息
    private ImReplyMsg relayMsg;

	public int getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(int apiVersion) {
		this.apiVersion = apiVersion;
	}

	public String getGcid() {
		return gcid;
	}

	public void setGcid(String gcid) {
		this.gcid = gcid;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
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

	public int getTpl() {
		return tpl;
	}

	public void setTpl(int tpl) {
		this.tpl = tpl;
	}

	public String getDealStatus() {
		return dealStatus;
	}

	public void setDealStatus(String dealStatus) {
		this.dealStatus = dealStatus;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public ImEntity getImEntity() {
		return imEntity;
	}

	public void setImEntity(ImEntity imEntity) {
		this.imEntity = imEntity;
	}

	public Object getSender() {
		return sender;
	}

	public void setSender(Object sender) {
		this.sender = sender;
	}

	public Object getReceiverList() {
		return receiverList;
	}

	public void setReceiverList(Object receiverList) {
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

    public ImReplyMsg getRelayMsg() {
        return relayMsg;
    }

    public void setRelayMsg(ImReplyMsg relayMsg) {
        this.relayMsg = relayMsg;
    }
}
