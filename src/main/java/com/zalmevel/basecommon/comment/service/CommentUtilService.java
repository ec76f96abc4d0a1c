/*
 * Declares comment helper operations over comment lists, tenant keys and employee ids, and
 * implements one static converter from query rows to Comment objects. Each row is a
 * column-name-to-value map whose keys are lowercased first. Known columns are copied into comment
 * fields, a commentor with avatar and, when present, a parent comment are built from prefixed
 * columns. Every other non-null column is kept in the comment's table field map.
 */
package com.zalmevel.basecommon.comment.service;

import com.google.common.base.Function;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.domain.user.Avatar;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * @description 评论工具服务接口
 */
public interface CommentUtilService {

    void loadVoteStatus(Comment comment, String tenantKey, Long employeeId);

    void loadAllVoteStatus(List<Comment> comments, Long employeeId, String tenantKey);


    List<Comment> initUserData(List<Comment> comments);

    List<Comment> completeAllCommentAttachments(List<Comment> comments);

    void buildCommentRelevance(List<Comment> commentList,String tenantKey,String deleteType);

    List<Comment> getAllRefComments(List<Comment> commentList);

    /**
     * Returns one Comment per row in input order; a row breaking any conversion rule below throws
     * and aborts the whole list.
     */
    static List<Comment> convertMapToComments(List<Map<String, Object>> commentMapList) {
        //处理类型不确定的字段
        Function<Object, Long> getLongValueFunc = (value) -> value == null ? null : Long.valueOf(value.toString());
        // Unlike the Long helper this maps null to 0, so a missing pin_to_top or flow_type column
        // yields 0 rather than null.
        Function<Object, Integer> getIntValueFunc = (value) -> value == null ? 0 : Integer.valueOf(value.toString());
        // Null or empty input returns an empty immutable list.
        if (commentMapList != null && !commentMapList.isEmpty()) {
            return commentMapList.stream().map(commentMap -> {
                // Null values are dropped first because Collectors.toMap throws on null values, so
                // an absent column and a null column look the same below. Keys differing only in
                // case, such as "ID" and "id", collide here and toMap throws
                // IllegalStateException.
                Map<String, Object> lowerCaseMap = commentMap.entrySet().stream().filter(n -> n.getValue()!=null).collect(Collectors.toMap(entry -> entry.getKey().toLowerCase(), Map.Entry::getValue));
                Comment comment = new Comment();
                // Collects every column consumed so it is excluded from the leftover map; the
                // three preset names are excluded even though no field is read from them.
                Set<String> usedKeys = new HashSet<>();
                usedKeys.add("commentor");
                usedKeys.add("c_add_time");
                usedKeys.add("e_type");

                comment.setCreator(getLongValueFunc.apply(lowerCaseMap.get("creator")));
                usedKeys.add("creator");
                // Direct cast: null stays null, but any value that is not a Timestamp throws
                // ClassCastException.
                comment.setCreateTime((Timestamp) lowerCaseMap.get("create_time"));
                usedKeys.add("create_time");
                comment.setUpdateTime((Timestamp) lowerCaseMap.get("update_time"));
                usedKeys.add("update_time");

                comment.setPinToTop(getIntValueFunc.apply(lowerCaseMap.get("pin_to_top")));
                usedKeys.add("pin_to_top");

                // String.valueOf(null) gives "null", so an absent column means false; only a value
                // whose string form is exactly "1" gives true, so Boolean true ("true") gives
                // false.
                comment.setIsInclude(String.valueOf(lowerCaseMap.get("is_include")).equals("1"));
                usedKeys.add("is_include");

                // valueOf throws on null or an unknown name; the exception is swallowed, module
                // stays unset and the key is not marked used, so a non-null unknown value ends up
                // in the leftover map.
                try{
                    comment.setModule(EntityType.valueOf((String) lowerCaseMap.get("comment_module")));
                    usedKeys.add("comment_module");
                }catch (Exception ignore){}

                comment.setExternal(String.valueOf(lowerCaseMap.get("comment_external")).equals("1"));
                usedKeys.add("comment_external");

                comment.setFlowType(getIntValueFunc.apply(lowerCaseMap.get("flow_type")));
                usedKeys.add("flow_type");

                comment.setPrivy(String.valueOf(lowerCaseMap.get("privy")).equals("1"));
                usedKeys.add("privy");

                // A non-String value here throws ClassCastException.
                comment.setClient((String) lowerCaseMap.get("comment_client"));
                usedKeys.add("comment_client");
                comment.setId(getLongValueFunc.apply(lowerCaseMap.get("id")));
                usedKeys.add("id");
                comment.setContent((String) lowerCaseMap.get("comment_content"));
                usedKeys.add("comment_content");
                comment.setOriginContent((String) lowerCaseMap.get("origin_content"));
                usedKeys.add("origin_content");
                comment.setRootId(getLongValueFunc.apply(lowerCaseMap.get("root_id")));
                usedKeys.add("root_id");
                comment.setTenantKey((String) lowerCaseMap.get("tenant_key"));
                usedKeys.add("tenant_key");

                // add_time is required: absent or null throws NullPointerException, and the text
                // must parse in Timestamp's "yyyy-mm-dd hh:mm:ss[.f]" form, which a Timestamp's
                // own toString produces.
                comment.setAddTime(Timestamp.valueOf(lowerCaseMap.get("add_time").toString()));
                usedKeys.add("add_time");
                comment.setTargetId(getLongValueFunc.apply(lowerCaseMap.get("target_id")));
                usedKeys.add("target_id");
                // Commentor and avatar are created for every row, so their ids stay null when the
                // e_ and a_ columns are absent.
                SimpleEmployee commentor = new SimpleEmployee();
                commentor.setId(getLongValueFunc.apply(lowerCaseMap.get("e_id")));
                usedKeys.add("e_id");
                commentor.setUsername((String) lowerCaseMap.get("e_username"));
                usedKeys.add("e_username");

                Avatar avatar = new Avatar();
                avatar.setId(getLongValueFunc.apply(lowerCaseMap.get("a_id")));
                usedKeys.add("a_id");
                avatar.setP1(getLongValueFunc.apply(lowerCaseMap.get("a_p1")));
                usedKeys.add("a_p1");
                avatar.setP2(getLongValueFunc.apply(lowerCaseMap.get("a_p2")));
                usedKeys.add("a_p2");
                avatar.setP3(getLongValueFunc.apply(lowerCaseMap.get("a_p3")));
                usedKeys.add("a_p3");
                avatar.setP4(getLongValueFunc.apply(lowerCaseMap.get("a_p4")));
                usedKeys.add("a_p4");
                avatar.setP5(getLongValueFunc.apply(lowerCaseMap.get("a_p5")));
                usedKeys.add("a_p5");

                commentor.setAvatar(avatar);
                comment.setCommentor(commentor);

                // True only for a non-null p_id, since nulls were filtered; otherwise any
                // p_content or p_e_ columns are not marked used and fall into the leftover map.
                if (lowerCaseMap.containsKey("p_id")) {
                    Comment parent = new Comment();
                    parent.setId(getLongValueFunc.apply(lowerCaseMap.get("p_id")));
                    usedKeys.add("p_id");
                    parent.setContent((String) lowerCaseMap.get("p_content"));
                    usedKeys.add("p_content");
                    parent.setOriginContent((String) lowerCaseMap.get("p_origin_content"));
                    usedKeys.add("p_origin_content");
                    SimpleEmployee parentCommentor = new SimpleEmployee();
                    parentCommentor.setId(getLongValueFunc.apply(lowerCaseMap.get("p_e_id")));
                    usedKeys.add("p_e_id");
                    parentCommentor.setUsername((String) lowerCaseMap.get("p_e_username"));
                    usedKeys.add("p_e_username");
                    parent.setCommentor(parentCommentor);
                    comment.setParent(parent);
                }

                // Whatever remains, e.g. a column "custom_field" with value 5, is stored as
                // "custom_field" -> 5.
                Map<String, Object> commentTableFieldMap =
                        lowerCaseMap.entrySet().stream()
                                .filter(entry -> !usedKeys.contains(entry.getKey()))
                                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
                comment.setCommentTableFieldMap(commentTableFieldMap);
                return comment;
            }).collect(Collectors.toList());

        }
        return Collections.emptyList();
    }
}
