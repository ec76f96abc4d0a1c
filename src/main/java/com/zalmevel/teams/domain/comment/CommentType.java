package com.zalmevel.teams.domain.comment;

/**
 * Constants are lowercase, and name() returns them exactly as written, so renaming one changes its
 * string form.
 */
public enum CommentType {
    /**新事项通知*/
    newitem,
    /**事项新反馈通知*/
    newcomment,
    /**关注事项及子事项新反馈通知*/
    watch,
    /**json格式待办@我*/
    atme;
}
