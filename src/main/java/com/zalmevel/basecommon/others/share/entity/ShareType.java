/*
 * Roles a participant can hold on an entity, each with a fixed Chinese label returned by
 * getDescription.
 */
package com.zalmevel.basecommon.others.share.entity;

/**
 * 共享类型
 * 注意:不要修改原来的参与者类型名称
 */
public enum ShareType {
  primary("负责人"),
  participants("参与人"),
  creater("创建人"),
  sharer("共享"),
  operator("审批操作者"),
  carbonCopy("抄送"),
  watchMe("关注我的"),
  custom("自定义");
  private String description;

  private ShareType(String description) {
    this.description = description;
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return description;
  }

  /**
   * Returns name(), e.g. "sharer" for sharer, so any text keyed on it follows the constant
   * spellings.
   */
  public String getName() {
    return this.name();
  }
}
