/*
 * Reads and writes share entries, the rows that give a user, department, group, subcompany,
 * external user, the fans of a user or the whole tenant access to an entity, and expands them into
 * employee ids. Reads choose a source by module: the market RPC service for market articles, the
 * CRM service for CRM modules, document and HR beans looked up by name, or the local DAO. Rows
 * come back regrouped into maps keyed by entity or target id. Writes route a list by the module of
 * its first entry and save other lists in slices. Most methods first consult the cached static
 * table-missing flag and, on any failure, log and return an empty, null or false result; on the
 * save paths a data-access failure is rethrown instead.
 */
package com.zalmevel.basecommon.others.share.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.zalmevel.basecommon.comment.utils.ExShareServiceFactory;
import com.zalmevel.basecommon.others.channel.CommonChannelService;
import com.zalmevel.basecommon.others.crm.CommonCrmService;
import com.zalmevel.basecommon.others.org.CommonEmployeeService;
import com.zalmevel.basecommon.others.org.ExternalEmployeeService;
import com.zalmevel.basecommon.others.share.BaseDomainService;
import com.zalmevel.basecommon.others.share.CommonShareEventPublisher;
import com.zalmevel.basecommon.others.share.CommonShareEventType;
import com.zalmevel.basecommon.others.share.CommonShareService;
import com.zalmevel.basecommon.others.share.dao.CommonShareEntryDao;
import com.zalmevel.basecommon.others.share.entity.BaseDomainEntity;
import com.zalmevel.basecommon.others.share.entity.EntryType;
import com.zalmevel.basecommon.others.share.entity.McTargetRole;
import com.zalmevel.basecommon.others.share.entity.Permission;
import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.basecommon.others.share.entity.ShareType;
import com.zalmevel.basecommon.others.userrelation.CommonUserRelationService;
import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.common.hrm.service.HrmCommonEmployeePlusService;
import com.zalmevel.component.base.util.SpringContext;
import com.zalmevel.crm.market.api.entity.service.MarketShareEntryService;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.channel.SimpleChannel;
import com.zalmevel.teams.domain.crm.CrmUtils;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.service.property.ExPropertyService;
import com.zalmevel.teams.service.share.ExShareService;
import com.zalmevel.teams.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class CommonShareServiceImpl implements CommonShareService {
    private final static Logger logger = LoggerFactory.getLogger(CommonShareServiceImpl.class);
    /**
     * Shared by every instance for the life of the JVM: null means the table has not been probed
     * yet, true means it is missing and each guarded method throws its skip exception into its own
     * catch, false means the DAO is used.
     */
    public static Boolean isNotExistShareEntry = null;

    @Lazy
    @Autowired
    private CommonShareEntryDao shareEntryDao;
    @Lazy
    @Autowired
    private CommonCrmService crmService;
    @Lazy
    @Autowired
    private CommonUserRelationService commonUserRelationService;
    @Lazy
    @Autowired
    private CommonEmployeeService employeeService;
    @Lazy
    @Autowired
    private CommonShareEventPublisher shareEventPublisher;
    @Lazy
    @Autowired
    private HrmCommonEmployeePlusService hrmCommonEmployeePlusService;
    @Lazy
    @Autowired
    private CommonChannelService channelService;
    @Lazy
    @Autowired
    private ExternalEmployeeService externalEmployeeService;

    /**
     * Used only on the marketArticle path of the comma-separated query below.
     */
    @RpcReference
    private MarketShareEntryService marketShareEntryService;

    /**
     * Looked up by bean name on every call; only the userId form of queryEmployeeIdsNoMe uses it,
     * for document modules.
     */
    private ExShareService getDocExShareService() {
        return (ExShareService) SpringContext.getBean("docExShareService");
    }

    /**
     * Looked up by bean name on every call; both forms of queryEmployeeIdsNoMe use it for HR
     * modules to get the KPI flow operators of an entity.
     */
    private ExPropertyService getHrExPropertyService() {
        return (ExPropertyService) SpringContext.getBean("hrExPropertyService");
    }

    /**
     * Takes the target ids as one comma-separated string. Market articles are answered by the
     * market RPC service; every other module goes through the list-based overload, using the
     * tenant key of currentEmployee. Any failure, including a null employee, ends in the catch and
     * returns whatever is in resultMap, which is empty unless the market branch already filled it.
     */
    public Map<Long, List<ShareEntry>> queryShareEntrysByTargets(String targetIds, EntityType module, List<ShareType> shareTypes, SimpleEmployee currentEmployee) {
        Map<Long, List<ShareEntry>> resultMap = Maps.newHashMap();
        try {
            // The exception only jumps to the catch below, which logs it and returns the empty
            // map.
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            if (EntityType.marketArticle == module) {
                // The local and CRM share types are different enums, so the list is converted by
                // writing it to JSON and reading it back as the CRM type; values match by their
                // serialized form.
                String shareTypesString = JSON.toJSONString(shareTypes);
                List<com.zalmevel.teams.crm.share.ShareType> crmShareTypes = JSON.parseObject(shareTypesString, new TypeReference<List<com.zalmevel.teams.crm.share.ShareType>>() {
                });
                // Every segment is parsed with Long.parseLong, so an empty segment such as the
                // middle of "12,,34" throws NumberFormatException and the whole call returns an
                // empty map.
                Map<Long, List<com.zalmevel.teams.crm.share.ShareEntry>> shareEntryMap = marketShareEntryService.getShareEntryByEntityIdsAndShareTypes(currentEmployee, Arrays.stream(targetIds.split(",")).map(Long::parseLong).collect(Collectors.toList()), crmShareTypes);
                if (!shareEntryMap.isEmpty()) {
                    String shareEntryMapString = JSON.toJSONString(shareEntryMap);
                    // The same JSON round trip maps the CRM entries back to the local ShareEntry
                    // type, keyed by entity id.
                    Map<Long, List<ShareEntry>> longListMap = JSON.parseObject(shareEntryMapString, new TypeReference<Map<Long, List<ShareEntry>>>() {
                    });
                    resultMap.putAll(longListMap);
                }
            } else {
                // Unlike the market branch, blank segments are dropped here: "12,,34" becomes
                // ["12", "34"] and then the ids 12 and 34.
                List<String> targetIdsString = Lists.newArrayList();
                String[] targetIdArg = targetIds.split(",");
                for (int i = 0; i < targetIdArg.length; i++) {
                    if (null != targetIdArg[i] && !"".equals(targetIdArg[i])) {
                        targetIdsString.add(targetIdArg[i]);
                    }
                }
                // Guava's Lists.transform returns a lazy view, so each string is converted to a
                // Long when the overload reads it.
                List<Long> targetIdsList = Lists.transform(targetIdsString, CommonUtils.stringToLong);
                resultMap = this.queryShareEntrysByTargets(targetIdsList, module, shareTypes, currentEmployee.getTenantKey());
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return resultMap;
    }

    /**
     * Returns share entries for the given target ids grouped by id, choosing the lookup by module.
     * Each helper catches its own errors and returns an empty map, so a failing branch gives an
     * empty result rather than an exception.
     */
    @Override
    public Map<Long, List<ShareEntry>> queryShareEntrysByTargets(List<Long> targetIdsParams, EntityType module, List<ShareType> shareTypes, String tenantKey) {
        Map<Long, List<ShareEntry>> resultMap = Maps.newHashMap();
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            List<Long> targetIds = Lists.newArrayList();
            // Copies into a fresh list, so a null or empty argument reaches the lookups as an
            // empty list instead of null.
            if (!CollectionUtils.isEmpty(targetIdsParams)) {
                targetIds.addAll(targetIdsParams);
            }
            // Every branch keeps to the given share types; none given means all of them.
            if (CrmUtils.isCrmModule(module)) {
                // The workflow lookup below runs the same DAO query as the default branch.
                Map<Long, List<ShareEntry>> shareEntryMapCrm = getCrmShareEntryByEntityIdsAndShareTypes(tenantKey, targetIds, shareTypes);
                // The CRM helper returns copies of the rows, grouped by entity id.
                if (!shareEntryMapCrm.isEmpty()) {
                    resultMap.putAll(shareEntryMapCrm);
                }
            } else if (CommonUtils.isWorkflowModule(module)) {
                // Workflow modules use the local DAO target query, keyed by target id.
                Map<Long, List<ShareEntry>> shareEntryMap = getFlowShareEntryByEntityIdsAndShareTypes(tenantKey, targetIds, shareTypes);
                if (!shareEntryMap.isEmpty()) {
                    resultMap.putAll(shareEntryMap);
                }
            } else if (EntityType.app == module) {
                // App permissions are fetched unfiltered and narrowed here; getPermissions builds
                // its own lists, so removing from them touches no shared data.
                Map<Long, List<ShareEntry>> shareEntryMap = getPermissions(targetIds, tenantKey);
                if (!CollectionUtils.isEmpty(shareTypes)) {
                    // Example: entity 5 has [creater, sharer] and entity 6 has [creater]; with
                    // shareTypes [sharer], entity 5 keeps [sharer] and entity 6 becomes empty.
                    shareEntryMap.values().forEach(entries -> entries.removeIf(entry -> !shareTypes.contains(entry.getShareType())));
                    // Drops the entities left with no entries, such as entity 6 above, so they are
                    // absent from the result rather than mapped to an empty list.
                    shareEntryMap.values().removeIf(List::isEmpty);
                }
                if (!shareEntryMap.isEmpty()) {
                    resultMap.putAll(shareEntryMap);
                }
            } else if (module == EntityType.document) {
                // Documents read the local table by entity id and receive copies of each row.
                Map<Long, List<ShareEntry>> shareEntryMap = getDocShareEntryByEntityIdsAndShareTypes(tenantKey, targetIds, shareTypes);
                if (!shareEntryMap.isEmpty()) {
                    resultMap.putAll(shareEntryMap);
                }
            } else {
                Map<Long, List<ShareEntry>> shareEntrysEteams = Maps.newHashMap();
                // Stays null when no share types are given, so the DAO receives null here, whereas
                // the CRM and document helpers send an empty list in that case.
                List<String> shareTypeList = null;
                if (!CollectionUtils.isEmpty(shareTypes)) {
                    shareTypeList = Lists.newArrayList();
                    for (ShareType temp : shareTypes) {
                        shareTypeList.add(temp.toString());
                    }
                }
                // Each McTargetRole pairs a target id with one share entry, so one id can appear
                // on many rows.
                List<McTargetRole> targetRoleList = shareEntryDao.queryShareEntrysByTargets(targetIds, shareTypeList, tenantKey);
                for (int i = 0; i < targetRoleList.size(); i++) {
                    // Groups rows by target id: rows (7, a), (7, b), (9, c) give 7 -> [a, b] and 9
                    // -> [c].
                    List<ShareEntry> tempList = shareEntrysEteams.get(targetRoleList.get(i).getTargetId());
                    if (null != tempList) {
                        tempList.add(targetRoleList.get(i).getShareEntry());
                    } else {
                        tempList = Lists.newArrayList();
                        tempList.add(targetRoleList.get(i).getShareEntry());
                    }
                    // Re-putting an existing list stores the same object again, so only the first
                    // row of each id really inserts a key.
                    shareEntrysEteams.put(targetRoleList.get(i).getTargetId(), tempList);
                }
                if (!shareEntrysEteams.isEmpty()) {
                    resultMap.putAll(shareEntrysEteams);
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return resultMap;
    }

    /**
     * Groups the app permission rows of the given entities by entity id. A null or empty DAO
     * result, or any failure, gives an empty map; the map and its lists are new on every call.
     */
    public Map<Long, List<ShareEntry>> getPermissions(List<Long> entityIds, String tenantKey) {
        Map<Long, List<ShareEntry>> result = new HashMap<>();
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            List<ShareEntry> permissions = shareEntryDao.getPermissionsByEntityIds(entityIds, tenantKey);
            if (permissions != null && !permissions.isEmpty()) {
                for (ShareEntry permission : permissions) {
                    Long entityId = permission.getEntityId();
                    // The first row of an entity creates its list and later rows append to it,
                    // keeping the DAO's row order within each entity.
                    if (result.containsKey(entityId)) {
                        result.get(entityId).add(permission);
                    } else {
                        List<ShareEntry> temp = new ArrayList<>();
                        result.put(entityId, temp);
                        temp.add(permission);
                    }
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Reads CRM share entries through the CRM service and groups them by entity id, handing back
     * copies so callers can change the lists or entries without touching the service's objects.
     */
    public Map<Long, List<ShareEntry>> getCrmShareEntryByEntityIdsAndShareTypes(String tenantKey, List<Long> entityIds, List<ShareType> shareTypesParams) {
        Map<Long, List<ShareEntry>> map = new HashMap<>();
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            // With no share types given this list stays empty rather than null, and is passed as
            // such.
            List<String> shareTypes = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(shareTypesParams)) {
                for (ShareType temp : shareTypesParams) {
                    shareTypes.add(temp.toString());
                }
            }
            // The last argument is always null here.
            List<ShareEntry> shareEntrysList = crmService.getByEntityIdsAndTypes(tenantKey, entityIds, shareTypes, null);
            if (shareEntrysList != null && !shareEntrysList.isEmpty()) {
                for (ShareEntry shareEntry : shareEntrysList) {
                    Long entityId = shareEntry.getEntityId();
                    List<ShareEntry> shareEntrys = null;
                    if (map.containsKey(entityId)) {
                        shareEntrys = map.get(entityId);
                    } else {
                        shareEntrys = new ArrayList<>();
                        map.put(entityId, shareEntrys);
                    }
                    ShareEntry simple = new ShareEntry();
                    // Spring's BeanUtils.copyProperties copies matching bean properties into the
                    // new entry, a shallow copy.
                    BeanUtils.copyProperties(shareEntry, simple);
                    shareEntrys.add(simple);
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return map;
    }

    /**
     * Runs the same DAO target query and grouping as the default branch of the list-based
     * queryShareEntrysByTargets, keyed by target id rather than entity id.
     */
    public Map<Long, List<ShareEntry>> getFlowShareEntryByEntityIdsAndShareTypes(String tenantKey, List<Long> entityIds, List<ShareType> shareTypes) {
        Map<Long, List<ShareEntry>> resultMap = Maps.newHashMap();
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            Map<Long, List<ShareEntry>> shareEntrysEteams = Maps.newHashMap();
            // Null, not empty, when no share types are given, matching the default branch.
            List<String> shareTypeList = null;
            if (!CollectionUtils.isEmpty(shareTypes)) {
                shareTypeList = Lists.newArrayList();
                for (ShareType temp : shareTypes) {
                    shareTypeList.add(temp.toString());
                }
            }
            List<McTargetRole> targetRoleList = shareEntryDao.queryShareEntrysByTargets(entityIds, shareTypeList, tenantKey);
            for (int i = 0; i < targetRoleList.size(); i++) {
                List<ShareEntry> tempList = shareEntrysEteams.get(targetRoleList.get(i).getTargetId());
                if (null != tempList) {
                    tempList.add(targetRoleList.get(i).getShareEntry());
                } else {
                    tempList = Lists.newArrayList();
                    tempList.add(targetRoleList.get(i).getShareEntry());
                }
                shareEntrysEteams.put(targetRoleList.get(i).getTargetId(), tempList);
            }
            if (!shareEntrysEteams.isEmpty()) {
                resultMap.putAll(shareEntrysEteams);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return resultMap;
    }

    /**
     * Same copy-and-group steps as the CRM helper, but reads the local table through
     * shareEntryDao.
     */
    public Map<Long, List<ShareEntry>> getDocShareEntryByEntityIdsAndShareTypes(String tenantKey, List<Long> entityIds, List<ShareType> shareTypesParams) {
        Map<Long, List<ShareEntry>> map = new HashMap<>();
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            List<String> shareTypes = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(shareTypesParams)) {
                for (ShareType temp : shareTypesParams) {
                    shareTypes.add(temp.toString());
                }
            }
            // Receives an empty list when no share types are given; the last argument is always
            // null.
            List<ShareEntry> shareEntrysList = shareEntryDao.getByEntityIdsAndTypes(tenantKey, entityIds, shareTypes, null);
            if (shareEntrysList != null && !shareEntrysList.isEmpty()) {
                for (ShareEntry shareEntry : shareEntrysList) {
                    Long entityId = shareEntry.getEntityId();
                    List<ShareEntry> shareEntrys = null;
                    if (map.containsKey(entityId)) {
                        shareEntrys = map.get(entityId);
                    } else {
                        shareEntrys = new ArrayList<>();
                        map.put(entityId, shareEntrys);
                    }
                    ShareEntry simple = new ShareEntry();
                    BeanUtils.copyProperties(shareEntry, simple);
                    shareEntrys.add(simple);
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return map;
    }

    /**
     * Collects the ids of everyone who can reach an entity, minus employeeId. userId is passed on
     * for watchMe entries, whose fans are included. Errors are logged and give an empty list.
     */
    public List<Long> queryEmployeeIdsNoMe(Long userId, EntityType module, Long entityId, Long employeeId, String tenantKey) {
        Set<Long> empIdSet = new HashSet<>();
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            List<ShareEntry> shareList = null;
            // Document modules take their share rows from the document bean instead of the local
            // table.
            if (CommonUtils.isDocumentModule(module)) {
                shareList = getDocExShareService().getSharesByEntityId(entityId, tenantKey);
            } else if (CommonUtils.isHrModule(module)) {
                // HR modules answer with the KPI flow operators directly, skipping the share rows;
                // remove(Object) drops one occurrence of employeeId.
                List<Long> userIds = getHrExPropertyService().queryKpiFlowOperators(entityId, tenantKey);
                if (!CollectionUtils.isEmpty(userIds)) {
                    userIds.remove(employeeId);
                    return userIds;
                }
            } else {
                // All other modules read every share row of the entity from the local table.
                shareList = shareEntryDao.getByEntityId(entityId, tenantKey);
            }
            // Expands department, group, user, watchMe and all entries into employee ids.
            empIdSet = getAllUserIdByShareEntrys(userId, shareList, tenantKey);
            // Removed last, so the excluded employee is left out however many entries reached
            // them.
            empIdSet.remove(employeeId);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        // Built from a HashSet, so the order of the ids is unspecified.
        return Lists.newArrayList(empIdSet);
    }

    /**
     * Returns every share row of the entity, or an empty list if the table is missing or the DAO
     * fails.
     */
    @Override
    public List<ShareEntry> queryAllRole(Long entityId, String tenantKey) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            return shareEntryDao.getByEntityId(entityId, tenantKey);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    /**
     * Expands share entries into employee ids for department, group, user and all entries; other
     * entry types are ignored. Department and group members are resolved with one batched call per
     * kind after the loop.
     */
    @Override
    public Set<Long> getAllItemUserIdByShareEntrys(List<ShareEntry> shareEntryList, String tenantKey) {
        Set<Long> empIdSet = Sets.newHashSet();
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            List<Long> groupIds = Lists.newArrayList();
            List<Long> departmentIds = Lists.newArrayList();
            boolean hasAll = false;
            // Throws NullPointerException on a null list, which the catch turns into an empty set.
            for (ShareEntry shEntry : shareEntryList) {
                if (shEntry.getEntryType() != EntryType.all) {
                    if (shEntry.getEntryType() == EntryType.department) {
                        departmentIds.add(shEntry.getSid());
                    } else if (shEntry.getEntryType() == EntryType.group) {
                        groupIds.add(shEntry.getSid());
                    } else if (shEntry.getEntryType() == EntryType.user) {
                        empIdSet.add(shEntry.getSid());
                    }
                } else {
                    // An all entry adds every employee of the tenant and stops the scan; user ids
                    // gathered before it stay, and department and group lookups are skipped
                    // because everyone is already in.
                    List<SimpleEmployee> allEmpList = employeeService.getEmployeesByTenant(tenantKey);
                    for (SimpleEmployee employee : allEmpList) {
                        empIdSet.add(employee.getId());
                    }
                    hasAll = true;
                    break;
                }
            }
            // Reached with hasAll false only when the list holds no all entry.
            if (!hasAll) {
                if (departmentIds.size() > 0) {
                    List<SimpleEmployee> allEmpList = employeeService.getEmployeesByTenantDepts(departmentIds, tenantKey);
                    for (SimpleEmployee employee : allEmpList) {
                        empIdSet.add(employee.getId());
                    }
                }

                if (groupIds.size() > 0) {
                    List<SimpleEmployee> allEmpList = employeeService.getEmployeesByChannelIds(groupIds, tenantKey);
                    for (SimpleEmployee employee : allEmpList) {
                        empIdSet.add(employee.getId());
                    }
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return empIdSet;
    }

    /**
     * Creates or updates one entry depending on whether it already has an id. A missing table is
     * swallowed here because the skip exception is not a DataAccessException.
     */
    @Override
    public void save(ShareEntry shareEntry) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            // A non-null id is taken as an existing row, so a caller that presets an id for a new
            // row gets an update rather than an insert.
            if (shareEntry.getId() != null) {
                update(shareEntry);
            } else {
                create(shareEntry);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // A DataAccessException from create or update was already logged there; it is caught
            // again, logged a second time and rethrown.
            rethrowWriteFailure(e);
        }
    }

    /**
     * Inserts the entry after giving it a generated id if it has none; the id is written back onto
     * the caller's object.
     */
    private void create(ShareEntry entity) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            // An id is generated on every call and used only when the entry still has none.
            long id = IdGenerator.generate();
            if (entity.getId() == null) {
                entity.setId(id);
            }
            shareEntryDao.insert(entity);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            rethrowWriteFailure(e);
        }
    }

    /**
     * Updates the row matching the entry; only data-access failures reach the caller.
     */
    private void update(ShareEntry entity) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            shareEntryDao.update(entity);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            rethrowWriteFailure(e);
        }
    }

    /**
     * Returns the ids of the entity's share rows for the given module and share types, or an empty
     * list on failure.
     */
    public List<Long> getEntityShareIdByShareTypes(String tenantKey, EntityType module, Long entityId, List<ShareType> shareTypes) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            List<String> tempShareTypes = Lists.newArrayList();
            if (!CollectionUtils.isEmpty(shareTypes)) {
                for (ShareType shareType : shareTypes) {
                    tempShareTypes.add(shareType.toString());
                }
            }
            // The module is sent as its toString() text and share types as strings; no share types
            // means an empty list.
            return shareEntryDao.getEntityShareIdByShareTypes(tenantKey, module.toString(), entityId, tempShareTypes);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    /**
     * Returns the ids of every share row of the entity, or an empty list on failure.
     */
    @Override
    public List<Long> queryAllRoleId(Long entityId, String tenantKey) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            return shareEntryDao.getIdByEntityId(entityId, tenantKey);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    /**
     * True when at least one row matches target, share type, sid and entry type. Null shareType or
     * entryType throws inside the try, and any failure gives false, the same answer as no match.
     */
    @Override
    public boolean isExistShare(Long targetId, ShareType shareType, Long sid, EntryType entryType, String tenantKey) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            boolean existed = true;
            List<Long> shareIdList = shareEntryDao.queryExistShareId(targetId, shareType.toString(), sid, entryType.toString(), tenantKey);
            if (CollectionUtils.isEmpty(shareIdList)) {
                existed = false;
            }
            return existed;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Maps ids from users, departments and groups to their names in one DAO query. There is no
     * table-missing check here.
     */
    @Override
    public Map<Long, String> queryTenantNameByIds(List<Long> userIds, List<Long> departmentIds, List<Long> groupIds, String tenantKey) {
        try {
            Map<Long, String> resultMap = Maps.newHashMap();
            List<Map> resultNameMap = new ArrayList<Map>();
            // All three lists must be non-null: a null list throws NullPointerException and the
            // catch returns an empty map. If all are empty the DAO is not called and the result is
            // empty.
            if (userIds.size() > 0 || departmentIds.size() > 0 || groupIds.size() > 0) {
                resultNameMap = shareEntryDao.queryTenantNameByIds(userIds, departmentIds, groupIds, tenantKey);
            }
            for (Map temp : resultNameMap) {
                // Each row must carry "id" and "name" keys; a missing key or null value throws and
                // the whole call returns an empty map. A repeated id keeps the last name read.
                resultMap.put(Long.valueOf(temp.get("id").toString()), temp.get("name").toString());
            }
            return resultMap;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return new HashMap<>();
        }
    }

    /**
     * Saves a batch whose route is fixed by the module of its first entry, so a list must hold one
     * kind of module. CRM lists get ids and go to their own DAO call, app lists go as they are,
     * and everything else is filtered for existing document rows and saved in slices of 5000.
     */
    @Override
    public void saveShareEntrys(List<ShareEntry> shareEntrys, String tenantKey) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            if (shareEntrys != null && shareEntrys.size() > 0) {
                // Only the first entry is checked; later entries of another module still follow
                // this route.
                if (CrmUtils.isCrmModule(shareEntrys.get(0).getModule())) {
                    for (ShareEntry shareEntry : shareEntrys) {
                        // Only CRM entries get ids filled in here; the other routes insert the
                        // entries with whatever id they carry.
                        if (shareEntry.getId() == null) {
                            shareEntry.setId(IdGenerator.generate());
                        }
                    }
                    shareEntryDao.saveCrmShareEntrys(shareEntrys);
                } else if (EntityType.app == shareEntrys.get(0).getModule()) {
                    shareEntryDao.saveAppEntityShareEntrys(shareEntrys);
                } else {
                    List<ShareEntry> shareEntryListAdd = new ArrayList<ShareEntry>();
                    for (ShareEntry shareEntry : shareEntrys) {
                        EntityType module = shareEntry.getModule();
                        if (EntityType.document.equals(module)) {
                            // Only document entries are checked for an existing row with the same
                            // entity, entry type, sid, module, tenant and share type; a match is
                            // skipped, giving one DAO query per document entry.
                            boolean exist = shareEntryDao.queryRmIds(shareEntry.getEntityId(),
                                    shareEntry.getEntryType(), shareEntry.getSid(),
                                    shareEntry.getModule(), tenantKey, shareEntry.getShareType());
                            if (exist) {
                                continue;
                            }
                        }
                        shareEntryListAdd.add(shareEntry);
                    }
                    // From here the local name refers to the filtered copy; the caller's list is
                    // not changed.
                    shareEntrys = shareEntryListAdd;
                    // save in batches of 5000
                    double count = shareEntrys.size() / 5000.0;
                    // Example with 12000 entries: 12000 / 5000.0 is 2.4, ceil gives 3, the loop
                    // saves [0, 5000) and [5000, 10000), and the tail below saves [10000, 12000).
                    // With exactly 5000, countInt is 1, the loop does nothing and the tail saves
                    // all of them.
                    int countInt = (int) Math.ceil(count);
                    for (int i = 1; i < countInt; i++) {
                        List<ShareEntry> beans = shareEntrys.subList((i - 1) * 5000, i * 5000);
                        shareEntryDao.saveShareEntrys(beans, tenantKey);
                    }
                    // The last slice is saved outside the loop so that a partial tail is covered.
                    // When the document filter leaves no entry there is nothing to save.
                    if (countInt > 0) {
                        // subList views share the filtered list, which is not modified while the
                        // slices are saved.
                        List<ShareEntry> temp = shareEntrys.subList((countInt - 1) * 5000, shareEntrys.size());
                        shareEntryDao.saveShareEntrys(temp, tenantKey);
                    }
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // A data-access failure partway through can leave earlier slices saved; it is rethrown
            // so callers do not treat the batch as complete.
            rethrowWriteFailure(e);
        }
    }

    /**
     * Returns the subset of idList that already has a row for the entity and share type, or an
     * empty list on failure, which makes createByIds treat every id as new.
     */
    private List<Long> queryIdsByIds(Long entityId, ShareType shareType, List<Long> idList, String tenantKey) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            return shareEntryDao.queryIdsByIds(entityId, shareType, idList, tenantKey);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    /**
     * Adds user-type share rows for each id in shares that does not already have a row for the
     * entity and share type, with a permission mask chosen by share type. The tenant comes from
     * currentUser and the batch is saved through saveShareEntrys.
     */
    public void createByIds(Long entityId, EntityType entityType, ShareType shareType, List<Long> shares, SimpleEmployee currentUser) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            String tenantKey = currentUser.getTenantKey();
            // Fetches the ids that already have a row, so they are not inserted a second time.
            List<Long> idList = this.queryIdsByIds(entityId, shareType, shares, tenantKey);

            List<ShareEntry> shareEntrys = Lists.newArrayList();
            // Mask by share type: participants get READ|WRITE, sharer gets READ, and primary and
            // creater get all five permissions. Any other type keeps the starting value, READ.
            int mask = Permission.READ.getMask();
            if (ShareType.participants.equals(shareType)) {
                mask = Permission.READ.getMask() | Permission.WRITE.getMask();
            } else if (ShareType.sharer.equals(shareType)) {
                mask = Permission.READ.getMask();
            } else if (ShareType.primary.equals(shareType) || ShareType.creater.equals(shareType)) {
                mask = Permission.ADMINISTRATION.getMask()
                        | Permission.CREATE.getMask()
                        | Permission.DELETE.getMask()
                        | Permission.WRITE.getMask()
                        | Permission.READ.getMask();
            }
            for (Long sid : shares) {
                // Example: shares [3, 4, 5] with idList [4] creates rows for 3 and 5 only; a
                // repeated id in shares creates a row for each occurrence.
                if (idList != null && idList.contains(sid)) {
                    continue;
                }
                // Every row created here is of entry type user, with a freshly generated id.
                ShareEntry shareEntry = new ShareEntry(
                        IdGenerator.generate(),
                        entityId,
                        sid,
                        mask,
                        EntryType.user, entityType, shareType
                );
                shareEntry.setTenantKey(tenantKey);
                shareEntrys.add(shareEntry);
            }
            if (shareEntrys.size() > 0) {
                // Routed by the module of the first entry, which is entityType for all of them;
                // nothing is saved when every id already exists.
                this.saveShareEntrys(shareEntrys, tenantKey);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            rethrowWriteFailure(e);
        }
    }

    /**
     * Removes the entities' share rows of one share type, acting for the current user. Failures
     * are only logged, so a caller gets no sign that the delete did not happen.
     */
    @Override
    public void batchDeleteAllByEntityIds(String[] entityIds, ShareType shareType, EntityType module, String tenantKey) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            // Takes the acting user from UserContext. The tenantKey argument is used for the lookups
            // and for the final row delete.
            SimpleEmployee currentUser = (SimpleEmployee) UserContext.getCurrentUser();
            this.batchDeleteAllByEntityIds(entityIds, shareType, module, tenantKey, currentUser);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Returns the share rows of the entities restricted to the given share and entry types, or an
     * empty list on failure.
     */
    public List<ShareEntry> queryShareEntitysByTypes(String[] entityIds, List<ShareType> shareTypes, List<EntryType> entryTypes, String tenantKey) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            // Unlike the other lookups, the share and entry types are passed as enum lists, not
            // strings.
            return shareEntryDao.queryShareEntitysByTypes(entityIds, shareTypes, entryTypes, tenantKey);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    /**
     * Turns each share row into the employees it covers, publishes a delete event per employee and
     * entity where that employee has exactly one matching row, and only then deletes the rows.
     */
    private void batchDeleteAllByEntityIds(String[] entityIds, ShareType shareType, EntityType module, String tenantKey, SimpleEmployee currentUser) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            boolean hasAll = false;
            // Keys are "employeeId|entityId" strings, so an employee reached through several
            // entries of one entity is processed once.
            Set<String> delShare = Sets.newHashSet();
            Date updateDate = new Date();
            // Entry types are not filtered (null), so every kind of row with this share type is
            // read.
            List<ShareEntry> shareEntrys = this.queryShareEntitysByTypes(entityIds, Lists.newArrayList(shareType), null, tenantKey);
            for (ShareEntry shareEntry : shareEntrys) {
                // An all entry adds every tenant employee; the scan continues, so later all
                // entries on other entities are expanded too.
                if (shareEntry.getEntryType() == EntryType.all) {
                    List<SimpleEmployee> allEmpList = employeeService.getEmployeesByTenant(tenantKey);
                    for (SimpleEmployee emp : allEmpList) {
                        delShare.add(emp.getEmployeeId() + "|" + shareEntry.getEntityId());
                    }
                    hasAll = true;
                } else if (shareEntry.getEntryType() == EntryType.department) {
                    // hasAll only affects entries read after an all entry; keys added before it
                    // stay in the set.
                    if (!hasAll) {
                        List<SimpleEmployee> allEmpList = employeeService.getEmployeesByTenantDept(shareEntry.getSid(), tenantKey);
                        for (SimpleEmployee emp : allEmpList) {
                            delShare.add(emp.getEmployeeId() + "|" + shareEntry.getEntityId());
                        }
                    }
                } else if (shareEntry.getEntryType() == EntryType.group) {
                    if (!hasAll) {
                        // Group entries use the members listed on the channel.
                        SimpleChannel channel = channelService.getById(shareEntry.getSid());
                        List<SimpleEmployee> allEmpList = channel.getMember();
                        for (SimpleEmployee emp : allEmpList) {
                            delShare.add(emp.getEmployeeId() + "|" + shareEntry.getEntityId());
                        }
                    }
                } else if (shareEntry.getEntryType() == EntryType.user) {
                    if (!hasAll) {
                        // User and external entries use the sid itself, while all, department and
                        // group entries use each employee's getEmployeeId().
                        delShare.add(shareEntry.getSid() + "|" + shareEntry.getEntityId());
                    }
                } else if (shareEntry.getEntryType() == EntryType.external) {
                    externalEmployeeService.getById(shareEntry.getSid());
                    if (!hasAll) {
                        delShare.add(shareEntry.getSid() + "|" + shareEntry.getEntityId());
                    }
                }
            }
            Iterator<String> delShareItor = delShare.iterator();
            while (delShareItor.hasNext()) {
                // Splits the key back into its two ids; NumberUtils.toLong gives 0 for a part that
                // is not a number.
                String[] delShares = StringUtils.split(delShareItor.next(), '|');
                // Each event check reads the share rows before the batch delete below, so the rows
                // still exist at that point.
                this.processDeleteShare(NumberUtils.toLong(delShares[0]), NumberUtils.toLong(delShares[1]), shareType, module, tenantKey);
            }
            // Deletes the rows last, after every event has been handled.
            shareEntryDao.batchDeleteShareEntry(entityIds, Lists.newArrayList(shareType), tenantKey);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Returns the creator of the entity as found by the DAO, or null when the table is missing or
     * the lookup fails.
     */
    @Override
    public SimpleEmployee queryCreaterByEntityId(Long entityId, String tenantKey) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            return shareEntryDao.queryCreaterByEntityId(entityId, tenantKey);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Loads the employees who can reach the entity, minus employeeId, as SimpleEmployee objects; a
     * null answer from the employee service or any failure gives an empty list.
     */
    @Override
    public List<SimpleEmployee> queryEmployeesNoMe(Long entityId, Long employeeId, String tenantKey) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            List<ShareEntry> shareList = shareEntryDao.getByEntityId(entityId, tenantKey);
            // Uses the form without a userId, so watchMe entries add nobody, while subcompany
            // entries are expanded.
            Set<Long> empIdSet = getAllUserIdByShareEntrys(shareList, tenantKey);
            empIdSet.remove(employeeId);

            List<SimpleEmployee> employees = employeeService.queryWithIds(Lists.newArrayList(empIdSet), tenantKey);
            if (employees != null) {
                return employees;
            }
            return Lists.newArrayList();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return Lists.newArrayList();
        }
    }

    /**
     * Expands share entries into employee ids, covering all, department, group, user and
     * subcompany entries. Lookups for subcompanies, departments and groups run after the scan; any
     * failure gives an empty set.
     */
    @Override
    public Set<Long> getAllUserIdByShareEntrys(List<ShareEntry> shareEntryList, String tenantKey) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            Set<Long> empIdSet = Sets.newHashSet();
            List<Long> groupIds = Lists.newArrayList();
            List<Long> departmentIds = Lists.newArrayList();
            List<Long> branchIds = Lists.newArrayList();
            boolean hasAll = false;
            // A null list throws inside the try and gives an empty set.
            for (ShareEntry shEntry : shareEntryList) {
                if (shEntry.getEntryType() != EntryType.all) {
                    if (shEntry.getEntryType() == EntryType.department) {
                        departmentIds.add(shEntry.getSid());
                    } else if (shEntry.getEntryType() == EntryType.group) {
                        groupIds.add(shEntry.getSid());
                    } else if (shEntry.getEntryType() == EntryType.user) {
                        empIdSet.add(shEntry.getSid());
                    } else if (shEntry.getEntryType() == EntryType.subcompany) {
                        branchIds.add(shEntry.getSid());
                    }
                } else {
                    // An all entry takes every employee id of the tenant and ends the scan, as in
                    // the item form above.
                    List<Long> userIds = employeeService.getTenantEmployeeIds(tenantKey);
                    if (!CollectionUtils.isEmpty(userIds)) {
                        empIdSet.addAll(userIds);
                    }
                    hasAll = true;
                    break;
                }
            }
            if (!hasAll) {
                if (branchIds.size() > 0) {
                    List<Long> listBySubcompanyId = new ArrayList<>();
                    for (Long branchId : branchIds) {
                        // One call per subcompany; the true argument is passed unchanged to the
                        // HRM service.
                        List<Long> list = hrmCommonEmployeePlusService.findListBySubcompanyId(branchId, true, tenantKey);
                        listBySubcompanyId.addAll(list);
                    }
                    if (listBySubcompanyId.size() > 0) {
                        empIdSet.addAll(listBySubcompanyId);
                    }
                }
                if (departmentIds.size() > 0) {
                    List<Long> userIds = employeeService.getEmployeeIdsByTenantDepts(departmentIds, tenantKey);
                    if (!CollectionUtils.isEmpty(userIds)) {
                        empIdSet.addAll(userIds);
                    }
                }
                if (groupIds.size() > 0) {
                    List<SimpleEmployee> allEmpList = employeeService.getEmployeesByChannelIds(groupIds, tenantKey);
                    for (SimpleEmployee employee : allEmpList) {
                        empIdSet.add(employee.getId());
                    }
                    // Returns the same set as the final return below.
                    return empIdSet;
                }
            }
            return empIdSet;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return Sets.newHashSet();
        }
    }

    /**
     * Same expansion as the two-argument form, but watchMe entries add the fans of userId and
     * subcompany entries are ignored. Unlike most methods here it does not check the table flag.
     */
    public Set<Long> getAllUserIdByShareEntrys(Long userId, List<ShareEntry> shareEntryList, String tenantKey) {
        try {
            Set<Long> empIdSet = Sets.newHashSet();
            List<Long> groupIds = Lists.newArrayList();
            List<Long> departmentIds = Lists.newArrayList();
            boolean hasAll = false;
            for (ShareEntry shEntry : shareEntryList) {
                if (shEntry.getEntryType() != EntryType.all) {
                    if (shEntry.getEntryType() == EntryType.department) {
                        departmentIds.add(shEntry.getSid());
                    } else if (shEntry.getEntryType() == EntryType.group) {
                        groupIds.add(shEntry.getSid());
                    } else if (shEntry.getEntryType() == EntryType.user) {
                        empIdSet.add(shEntry.getSid());
                    } else if (shEntry.getEntryType() == EntryType.watchMe) {
                        // Called once for each watchMe entry, so several such entries repeat the
                        // same lookup; the set drops duplicate ids.
                        List<Long> fans = commonUserRelationService.queryMyFans(userId, tenantKey);
                        if (!CollectionUtils.isEmpty(fans)) {
                            empIdSet.addAll(fans);
                        }
                    }
                } else {
                    List<Long> userIds = employeeService.getTenantEmployeeIds(tenantKey);
                    if (!CollectionUtils.isEmpty(userIds)) {
                        empIdSet.addAll(userIds);
                    }
                    hasAll = true;
                    break;
                }
            }
            if (!hasAll) {
                if (departmentIds.size() > 0) {
                    List<Long> userIds = employeeService.getEmployeeIdsByTenantDepts(departmentIds, tenantKey);
                    if (!CollectionUtils.isEmpty(userIds)) {
                        empIdSet.addAll(userIds);
                    }
                }
                if (groupIds.size() > 0) {
                    List<SimpleEmployee> allEmpList = employeeService.getEmployeesByChannelIds(groupIds, tenantKey);
                    for (SimpleEmployee employee : allEmpList) {
                        empIdSet.add(employee.getId());
                    }
                    return empIdSet;
                }
            }
            return empIdSet;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return Sets.newHashSet();
        }
    }


    /**
     * Finds the domain entity behind an entity id and, if the user has exactly one share row on
     * it, publishes a deleteshares event for that user. Failures are logged and the remaining
     * deletes carry on.
     */
    private void processDeleteShare(Long userId, Long entityId, ShareType shareType, EntityType module, String tenantKey) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            // Asks every BaseDomainService bean in turn and keeps the first non-null entity, in
            // the iteration order of the returned map.
            Map<String, BaseDomainService> map = SpringContext.getBeans(BaseDomainService.class);
            BaseDomainEntity currentDomainEntity = null;
            for (BaseDomainService service : map.values()) {
                BaseDomainEntity tempDomainEntity = service.getEntity(entityId, module);
                if (tempDomainEntity != null) {
                    currentDomainEntity = tempDomainEntity;
                    break;
                }
            }
            // No service knows the entity, so no event is published.
            if (currentDomainEntity == null) {
                return;
            }
            // Uses the domain entity's own id, which may differ from the entityId passed in.
            List<ShareEntry> shareEntryList = shareEntryDao.getDeleteShareEntry(currentDomainEntity.getId(), userId, tenantKey);
            // Zero or several matching rows publish nothing.
            if (shareEntryList != null && shareEntryList.size() == 1) {
                shareEventPublisher.deleteShares(userId, currentDomainEntity, CommonShareEventType.deleteshares);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Returns the ids of everyone who can reach the entity, minus employeeId, choosing the source
     * by module. Document, work report and meeting modules ask their ExShareService for all
     * permitted employees; HR uses KPI flow operators; others expand the local share rows.
     */
    @Override
    public List<Long> queryEmployeeIdsNoMe(EntityType module, Long entityId, Long employeeId, String tenantKey) {
        try {
            if (isNotExistShareEntry()) {
                throw new RuntimeException("不存在share_entry表，跳过执行");
            }
            List<ShareEntry> shareList = null;
            // This result is returned as the delegate gives it, without the removal of employeeId
            // done below.
            if (CommonUtils.isDocumentModule(module) || module.equals(EntityType.workreport) || module.equals(EntityType.meeting)) {
                return ExShareServiceFactory.getExShareService(module).getAllPermissionEmployeeIds(tenantKey, module, entityId);
            } else if (CommonUtils.isHrModule(module)) {
                // A non-empty operator list is returned directly with employeeId removed.
                List<Long> userIds = getHrExPropertyService().queryKpiFlowOperators(entityId, tenantKey);
                if (!CollectionUtils.isEmpty(userIds)) {
                    userIds.remove(employeeId);
                    return userIds;
                }
            } else {
                // Every share row of the entity, expanded without a userId, so watchMe entries add
                // nobody.
                shareList = shareEntryDao.getByEntityId(entityId, tenantKey);
            }
            Set<Long> empIdSet = getAllUserIdByShareEntrys(shareList, tenantKey);
            empIdSet.remove(employeeId);
            return Lists.newArrayList(empIdSet);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return Lists.newArrayList();
        }
    }

    /**
     * Delegates to the channel service without the table check; any failure answers false.
     */
    @Override
    public boolean isContains(Long channelId, Long employeeId, String tenantKey) {
        try {
            return channelService.isContains(channelId, employeeId, tenantKey);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * 数据库写入失败要让调用方知道，不能当作已保存；缺表时的跳过等其他异常仍只记录
     */
    private static void rethrowWriteFailure(Exception e) {
        // DataAccessException is unchecked, so rethrowing it needs no throws clause on the
        // callers.
        if (e instanceof DataAccessException) {
            throw (DataAccessException) e;
        }
    }

    /**
     * Caches whether the share_entry table is missing, in the static field, for the whole JVM. A
     * count below 1 marks the table as absent. A failed probe is logged and treated as "table
     * present", so later calls still reach the DAO. Once set, the value is never probed again.
     */
    private boolean isNotExistShareEntry() {
        if (isNotExistShareEntry != null) {
            return isNotExistShareEntry;
        }
        try {
            // Probed once with an empty parameter map; only the count returned by the DAO decides
            // the flag.
            int count = shareEntryDao.isExistShareEntryTable(new HashMap<>());
            isNotExistShareEntry = count < 1;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // Recorded as present, so this probe is not retried and later DAO calls report their
            // own errors.
            isNotExistShareEntry = false;
        }
        return isNotExistShareEntry;
    }

}
