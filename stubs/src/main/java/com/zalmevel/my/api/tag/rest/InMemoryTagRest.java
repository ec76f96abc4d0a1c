// Stand-in for the tag service (my) API RPC: there is no tag service here and nothing in this program puts tags
// on records, so every record has none.
package com.zalmevel.my.api.tag.rest;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.my.api.tag.entity.EntityTagQueryDTO;
import com.zalmevel.my.api.tag.entity.TagDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class InMemoryTagRest implements TagRest {

    @Override
    public WeaResult<List<TagDTO>> getEntityTags(EntityTagQueryDTO query) {
        return WeaResult.success(new ArrayList<>());
    }
}
