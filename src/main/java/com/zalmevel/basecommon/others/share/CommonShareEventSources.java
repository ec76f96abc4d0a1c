/*
 * Mutable payload that CommonShareEvent carries from publishers to listeners of share operations.
 * Each constructor fills the fields for one kind of operation, such as single or batch sharing or
 * deletion, and leaves the rest null, so a listener must read the fields that match the event it
 * handles. Several fields are set by no constructor and hold values only after their setters run.
 * Getters return stored references, so maps, lists and arrays are shared with whoever built the
 * payload.
 */
package com.zalmevel.basecommon.others.share;

import com.zalmevel.basecommon.others.share.entity.BaseDomainEntity;
import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.basecommon.others.share.entity.ShareType;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;
import java.util.Map;

public class CommonShareEventSources {

    /**
     * Set by every constructor except the one taking only an entity and user ID, where it stays
     * null until setEventType is called.
     */
    private CommonShareEventType eventType;

    private SimpleEmployee currentEmployee;

    // 批量共享
    private Map<Long, BaseDomainEntity> domainMap;

    /**
     * Neither this map nor domainMap above is set by any constructor; both are filled only through
     * setters.
     */
    private Map<String, List<ShareEntry>> shareEntryMap;

    /**
     * Like entityId below, set by no constructor, and separate from currentEmployee, the acting
     * user.
     */
    private SimpleEmployee employee;

    // 单个共享
    private Long entityId;

    private ShareType shareType;

    private EntityType module;

    /**
     * Also set by no constructor, and its wildcard types leave the element types unchecked at
     * compile time.
     */
    private Map<?, ?> result;// 节点+添加共享的员工

    private BaseDomainEntity entity;

    private Long userId;

    private ShareEntry shareEntry;

    private String[] entityIds;

    private Map<Long, String> mapName;

    private List<Long> sids;


    /**
     * Set only through its setter, unlike the entityIds array filled by a constructor.
     */
    private String[] sidStrIds;

    /**
     * Filled by the constructor taking a ShareEntry and an entityIds array; the shareEntryMaps
     * field of the same type is filled by a different constructor, so the two are not
     * interchangeable.
     */
    private Map<Long, List<ShareEntry>> shareMap;

    private List<ShareEntry> shareEntrys;

    private Map<Long, List<ShareEntry>> shareEntryMaps;

    private Map<Long, SimpleEmployee> empMap;

    /**
     * sidStrs and entityIdStrs are single strings, unlike the sidStrIds and entityIds arrays, and
     * come only from the constructor that also sets shareType and module.
     */
    private String sidStrs;

    private String entityIdStrs;

    private Map<Long, List<Long>> entityEmployees;


    /**
     * Carries just an entity and a user ID; eventType and currentEmployee stay null.
     */
    public CommonShareEventSources(BaseDomainEntity entity, Long userId) {

        this.entity = entity;
        this.userId = userId;
    }

    public CommonShareEventSources(CommonShareEventType eventType, SimpleEmployee currentEmployee, ShareEntry shareEntry,
                                   String[] entityIds, Map<Long, String> mapName, List<Long> sids, Map<Long, List<ShareEntry>> shareMap) {

        this.eventType = eventType;
        this.currentEmployee = currentEmployee;
        this.shareEntry = shareEntry;
        this.entityIds = entityIds;
        this.mapName = mapName;
        this.sids = sids;
        this.shareMap = shareMap;
    }

    /**
     * Used by CommonShareEventPublisher.deleteShares, which supplies the current user from
     * UserContext.
     */
    public CommonShareEventSources(Long userId, BaseDomainEntity entity, CommonShareEventType eventType, SimpleEmployee currentEmployee) {

        this.userId = userId;
        this.entity = entity;
        this.eventType = eventType;
        this.currentEmployee = currentEmployee;
    }

    public CommonShareEventSources(ShareEntry shareEntry, BaseDomainEntity entity, CommonShareEventType eventType, SimpleEmployee currentEmployee) {

        this.shareEntry = shareEntry;
        this.entity = entity;
        this.eventType = eventType;
        this.currentEmployee = currentEmployee;
    }

    public CommonShareEventSources(Map<Long, List<ShareEntry>> shareEntryMaps, List<ShareEntry> shareEntrys, BaseDomainEntity entity, CommonShareEventType eventType,
                                   SimpleEmployee currentEmployee) {

        this.shareEntryMaps = shareEntryMaps;
        this.shareEntrys = shareEntrys;
        this.entity = entity;
        this.eventType = eventType;
        this.currentEmployee = currentEmployee;
    }

    /**
     * The only constructor that sets shareType and module, along with string forms of sids and
     * entity IDs.
     */
    public CommonShareEventSources(ShareType shareType, EntityType module, CommonShareEventType eventType, String sidStrs, String entityIdStrs,
                                   Map<Long, List<Long>> entityEmployees, SimpleEmployee currentEmployee) {

        this.shareType = shareType;
        this.module = module;
        this.sidStrs = sidStrs;
        this.entityIdStrs = entityIdStrs;
        this.entityEmployees = entityEmployees;
        this.eventType = eventType;
        this.currentEmployee = currentEmployee;
    }

    public CommonShareEventType getEventType() {

        return eventType;
    }

    public void setEventType(CommonShareEventType eventType) {

        this.eventType = eventType;
    }

    public SimpleEmployee getCurrentEmployee() {

        return currentEmployee;
    }

    public void setCurrentEmployee(SimpleEmployee currentEmployee) {

        this.currentEmployee = currentEmployee;
    }

    public Map<Long, BaseDomainEntity> getDomainMap() {

        return domainMap;
    }

    public void setDomainMap(Map<Long, BaseDomainEntity> domainMap) {

        this.domainMap = domainMap;
    }

    public Map<String, List<ShareEntry>> getShareEntryMap() {

        return shareEntryMap;
    }

    public void setShareEntryMap(Map<String, List<ShareEntry>> shareEntryMap) {

        this.shareEntryMap = shareEntryMap;
    }

    public SimpleEmployee getEmployee() {

        return employee;
    }

    public void setEmployee(SimpleEmployee employee) {

        this.employee = employee;
    }

    public Long getEntityId() {

        return entityId;
    }

    public void setEntityId(Long entityId) {

        this.entityId = entityId;
    }

    public ShareType getShareType() {

        return shareType;
    }

    public void setShareType(ShareType shareType) {

        this.shareType = shareType;
    }

    public EntityType getModule() {

        return module;
    }

    public void setModule(EntityType module) {

        this.module = module;
    }

    public Map<?, ?> getResult() {

        return result;
    }

    public void setResult(Map<?, ?> result) {

        this.result = result;
    }

    public BaseDomainEntity getEntity() {

        return entity;
    }

    public void setEntity(BaseDomainEntity entity) {

        this.entity = entity;
    }

    public Long getUserId() {

        return userId;
    }

    public void setUserId(Long userId) {

        this.userId = userId;
    }

    public ShareEntry getShareEntry() {

        return shareEntry;
    }

    public void setShareEntry(ShareEntry shareEntry) {

        this.shareEntry = shareEntry;
    }

    /**
     * Returns the array itself, so a listener's changes are visible to every other holder of this
     * payload.
     */
    public String[] getEntityIds() {

        return entityIds;
    }

    public void setEntityIds(String[] entityIds) {

        this.entityIds = entityIds;
    }

    public Map<Long, String> getMapName() {

        return mapName;
    }

    public void setMapName(Map<Long, String> mapName) {

        this.mapName = mapName;
    }

    public List<Long> getSids() {

        return sids;
    }

    public void setSids(List<Long> sids) {

        this.sids = sids;
    }

    public Map<Long, List<ShareEntry>> getShareMap() {

        return shareMap;
    }

    public void setShareMap(Map<Long, List<ShareEntry>> shareMap) {

        this.shareMap = shareMap;
    }

    public String getSidStrs() {

        return sidStrs;
    }

    public void setSidStrs(String sidStrs) {

        this.sidStrs = sidStrs;
    }

    public String getEntityIdStrs() {

        return entityIdStrs;
    }

    public void setEntityIdStrs(String entityIdStrs) {

        this.entityIdStrs = entityIdStrs;
    }

    public Map<Long, List<Long>> getEntityEmployees() {

        return entityEmployees;
    }

    public void setEntityEmployees(Map<Long, List<Long>> entityEmployees) {

        this.entityEmployees = entityEmployees;
    }

    public List<ShareEntry> getShareEntrys() {

        return shareEntrys;
    }

    public void setShareEntrys(List<ShareEntry> shareEntrys) {

        this.shareEntrys = shareEntrys;
    }

    public Map<Long, List<ShareEntry>> getShareEntryMaps() {

        return shareEntryMaps;
    }

    public void setShareEntryMaps(Map<Long, List<ShareEntry>> shareEntryMaps) {

        this.shareEntryMaps = shareEntryMaps;
    }

    public String[] getSidStrIds() {

        return sidStrIds;
    }

    public void setSidStrIds(String[] sidStrIds) {

        this.sidStrIds = sidStrIds;
    }

    public Map<Long, SimpleEmployee> getEmpMap() {

        return empMap;
    }

    public void setEmpMap(Map<Long, SimpleEmployee> empMap) {

        this.empMap = empMap;
    }

}
