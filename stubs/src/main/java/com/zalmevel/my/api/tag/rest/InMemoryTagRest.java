// Stand-in for the tag service (my) API RPC: keeps the tags put on records in memory and answers
// getEntityTags from them. A tag of type 1 (own) is seen only by its creator, a tag of type 0 (common) by everyone
// in the tenant.
package com.zalmevel.my.api.tag.rest;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.my.api.tag.entity.EntityTagQueryDTO;
import com.zalmevel.my.api.tag.entity.TagDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component
public class InMemoryTagRest implements TagRest {

    public static final int TYPE_COMMON = 0;
    public static final int TYPE_OWN = 1;

    private static final class EntityTag {
        final String tenantKey;
        final String module;
        final Long entityId;
        final int type;
        final TagDTO tag;

        EntityTag(String tenantKey, String module, Long entityId, int type, TagDTO tag) {
            this.tenantKey = tenantKey;
            this.module = module;
            this.entityId = entityId;
            this.type = type;
            this.tag = tag;
        }
    }

    private final List<EntityTag> entityTags = new CopyOnWriteArrayList<>();

    /** Puts a tag on a record; type 1 = the creator's own tag, 0 = a common tag. */
    public void tagEntity(String tenantKey, String module, Long entityId, int type, TagDTO tag) {
        Objects.requireNonNull(entityId, "entityId");
        Objects.requireNonNull(tag, "tag");
        entityTags.add(new EntityTag(tenantKey, module, entityId, type, copy(tag)));
    }

    /** Removes a tag from a record. */
    public void untagEntity(String tenantKey, String module, Long entityId, Long tagId) {
        entityTags.removeIf(t -> Objects.equals(t.tenantKey, tenantKey) && Objects.equals(t.module, module)
                && Objects.equals(t.entityId, entityId) && Objects.equals(t.tag.getTagId(), tagId));
    }

    @Override
    public WeaResult<List<TagDTO>> getEntityTags(EntityTagQueryDTO query) {
        List<TagDTO> result = new ArrayList<>();
        if (query == null || query.getEntityId() == null) {
            return WeaResult.success(result);
        }
        int type = query.getType() == null ? TYPE_COMMON : query.getType();
        for (EntityTag t : entityTags) {
            if (!Objects.equals(t.entityId, query.getEntityId()) || t.type != type) {
                continue;
            }
            if (query.getTenantKey() != null && !Objects.equals(t.tenantKey, query.getTenantKey())) {
                continue;
            }
            if (query.getModule() != null && t.module != null && !query.getModule().equals(t.module)) {
                continue;
            }
            if (type == TYPE_OWN && !Objects.equals(t.tag.getCreator(), query.getEmployeeId())) {
                continue;
            }
            result.add(copy(t.tag));
        }
        return WeaResult.success(result);
    }

    private static TagDTO copy(TagDTO tag) {
        TagDTO copy = new TagDTO();
        copy.setTagId(tag.getTagId());
        copy.setName(tag.getName());
        copy.setTagCreateTime(tag.getTagCreateTime());
        copy.setCreator(tag.getCreator());
        return copy;
    }
}
