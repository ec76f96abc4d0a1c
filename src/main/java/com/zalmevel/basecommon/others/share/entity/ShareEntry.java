/*
 * One share record tying an entity to a participant: the entity (entityId, module), the
 * participant (sid, entryType), its role (shareType) and its rights (mask). Rights come either as
 * a raw integer mask or as comma-separated Permission letters that setPermission folds into the
 * mask. Every String-permission constructor goes through setPermission. The other fields carry
 * display and filtering data such as name, avatar, employee lists, role and post levels and folder
 * id, while id and tenantKey live in BaseEntity.
 */
package com.zalmevel.basecommon.others.share.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.Avatar;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.io.Serializable;
import java.util.List;

public class ShareEntry extends BaseEntity implements Cloneable, Serializable {
    private static final long serialVersionUID = -1010759515698778893L;
    /**
     * 实体id
     */
    private Long entityId;
    /**
     * 参与者id
     */
    private Long sid;
    /**
     * 权限
     */
    private Integer mask;
    /**
     * 是否授权
     */
    private boolean granting = true;
    /**
     * 参与者类型
     */
    private EntryType entryType;
    /**
     * 模块
     */
    private EntityType module;
    /**
     * 用户类型
     */
    private ShareType shareType;
    /**
     * 名称
     */
    private String name;
    /**
     * 相同的权限Type下面的用户数量
     */
    private int typeCount;

    /**
     * 头像信息
     */
    private Avatar avatar;
    /**
     * 用户id集合
     */
    private List<Long> targetIds;
    private String headImg;
    /**
     * 是否默认
     */
    private int isDefault = 0;
    /**
     * 人员列表
     */
    private List<SimpleEmployee> employeeList;

    /**
     * 用户id列表
     */
    private List<Long> userIds;
    /**
     * 类型（部门，群组等）
     */
    private String employeeType;
    /**
     * 职务
     */
    private String spName;
    /**
     * 应用id
     */
    private Long appId;
    /**
     * 创建人信息
     */
    private SimpleEmployee creator;
    /**
     * 图标
     */
    private String icon;

    /**
     * Field initializers still run, so even this constructor leaves granting, canDelete and
     * download true, isDefault 0 and isDeFaultShare false; everything else is null or zero.
     */
    public ShareEntry() {
    }

    /**
     * 是否可以删除，true可删
     */
    private boolean canDelete = true;
    /**
     * 角色id
     */
    private Long roleId;

    /**
     * 是否默认共享
     */
    private boolean isDeFaultShare = false;

    private Integer shareLevel;

    /**
     * 下载权限
     */
    private boolean download = true;
    /**
     * 是否有下级
     */
    private boolean hasSub;

    /**
     * 角色安全级别
     */
    private Integer roleLevel;
    /**
     * 岗位安全级别
     */
    private Integer postLevel;
    /**
     * 权限类型
     */
    private Integer permissionTargetType;
    /**
     * 岗位目标id
     */
    private Long postTargetId;
    /**
     * 字段或标签等生效层阶较小值
     */
    private Integer minLevel;
    /**
     * 字段或标签等生效层阶较大值
     */
    private Integer maxLevel;
    /**
     * 文件夹id
     */
    private Long folderId;

    /**
     * ToStringSerializer writes the id as a JSON string, which keeps large Long values exact for
     * JavaScript clients, whose numbers lose precision past 2^53.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    /**
     * Sets the mask as given, with no letter parsing; tenantKey stays unset.
     */
    public ShareEntry(Long id, Long entityId, Long sid, Integer mask, EntryType entryType, EntityType module, ShareType shareType) {
        // Assigns the inherited id field directly.
        this.id = id;
        this.entityId = entityId;
        this.sid = sid;
        this.mask = mask;
        this.entryType = entryType;
        this.module = module;
        this.shareType = shareType;
    }

    /**
     * Runs the three-argument constructor first, so shareType, module and the parsed mask are in
     * place before id, entityId, sid and entryType; a null permission leaves mask null.
     */
    public ShareEntry(Long id, Long entityId, Long sid, String permission, EntryType entryType, EntityType module,
      ShareType shareType) {
    	this(shareType,permission,module);
        this.id = id;
        this.entityId = entityId;
        this.sid = sid;
        this.entryType = entryType;
    }

    /**
     * id, entityId, sid and entryType remain null here.
     */
    public ShareEntry(ShareType shareType, String permission, EntityType module) {
    	this.shareType = shareType;
    	this.module = module;
    	setPermission(permission);
    }

    /**
     * Also writes the inherited tenantKey field directly before parsing the permission.
     */
    public ShareEntry(String tenantKey, ShareType shareType, String permission, EntityType module) {
        this.tenantKey = tenantKey;
        this.shareType = shareType;
        this.module = module;
        setPermission(permission);
    }

    /**
     * Jackson writes entityId as a string and drops the property when it is null.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    /**
     * Same JSON treatment as entityId: string form, omitted when null.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public Long getSid() {
        return sid;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    /**
     * Null until a constructor or setter supplies it; otherwise it holds an OR of Permission bits,
     * for example 3 for read plus write.
     */
    public Integer getMask() {
        return mask;
    }

    public void setMask(Integer mask) {
        this.mask = mask;
    }

    /**
     * Splits on commas and ORs the bit of each recognised letter. Matching is exact and
     * case-sensitive, so tokens like " W" or "r" add nothing. For example, "R,W,D" gives 1|2|8 =
     * 11, and "R,R" gives 1 because OR is idempotent. A null argument leaves the current mask
     * untouched.
     */
    public void setPermission(String permission) {
        if (permission != null) {
            String[] names = permission.split(",");
            // Starting from zero makes the result replace any earlier mask instead of adding to
            // it; a string with no recognised letter sets mask to 0.
            int mask = 0;
            for (String name : names) {
                Permission matched = null;
                if ("R".equals(name)) {
                    matched = Permission.READ;
                } else if ("W".equals(name)) {
                    matched = Permission.WRITE;
                } else if ("C".equals(name)) {
                    matched = Permission.CREATE;
                } else if ("D".equals(name)) {
                    matched = Permission.DELETE;
                } else if ("A".equals(name)) {
                    matched = Permission.ADMINISTRATION;
                }
                // Unrecognised tokens leave matched null and contribute no bits.
                if (matched != null) {
                    mask |= matched.getMask();
                }
            }
            // Runs only for non-null input, after every token has been read.
            this.setMask(mask);
        }
    }

    /**
     * Defaults to true from the field initializer.
     */
    public boolean isGranting() {
        return granting;
    }

    public void setGranting(boolean granting) {
        this.granting = granting;
    }

    public EntryType getEntryType() {
        return entryType;
    }

    public void setEntryType(EntryType entryType) {
        this.entryType = entryType;
    }

    public EntityType getModule() {
        return module;
    }

    public void setModule(EntityType module) {
        this.module = module;
    }

    /**
     * Delegates to super.clone; ShareEntry copies nothing further, so its lists, avatar and
     * creator are not duplicated here. Implementing Cloneable is what Object.clone requires to
     * avoid CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public int getTypeCount() {
        return typeCount;
    }

    public void setTypeCount(int typeCount) {
        this.typeCount = typeCount;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this entry.
     */
    public List<SimpleEmployee> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(List<SimpleEmployee> employeeList) {
        this.employeeList = employeeList;
    }

    @Override
    public void setTenantKey(String tenantKey) {
        // Overrides the inherited setter with a direct write to the same field.
        this.tenantKey = tenantKey;
    }


    public List<Long> getTargetIds() {
        return targetIds;
    }

    public void setTargetIds(List<Long> targetIds) {
        this.targetIds = targetIds;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * 0 unless set; it is stored as an int, not a boolean.
     */
    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    /**
     * 获取创建人信息
     */
    public SimpleEmployee getCreator() {
        return creator;
    }

    /**
     * 创建人信息
     */
    public void setCreator(SimpleEmployee creator) {
        this.creator = creator;
    }

    /**
     * 是否可以删除，true可删
     */
    public boolean isCanDelete() {
        return canDelete;
    }

    /**
     * 是否可以删除，true可删
     */
    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    /**
     * Bean introspection reads this pair as a property named deFaultShare, so JSON uses that name
     * rather than isDeFaultShare.
     */
    public boolean isDeFaultShare() {
        return isDeFaultShare;
    }

    public void setDeFaultShare(boolean deFaultShare) {
        isDeFaultShare = deFaultShare;
    }

    public Integer getShareLevel() {
        return shareLevel;
    }

    public void setShareLevel(Integer shareLevel) {
        this.shareLevel = shareLevel;
    }

    /**
     * Defaults to true.
     */
    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isHasSub() {
        return hasSub;
    }

    public void setHasSub(boolean hasSub) {
        this.hasSub = hasSub;
    }

    public Integer getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public Integer getPostLevel() {
        return postLevel;
    }

    public void setPostLevel(Integer postLevel) {
        this.postLevel = postLevel;
    }

    public Long getPostTargetId() {
        return postTargetId;
    }

    public void setPostTargetId(Long postTargetId) {
        this.postTargetId = postTargetId;
    }

    /**
     * Nothing keeps minLevel at or below maxLevel; either may be null.
     */
    public Integer getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(Integer minLevel) {
        this.minLevel = minLevel;
    }

    public Integer getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(Integer maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public Long getFolderId() {
        return folderId;
    }

    public Integer getPermissionTargetType() {
        return permissionTargetType;
    }

    /**
     * Stored as a nullable Integer with no range check.
     */
    public void setPermissionTargetType(Integer permissionTargetType) {
        this.permissionTargetType = permissionTargetType;
    }
}
