// Stand-in for the tag service (my) API RPC: reads the tags on a record.
package com.zalmevel.my.api.tag.rest;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.my.api.tag.entity.EntityTagQueryDTO;
import com.zalmevel.my.api.tag.entity.TagDTO;

import java.util.List;

public interface TagRest {

    WeaResult<List<TagDTO>> getEntityTags(EntityTagQueryDTO query);
}
