package com.zalmevel.teams.service.at;

import com.zalmevel.teams.domain.at.AtLink;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 提醒Service
 *
 */
public interface CommonAtLinkService {

    /**
     * 根据提醒关联的对象id查询所有的提醒实体
     *
     * @param objectId
     * @return List<AtLink>
     */
    List<AtLink> getByObjectId(Long objectId, String tenantKey);

    /**
     * Same lookup as the two-argument overload, but with a deleteType filter. The two-argument
     * form passes null for it.
     */
    List<AtLink> getByObjectId(Long objectId, String tenantKey, String deleteType);

    /**
     * Batch lookup by object ids within one tenant.
     */
    List<AtLink> getByObjectIds(List<Long> objectIds, String tenantKey);

    /**
     * 根据提醒关联的对象id查询出被@的人
     *
     * @param targetId 内容的id
     * @param userId   被提醒的用户id
     * @return List<AtLink>
     */
    List<AtLink> getByTargetId(Long targetId, Long userId);

    /**
     * 提醒单个用户
     *
     * @param tenantKey 租户key
     * @param targetId  任务id
     * @param objectId  内容的id（如评论id）
     * @param userId    被提醒的用户id
     * @param index     提醒的内容的第几个字符
     * @return void
     */
    void createAtLink(String tenantKey, Long targetId, Long objectId, Long userId, Integer index, String atType);

    /**
     * 根据提醒关联的对象id删除该对象所关联的提醒实体
     *
     * @param objectId 提醒的对象id
     * @return void
     */
    void deleteByObjectId(Long objectId);

    /**
     * Takes a deleteType alongside the object id, unlike deleteByObjectId, which takes only the
     * id.
     */
    void deleteByObjectIdLogic(Long objectId, Integer deleteType);

    /**
     * List form of deleteByObjectIdLogic with one deleteType for every id.
     */
    void deleteByObjectIdsLogic(List<Long> objectIds, Integer deleteType);

    /**
     * 根据提醒关联实体的id列表查询所有的提醒实体
     *
     * @param atLinkIds
     * @return List<AtLink>
     */
    List<AtLink> getAtLinkByIds(@Param("atLinkIds") List<Long> atLinkIds, @Param("tenantKey") String tenantKey);

}
