package com.zalmevel.teams.service.at;

import com.zalmevel.teams.domain.at.AtLink;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 提醒关联Dao
 *
 */
@Mapper
public interface CommonAtLinkDao {
    /**
     * 新建提醒关联实体
     *
     * @param atLink 提醒实体
     * @return void
     */
    void insert(AtLink atLink);

    /**
     * 删除提醒关联实体
     *
     * @param atLinkId 提醒实体ID
     * @return void
     */
    void delete(Long atLinkId);

    /**
     * 根据提醒关联的对象id取提醒关联实体列表
     *
     * @param objectId   实体对象的id
     * @param deleteType
     * @return List<AtLink>
     */
    List<AtLink> getByObjectId(@Param("objectId") Long objectId, @Param("tenantKey") String tenantKey,
                               @Param("deleteType") String deleteType);

    /**
     * 根据提醒关联的对象id列表取提醒关联实体列表
     *
     * @param objectIds 实体对象的id列表
     * @return List<AtLink>
     */
    List<AtLink> getByObjectIds(@Param("objectIds") List<Long> objectIds, @Param("tenantKey") String tenantKey);

    /**
     * 根据提醒关联的对象id,查询指定被提醒用户的信息
     *
     * @param targetId 实体对象的id
     * @param userId   被提醒用户的id
     * @return List<AtLink>
     */
    List<AtLink> getByTargetId(Long targetId, Long userId);

    /**
     * 根据提醒关联的对象id删除提醒关联实体
     *
     * @param objectId
     */
    void deleteByObjectId(@Param("objectId") Long objectId);

    /**
     * Counterpart of deleteByObjectId that also takes a deleteType. Here it is an Integer, while
     * the lookups take deleteType as a String.
     */
    void deleteByObjectIdLogic(@Param("objectId") Long objectId, @Param("deleteType") Integer deleteType);

    /**
     * Batch form of deleteByObjectIdLogic. The list goes to the mapped statement unchanged, so an
     * empty or null list is left to that statement.
     */
    void deleteByObjectIdsLogic(@Param("objectIds") List<Long> objectIds, @Param("deleteType") Integer deleteType);


    /**
     * 根据提醒关联实体的id列表取提醒关联实体列表
     *
     * @param atLinkIds 实体对象的id列表
     * @return List<AtLink>
     */
    List<AtLink> getAtLinkByIds(@Param("atLinkIds") List<Long> atLinkIds, @Param("tenantKey") String tenantKey);
}
