/*
 * Declares the MyBatis mapper calls that read and write share entries, the records linking an
 * entity to the people, roles or types that can access it. Each @Param name is the name the mapped
 * SQL uses for that argument. Most calls take a tenantKey as a separate argument so lookups stay
 * within one tenant. Some operations come in a single-entity form and a batched form, such as
 * getDeleteShareEntry and getAllDeleteShareEntry. Some calls take share and entry types as enums,
 * and others take them as plain strings.
 */
package com.zalmevel.basecommon.others.share.dao;

import com.zalmevel.basecommon.others.share.entity.EntryType;
import com.zalmevel.basecommon.others.share.entity.McTargetRole;
import com.zalmevel.basecommon.others.share.entity.ShareEntry;
import com.zalmevel.basecommon.others.share.entity.ShareType;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommonShareEntryDao {

	/**
	 * Entity ids come in as a String array here, unlike the Long ids used by most lookups. The
	 * shareTypes list is bound beside them under its own name.
	 */
	void batchDeleteShareEntry(@Param("entityIds") String[] entityIds,
			@Param("shareTypes") List<ShareType> shareTypes, @Param("tenantKey") String tenantKey);

	/**
	 * The tenant key is bound apart from the entry list, so one call writes the whole batch under
	 * a single tenant.
	 */
	void saveShareEntrys(@Param("shareEntrys") List<ShareEntry> shareEntrys, @Param("tenantKey") String tenantKey);

	/**
	 * Returns ids, not entries. idList is bound as a list so the mapped SQL can test the given ids
	 * against one entity and share type.
	 */
	List<Long> queryIdsByIds(@Param("entityId") Long entityId, @Param("shareType") ShareType shareType,
			@Param("idList") List<Long> idList, @Param("tenantKey") String tenantKey);

	/**
	 * 保存客户，联系人，销售机会，合同关联关系，不带租户
	 */
	void saveCrmShareEntrys(@Param("shareEntrys") List<ShareEntry> shareEntrys);

	/**
	 * 应用的共享保存,如需区分租户，在参数中加入信息
	 *
	 * @param shareEntrys
	 */
	void saveAppEntityShareEntrys(@Param("shareEntrys") List<ShareEntry> shareEntrys);

	/**
	 * The whole ShareEntry is bound as a probe object named shareEntry, so the mapped SQL reads
	 * its fields through that name.
	 */
	List<ShareEntry> queryByShareEntry(@Param("shareEntry") ShareEntry shareEntry, @Param("tenantKey") String tenantKey);

	List<ShareEntry> getByEntityId(@Param("entityId") Long entityId, @Param("tenantKey") String tenantKey);

	List<Long> getIdByEntityId(@Param("entityId") Long entityId, @Param("tenantKey") String tenantKey);

	/**
	 * Single-entity, single-sid form of getAllDeleteShareEntry below, which takes lists of both.
	 */
	List<ShareEntry> getDeleteShareEntry(@Param("entityId") Long entityId, @Param("sid") Long sid, @Param("tenantKey") String tenantKey);
	
	List<ShareEntry> getAllDeleteShareEntry(@Param("entityIds") List<Long> entityIds, @Param("sids") List<Long> sids, @Param("tenantKey") String tenantKey);

	/**
	 * @description 是否是共享人的上级
	 * @param entityId
	 * @param userId
	 */
	boolean isSuperior(@Param("entityId") long entityId, @Param("userId") long userId, @Param("tenantKey") String tenantKey);

	/**
	 * @description 是否是共享人的上级,只判断了员工的上下级关系
	 * @param entityId
	 * @param userId
	 */
	boolean isSuperiorContainSharer(@Param("entityId") long entityId, @Param("userId") long userId, @Param("tenantKey") String tenantKey);

	/**
	 * @description 通过实体主键获得创建人
	 * @param entityId
	 */
	SimpleEmployee queryCreaterByEntityId(@Param("entityId") Long entityId, @Param("tenantKey") String tenantKey);

	/**
	 * 是否有该共享类型的登记情况：主要为了删除最大共享人角色
	 */
	boolean queryRmIds(@Param("entityId") Long entityId, @Param("entryType") EntryType entryType, @Param("sId") Long sId, @Param("module") EntityType module, @Param("tenantKey") String tenantKey, @Param("shareType") ShareType shareType);

	/**
	 * @description 协作关联主线权限
	 * @param targetId
	 * @param employeeId
	 * @param mainlineIds
	 * @return
	 */
	int linkMainlinePermission(@Param("targetId") Long targetId, @Param("employeeId") Long employeeId, @Param("mainlineIds") List<Long> mainlineIds, @Param("tenantSet") boolean tenantSet, @Param("module") EntityType module, @Param("tenantKey") String tenantKey);
	
	/**
	 * @description 任务关联协作权限
	 * @param targetId
	 * @param employeeId
	 * @return
	 */
	int linkTaskParentPermission(@Param("targetId") Long targetId, @Param("employeeId") Long employeeId, @Param("tenantKey") String tenantKey);

	/**
	 * @description 查询或判断当前协作是否有下属查看权限或关系
	 * @return
	 */
	int querySubordinatePermission(@Param("entityId") long entityId, @Param("userId") long userId, @Param("module") String module, @Param("tenantKey") String tenantKey);

	/**
	 * Here share types are passed as strings, while queryShareEntitysByTypes takes ShareType
	 * enums, so callers must convert them before calling.
	 */
	List<McTargetRole> queryShareEntrysByTargets(@Param("targetIds") List<Long> targetIds, @Param("shareTypeList") List<String> shareTypeList, @Param("tenantKey") String tenantKey);

	/**
	 * @param tenantKey
	 * @param entityIds
	 * @param shareTypes
	 * @param entryTypes
	 * @return java.util.List<com.zalmevel.basecommon.others.share.entity.ShareEntry>
	 */
	List<ShareEntry> getByEntityIdsAndTypes(@Param("tenantKey") String tenantKey,
											@Param("entityIds") List<Long> entityIds,
											@Param("shareTypes") List<String> shareTypes,
											@Param("entryTypes") List<String> entryTypes);

	/**
	 * Takes String entity ids and enum share and entry types, unlike getByEntityIdsAndTypes, which
	 * takes Long ids and string types.
	 */
	List<ShareEntry> queryShareEntitysByTypes(@Param("entityIds") String[] entityIds, @Param("shareTypes") List<ShareType> shareTypes, @Param("entryTypes") List<EntryType> entryTypes, @Param("tenantKey") String tenantKey);

	/**
	 * Rows come back as raw untyped Maps, with columns keyed as the mapped SQL names them.
	 */
	List<Map> queryTenantNameByIds(@Param("userIds") List<Long> userIds, @Param("departmentIds") List<Long> departmentIds, @Param("groupIds") List<Long> groupIds, @Param("tenantKey") String tenantKey);

	/**
	 * 查询已存在的共享id,用于去重
	 * @return
	 */
	List<Long> queryExistShareId(@Param("targetId") Long targetId, @Param("shareType") String shareType, @Param("sid") Long sid,
			@Param("entryType") String entryType, @Param("tenantKey") String tenantKey);

	/**
	 * 通过共享类型获取有权限的ID，且直接参与角色
	 *
	 * @param tenantKey
	 * @param module
	 * @param entityId
	 * @param shareTypes
	 * @return
	 */
	List<Long> getEntityShareIdByShareTypes(@Param("tenantKey") String tenantKey, @Param("module") String module,
			@Param("entityId") Long entityId, @Param("shareTypes") List<String> shareTypes);

	/**
	 * @description:通过实体 id查询权限信息
	 * @param:entityIds
	 * @return:ShareEntry entry的list
	 */
	List<ShareEntry> getPermissionsByEntityIds(@Param("entityIds") List<Long> entityIds, @Param("tenantKey") String tenantKey);
	
	/**
	 * 插入共享数据
	 *
	 * @param entity
	 */
	void insert(@Param("entity") ShareEntry entity);

	/**
	 * 更新共享数据
	 *
	 * @param entity
	 */
	void update(@Param("entity") ShareEntry entity);
	
	int isExistShareEntryTable(Object object);
}
