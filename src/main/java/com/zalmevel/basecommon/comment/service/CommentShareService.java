/*
 * Works out which users a comment is shared with for a given operation type. getCommentShareTypes
 * picks the share categories. getComputedUserAllType walks that list and calls the matching
 * per-category getter (sharer, participants, creator or primary). It merges each UserAllType into
 * one accumulator, creating missing collections through initializeIfNull. The per-category
 * defaults return empty UserAllType objects, so only overridden categories add users. A
 * thread-local parameter map is also exposed for state kept within one thread.
 */
package com.zalmevel.basecommon.comment.service;

import com.zalmevel.basecommon.comment.entity.CommentOperateType;
import com.zalmevel.basecommon.comment.entity.CommentShareType;
import com.zalmevel.mc.api.entity.UserAllType;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.comment.Comment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import shade.kotlin.jvm.functions.Function2;

public interface CommentShareService {

    /**
     * Interface fields are implicitly static final, so this one ThreadLocal is shared by every
     * implementation. Each thread lazily gets its own HashMap, and entries stay on that thread
     * until they are removed.
     */
    ThreadLocal<Map<String,Object>> localParams = ThreadLocal.withInitial(HashMap::new);

    @Deprecated
    default UserAllType getUserAllType(Comment comment) {
        return new UserAllType();
    }

    //评论最小颗粒度控制对应接口
    default UserAllType getUserAllMattersMember(Comment comment){
        return new UserAllType();
    }

    /**
     * 获取共享人
     * @param comment
     * @param commentOperateType
     * @return
     */
    default UserAllType getUserAllTypeSharer(Comment comment, CommentOperateType commentOperateType){
        return new UserAllType();
    }

    /**
     * 获取参与人
     * @param comment
     * @param commentOperateType
     * @return
     */
    default UserAllType getUserAllTypeParticipants(Comment comment, CommentOperateType commentOperateType){
        return new UserAllType();
    }

    /**
     * 获取创建人
     * @param comment
     * @param commentOperateType
     * @return
     */
    default UserAllType getUserAllTypeCreator(Comment comment, CommentOperateType commentOperateType){
        return new UserAllType();
    }

    /**
     * 获取主要负责人
     * @param comment
     * @param commentOperateType
     * @return
     */
    default UserAllType getUserAllTypePrimary(Comment comment, CommentOperateType commentOperateType){
        return new UserAllType();
    }

    default List<CommentShareType> getCommentShareTypes(Comment comment, CommentOperateType commentOperateType){
        // DEFAULT has no case in getComputedUserAllType's switch, so with this default the
        // computed result is an untouched new UserAllType.
        return Collections.singletonList(CommentShareType.DEFAULT);
    }

    /**
     * 最终获取计算结果
     * @param comment
     * @param commentShareTypes
     * @param commentOperateType
     * @return
     */
    default UserAllType getComputedUserAllType(Comment comment, List<CommentShareType> commentShareTypes, CommentOperateType commentOperateType){
        UserAllType resultUserAllType = new UserAllType();
        // Merges source into target across six include and exclude collections. Lists are appended
        // and maps are put-all'd, and a target collection is created only when the source has
        // data. Lists keep duplicates, and maps overwrite on an equal key. Example: sharer users
        // [1,2] followed by creator users [2] give [1,2,2].
        Function2<UserAllType,UserAllType,UserAllType> computeUserAllType = (target, source)->{
            if (source.getUsers() != null){
                initializeIfNull(target::getUsers,ArrayList::new,target::setUsers).addAll(source.getUsers());
            }
            if (source.getUserTypeIds() != null){
                initializeIfNull(target::getUserTypeIds,HashMap::new,target::setUserTypeIds).putAll(source.getUserTypeIds());
            }
            if (source.getPermissionShareBeanList() != null){
                initializeIfNull(target::getPermissionShareBeanList,ArrayList::new,target::setPermissionShareBeanList).addAll(source.getPermissionShareBeanList());
            }
            if (source.getExcludeUsers() != null){
                initializeIfNull(target::getExcludeUsers,ArrayList::new,target::setExcludeUsers).addAll(source.getExcludeUsers());
            }
            if (source.getExcludeUserTypeIds() != null){
                initializeIfNull(target::getExcludeUserTypeIds,HashMap::new,target::setExcludeUserTypeIds).putAll(source.getExcludeUserTypeIds());
            }
            if (source.getExcludePermissionShareBeanList() != null){
                initializeIfNull(target::getExcludePermissionShareBeanList,ArrayList::new,target::setExcludePermissionShareBeanList).addAll(source.getExcludePermissionShareBeanList());
            }
            return target;
        };
        // List order matters only for map entries, where a later category replaces an earlier
        // value for the same key. A repeated share type merges its users twice, an empty list
        // returns the untouched result, and a null list throws NullPointerException.
        for (CommentShareType commentShareType : commentShareTypes) {
            switch (commentShareType){
                case SHARER:
                    // Each per-category getter must return a non-null UserAllType, because the
                    // merge dereferences the source straight away.
                    computeUserAllType.invoke(resultUserAllType,getUserAllTypeSharer(comment,commentOperateType));
                    break;
                case PARTICIPANTS:
                    computeUserAllType.invoke(resultUserAllType,getUserAllTypeParticipants(comment,commentOperateType));
                    break;
                case CREATOR:
                    computeUserAllType.invoke(resultUserAllType,getUserAllTypeCreator(comment,commentOperateType));
                    break;
                case PRIMARY:
                    computeUserAllType.invoke(resultUserAllType,getUserAllTypePrimary(comment,commentOperateType));
                    break;
            }
        }
        return resultUserAllType;
    }


    /**
     * 获取模块类型
     * @return
     */
    default EntityType getModule(){
        return null;
    }


    /**
     * Returns the getter's value when it is non-null. Otherwise it builds a value with
     * initializer, passes it to setter and returns that same instance.
     */
    default <R> R initializeIfNull(Supplier<R> getter, Supplier<R> initializer, Consumer<R> setter) {
        R value = getter.get();
        if (value == null) {
            value = initializer.get();
            setter.accept(value);
        }
        return value;
    }

}
