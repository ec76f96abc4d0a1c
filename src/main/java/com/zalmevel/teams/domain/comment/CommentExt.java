/*
 * Attaches an mte string and an enabled flag to a comment id, on top of BaseEntity. In JSON, null
 * fields are left out and deleteType and tenantKey are ignored.
 */
package com.zalmevel.teams.domain.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.zalmevel.common.base.entity.base.BaseEntity;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(value = {"deleteType", "tenantKey"})
public class CommentExt extends BaseEntity {
    private Long commentId;
    private String mte;

    // As a primitive this defaults to false and is never null, so NON_NULL never drops it from
    // JSON.
    private boolean enabled;

    public String getMte() {
        return mte;
    }

    public void setMte(String mte) {
        this.mte = mte;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public CommentExt() {
        super();
    }

    // Leaves enabled false; it can only be changed through setEnabled.
    public CommentExt(Long commentId, String mte) {
        super();
        this.commentId = commentId;
        this.mte = mte;
    }

    // Jackson treats a get-prefixed boolean getter as the property "enabled", the same name
    // isEnabled would give.
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
