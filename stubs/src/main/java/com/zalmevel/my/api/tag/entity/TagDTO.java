// Stand-in for the tag service (my) API: one tag put on a record.
package com.zalmevel.my.api.tag.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class TagDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long tagId;
    private String name;
    /** Day the tag was made, "yyyy-MM-dd". */
    private String tagCreateTime;
    /** Employee id of the tag's creator. */
    private Long creator;
}
