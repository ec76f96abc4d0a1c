/*
 * Shared base bean for domain entities shown in lists, holding name, creator, timestamps, module,
 * comment count, serial number, participants and sharers on top of BaseEntity. status and
 * simpleType are protected Object fields, so each subclass decides what values they hold. status
 * has no setter and is set only by the Object constructor or by subclass code. employeeId and
 * hasDueDate carry @JsonIgnore, so Jackson leaves them out of serialized output.
 */
package com.zalmevel.basecommon.others.share.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.Date;
import java.util.List;

/**
 * 领域基类
 * 1、公共实体
 * 2、列表使用
 */
public class BaseDomainEntity extends BaseEntity {
  private static final long serialVersionUID = -603144475684887006L;
  /**
   * 名称
   */
  private String name;
  /**
   * 创建人
   */
  private SimpleEmployee creator;
  /**
   * 创建时间
   */
  private Date createTime;
  /**
   * 最后更新时间
   */
  private Date lastUpdateTime;
  /**
   * 最后评论时间 - 排序用
   */
  private Date lastCommentTime;
  /**
   * 排序时间
   */
  private Date orderTime;
  /**
   * 模块
   */
  private EntityType module;
  /**
   * 状态
   */
  protected Object status;

  /**
   * 类型
   */
  protected Object simpleType;
  /**
   * 评论数量
   */
  private int commentCount;
  /**
   * 是否有截至时间
   */
  @JsonIgnore
  private boolean hasDueDate;
  /**
   * 序列号
   */
  private String serNum;

  //参与者
  private List<SimpleEmployee> participanters;
  //共享人
  private List<SimpleEmployee> sharers;

  /**
   * Kept out of JSON; reachable only through the accessors below.
   */
  @JsonIgnore
  private Long employeeId;

  public Long getEmployeeId() {
    return employeeId;
  }
  public void setEmployeeId(Long employeeId) {
    this.employeeId = employeeId;
  }


  /**
   * Leaves every field at its default: null references, commentCount 0 and hasDueDate false.
   */
  public BaseDomainEntity() {
  }

  /**
   * Hands the id to BaseEntity; nothing else is set.
   */
  public BaseDomainEntity(Long id) {
    super(id);
  }

  public BaseDomainEntity(Object status) {
    this.status = status;
  }



  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public SimpleEmployee getCreator() {
    return creator;
  }

  public void setCreator(SimpleEmployee creator) {
    this.creator = creator;
  }

  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  public Date getLastUpdateTime() {
    return lastUpdateTime;
  }

  public void setLastUpdateTime(Date lastUpdateTime) {
    this.lastUpdateTime = lastUpdateTime;
  }

  public Date getLastCommentTime() {
    return lastCommentTime;
  }

  public void setLastCommentTime(Date lastCommentTime) {
    this.lastCommentTime = lastCommentTime;
  }

  public Date getOrderTime() {
    return orderTime;
  }

  public void setOrderTime(Date orderTime) {
    this.orderTime = orderTime;
  }

  public EntityType getModule() {
    return module;
  }

  public void setModule(EntityType module) {
    this.module = module;
  }

  public Object getStatus() {
    return status;
  }

  public int getCommentCount() {
    return commentCount;
  }

  public void setCommentCount(int commentCount) {
    this.commentCount = commentCount;
  }

  /**
   * Named getHasDueDate rather than isHasDueDate, so bean introspection sees a property called
   * hasDueDate.
   */
  public boolean getHasDueDate() {
    return hasDueDate;
  }

  /**
   * Takes a boxed Boolean but stores a primitive, so passing null throws NullPointerException when
   * it is unboxed.
   */
  public void setHasDueDate(Boolean hasDueDate) {
    this.hasDueDate = hasDueDate;
  }

  public String getSerNum() {
    return serNum;
  }

  public void setSerNum(String serNum) {
    this.serNum = serNum;
  }

  public Object getSimpleType() {
    return simpleType;
  }

  public void setSimpleType(Object simpleType) {
    this.simpleType = simpleType;
  }

  /**
   * Returns the stored list itself, so edits by the caller change this entity; it is null if never
   * set.
   */
  public List<SimpleEmployee> getParticipanters() {
    return participanters;
  }

  public void setParticipanters(List<SimpleEmployee> participanters) {
    this.participanters = participanters;
  }

  public List<SimpleEmployee> getSharers() {
    return sharers;
  }

  public void setSharers(List<SimpleEmployee> sharers) {
    this.sharers = sharers;
  }

}
