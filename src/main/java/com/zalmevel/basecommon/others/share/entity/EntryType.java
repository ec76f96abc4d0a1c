/*
 * Participant kinds a share entry can refer to, each carrying a fixed Chinese label returned by
 * getDescription.
 */
package com.zalmevel.basecommon.others.share.entity;

/**
 * 参与者类型
 */
public enum EntryType {
  user("用户"),
  department("部门"),
  group("群组"),
  role("角色"),
  all("所有人"),
  sup("上级"),
  targetMember("事项所有人"),
  external("外部联系人"),
  watchMe("关注我的"),
  secLevel("安全级别"),
  externalAll("所有外部人"),
  position("岗位"),
  creator("创建人"),
  creatorSuperior("创建人上级"),
  creatorAllSuperior("创建人所有上级"),
  subcompany("分部");

  private String description;

  /**
   * Labels are set once here; there is no setter.
   */
  private EntryType(String description) {
    this.description = description;
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return description;
  }
}
