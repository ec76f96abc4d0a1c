/*
 * Reads comment rows through SimpleCommentDao for data collection and search sync. Page, date, id
 * and target lookups return rows as maps with lower-cased keys, converted to fastjson objects. The
 * date and id lookups first enrich each row with the users it @-mentions and the commentor of its
 * parent. Every getComments query gets the logical-delete flag, which is read once from the DAO
 * and cached in isLogicDelete. buildRightForComment maps each comment to the share entries of its
 * document or CRM target, and getSynsData and getSynsDataTotal serve ES sync in batches driven by
 * a maxId cursor.
 */
package com.zalmevel.basecommon.comment.service.impl;

import com.alibaba.fastjson.JSON;
import com.zalmevel.basecommon.comment.service.RemoteCommentService;
import com.zalmevel.common.base.entity.base.BaseEntity;
import com.zalmevel.common.component.table.page.Page;
import com.zalmevel.component.base.util.SpringContext;
import com.zalmevel.data.sync.bean.DataResultBean;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.at.AtLink;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.security.StringUtils;
import com.zalmevel.teams.service.at.CommonAtLinkDao;
import com.zalmevel.teams.service.comment.dao.SimpleCommentDao;
import com.zalmevel.teams.service.share.ExShareService;
import com.zalmevel.teams.utils.ComponentCommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 数据收集
 */
@Service("common_searchCommentService")
public class RemoteCommentServiceImpl  implements RemoteCommentService {
    private static final Logger log = LoggerFactory.getLogger(RemoteCommentServiceImpl.class);

    @Autowired
    private SimpleCommentDao commentDao;

    @Autowired
    private CommonAtLinkDao atLinkDao;

    /**
     * Null until the DAO's logical type has been read successfully. After that it holds, for this
     * bean's lifetime, whether comment deletes are logical.
     */
    private Boolean isLogicDelete;
    /**
     * Pattern shared by stringToDate and dateToString, so parsed request times and written update
     * times use the same text form.
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 分页获取评论
     *
     * @param tenantKey
     * @param pageNum
     * @param pageSize
     * @param objs
     * @return
     */
    @Override
    public List<Map<String, Object>> collectAllByLastId(String tenantKey, Integer pageNum, Integer pageSize, Object... objs) {
        Map<String, Object> param = new HashMap<>();
        param.put("tenantKey", tenantKey);
        param.put("isLogicDelete", isLogicDelete());
        // Rows keep only lower-cased keys and go through a fastjson round trip. Unlike the date
        // and id lookups, they are not passed to addInfo, and objs is not read.
        List<Map<String, Object>> comments = commentDao.getComments(param, new Page<>(pageNum, pageSize));

        return comments.stream()
                .map(n -> { Map<String, Object> map = new HashMap<>();
                    n.forEach((key,value) -> map.put(key.toLowerCase(),value));
                    return map;
                }).map(n -> JSON.parseObject(JSON.toJSONString(n)))
                .collect(Collectors.toList());
    }

    /**
     * 根据日期获取时间范围内的评论.
     *
     * @param tenantKey
     * @param startTime
     * @param endTime
     * @param pageNum
     * @param pageSize
     * @param objs
     * @return
     */
    @Override
    public List<Map<String, Object>> collectByDate(String tenantKey, Date startTime, Date endTime, Integer pageNum, Integer pageSize, Object... objs) {
        // startTime and endTime go to the DAO as Date objects; how the range bounds are applied is
        // up to the DAO's query.
        Page<Map<String, String>> page = new Page<>(pageNum, pageSize);
        Map<String, Object> params = new HashMap<>();
        params.put("tenantKey", tenantKey);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("isLogicDelete", isLogicDelete());

        //分页查询
        List<Map<String, Object>> comments = commentDao.getComments(params, page);

        // Keys are lower-cased before addInfo, which reads them by names such as id, parent and
        // tenant_key.
        comments = comments.stream()
                .map(n -> { Map<String, Object> map = new HashMap<>();
                    n.forEach((key,value) -> map.put(key.toLowerCase(),value));
                    return map;
                }).collect(Collectors.toList());

        comments = addInfo(comments);

        //转换
        return comments.stream().map(n -> JSON.parseObject(JSON.toJSONString(n))).collect(Collectors.toList());
    }

    /**
     * 根据id集合获取评论.
     *
     * @param tenantKey
     * @param ids
     * @param objs
     * @return
     */
    @Override
    public List<Map<String, Object>> collectByIds(String tenantKey, Collection<String> ids, Object... objs) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        params.put("tenantKey", tenantKey);
        params.put("isLogicDelete", isLogicDelete());
        // Size -1 with the count search switched off is how every id- or target-based lookup in
        // this class asks the DAO for rows. The date and page lookups pass a real page instead.
        Page<Map<String, String>> page = new Page<>();
        page.setSearchCount(false);
        page.setSize(-1L);
        List<Map<String, Object>> mapRecords = commentDao.getComments(params, page);

        mapRecords = mapRecords.stream()
                .map(n -> { Map<String, Object> map = new HashMap<>();
                    n.forEach((key,value) -> map.put(key.toLowerCase(),value));
                    return map;
                })
                .peek(n -> {
                    // Reading origin_content works whatever case the DAO returned, because keys
                    // were lower-cased in the previous step. A non-blank original text replaces
                    // content; otherwise content is left as stored.
                    Object originContent = n.get("origin_content");
                    if(originContent != null && !StringUtils.isBlank(originContent.toString())){
                        n.put("content",originContent);
                    }
                })
                .collect(Collectors.toList());

        //追加评论模块补充数据
        mapRecords = addInfo(mapRecords);

        //转换
        return mapRecords.stream().map(n -> JSON.parseObject(JSON.toJSONString(n))).collect(Collectors.toList());
    }

    public Map<String, Map<String, List<String>>> buildRight(String tenantKey, Long employeeId, Collection<String> ids, Object... obj) {
        return null;
    }

    /**
     * @param tenantKey
     * @param employeeId
     * @param ids
     * @param objs
     * @return
     */
    @Override
    public Map<String, Map<String, Map<String, List<String>>>> buildRightForComment(String tenantKey, Long employeeId, Collection<String> ids, Object... objs) {
        //查询评论，按id收集
        Map<String, Object> param = new HashMap<>();
        param.put("ids", ids);
        param.put("tenantKey",tenantKey);
        param.put("isLogicDelete", isLogicDelete());
        Page<Map<String, String>> page = new Page<>();
        page.setSearchCount(false);
        page.setSize(-1L);
        List<Map<String, Object>> mapRecords = commentDao.getComments(param, page);
        // Every value becomes a string, with null turned into an empty string, so module and
        // target_id below are never null. Collectors.toMap throws on a repeated id, so the DAO
        // must return each comment once.
        Map<String, Map<String, String>> commentsById = mapRecords.stream().map(n -> {
                    Map<String, String> map = new HashMap<>();
                    n.forEach((key,value) -> map.put(key.toLowerCase(), Optional.ofNullable(value).orElse("").toString()));
                    return map;}
                ).collect(Collectors.toMap(a -> a.get("id"), b -> b));

        //分模块, 获取每个评论归属模块中的这个数据的 共享信息
        Map<String, Map<String, Map<String, List<String>>>> result = new HashMap<>();
        commentsById.forEach((k, v) -> {
            ExShareService shareService = null;
            // A comment whose module is empty or not an EntityType name makes valueOf throw and
            // ends the whole call.
            EntityType module = EntityType.valueOf(v.get("module"));
            // Only document and CRM comments get a share service; comments of any other module get
            // no entry in the result.
            if(module ==  EntityType.document){
                shareService = (ExShareService)SpringContext.getBean("docExShareService");
            }else if (ComponentCommonUtils.isCrmModule(module)){
                shareService = (ExShareService)SpringContext.getBean("crmExShareService");
            }
            // Example: shares (type 1, entry 2, sid 5) and (type 1, entry 2, sid 7) give the
            // comment {"1": {"2": ["5", "7"]}}.
            if(shareService != null){
                // target_id must parse as a long for document and CRM comments.
                // 评论id -> 共享类型 -> 共享对象类型 -> 共享对象id
                result.put(k, shareService.getSharesByEntityId(Long.parseLong(v.get("target_id")),tenantKey).stream()
                        .collect(Collectors.groupingBy(n -> String.valueOf(n.getShareType()), Collectors.groupingBy(
                                n -> String.valueOf(n.getEntryType()), Collectors.mapping(n -> String.valueOf(n.getSid()), Collectors.toList())))));
            }
        });

        return result;
    }

    @Override
    public List<Map<String, Object>> collectByTargetId(String tenantKey, String targetId, String customCondition, Integer limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", targetId);
        params.put("tenantKey", tenantKey);
        params.put("isLogicDelete", isLogicDelete());
        // customCondition and limit go to the DAO unchanged. Unlike collectByIds, these rows are
        // not passed to addInfo.
        params.put("customCondition", customCondition);
        params.put("limit",limit);
        Page<Map<String, String>> page = new Page<>();
        page.setSearchCount(false);
        page.setSize(-1L);
        List<Map<String, Object>> mapRecords = commentDao.getComments(params, page);

        mapRecords = mapRecords.stream()
                .map(n -> { Map<String, Object> map = new HashMap<>();
                    n.forEach((key,value) -> map.put(key.toLowerCase(),value));
                    return map;
                })
                .peek(n -> {
                    Object originContent = n.get("origin_content");
                    if(originContent != null && !StringUtils.isBlank(originContent.toString())){
                        n.put("content",originContent);
                    }
                })
                .collect(Collectors.toList());

        //转换
        return mapRecords.stream()
                .map(n -> JSON.parseObject(JSON.toJSONString(n)))
                .collect(Collectors.toList());
    }

    /**
     * Adds atLinkList (ids of users the comment @-mentions) and parentCommentor to each row, and
     * marks each row deleted "0". It returns fresh maps rather than the input ones. Expects rows
     * with lower-cased keys and a numeric id.
     */
    private List<Map<String, Object>> addInfo(List<Map<String, Object>> comments){

        //获取评论@的人
        if(comments.size() > 0){
            // One tenant key serves both lookups: the first non-blank tenant_key among the rows,
            // or an empty string if none has one.
            String tenantKey = comments.stream()
                    .map(n -> n.get("tenant_key") == null ? "" : n.get("tenant_key").toString())
                    .filter(org.apache.commons.lang3.StringUtils::isNotBlank)
                    .findFirst().orElse("");
            // Each row's id must parse as a long, or parseLong throws.
            List<Long> commentIds = comments.stream().filter(Objects::nonNull).map(n -> Long.parseLong(n.get("id").toString()))
                    .collect(Collectors.toList());
            List<AtLink> atLinkList;
            if(commentIds.size() > 0){
                atLinkList = this.atLinkDao.getByObjectIds(commentIds, tenantKey);
            }else{
                atLinkList = new ArrayList<>();
            }
            // Links are grouped by the string form of their object id, with a null id counting as
            // 0, so they can be matched to each row's id text.
            Map<String, List<AtLink>> atLinkMap = atLinkList.stream().collect(Collectors.groupingBy(k ->Optional.ofNullable(k.getObjectId()).orElse(0L).toString()));
            comments.forEach(n -> {
                // A row with no links still gets an empty atLinkList.
                List<AtLink> atLinks = atLinkMap.get(Optional.ofNullable(n.get("id")).orElse("").toString());
                if(atLinks == null){
                    atLinks = new ArrayList<>();
                }
                n.put("atLinkList", atLinks.stream().map(AtLink::getUserId).collect(Collectors.toList()));
            });


            //获取回复人
            Map<String, Object> params = new HashMap<>();
            // Parents are fetched in one more query with the same tenant key; rows without a
            // parent contribute null to this id list.
            params.put("ids", comments.stream().map(n -> n.get("parent")).collect(Collectors.toList()));
            params.put("tenantKey", tenantKey);
            params.put("isLogicDelete", isLogicDelete());
            Page<Map<String, String>> page = new Page<>();
            page.setSearchCount(false);
            page.setSize(-1L);
            List<Map<String, Object>> parentList = commentDao.getComments(params, page);
            parentList = this.mapKeyToLowerCase(parentList);
            // Example: a row with parent 4, matched by a parent row with id 4 and commentor 77,
            // gets parentCommentor ["77"]. Rows whose parent is not found get no parentCommentor
            // key at all.
            Map<String, List<Map<String, Object>>> parentMap = parentList.stream().collect(Collectors.groupingBy(k -> Optional.ofNullable(k.get("id")).orElse("").toString()));
            comments.forEach(n -> {
                List<Map<String, Object>> parent = parentMap.get(Optional.ofNullable(n.get("parent")).orElse("").toString());
                if(parent != null){
                    n.put("parentCommentor", parent.stream().map(a -> Optional.ofNullable(a.get("commentor")).orElse("").toString())
                            .collect(Collectors.toList()));
                }
            });
        }

        // Every returned row gets deleted set to "0", including rows passed in when the list was
        // empty-checked above.
        comments.forEach(n -> {
            n.put("deleted","0");
        });

        List<Map<String, Object>> maps = new ArrayList<>();
        comments.forEach(n -> {
            Map<String, Object> map = new HashMap<>();
            n.forEach((key, value) -> {
                // These two keys were added in camel case by this method and are kept as they are;
                // every other key is lower-cased again.
                if(key.equals("parentCommentor") || key.equals("atLinkList")){
                    map.put(key, value);
                }else{
                    map.put(key.toLowerCase(), value);
                }
            });
            maps.add(map);
        });
        return maps;
    }

    /**
     * A null key becomes an empty string rather than throwing.
     */
    private List<Map<String, Object>> mapKeyToLowerCase(List<Map<String, Object>> maps){
        return maps.stream().map(n -> {
                    Map<String, Object> result = new HashMap<>();
                    n.forEach((k,v) -> result.put(Optional.ofNullable(k).orElse("").toLowerCase(),v));
                    return result;
                }
        ).collect(Collectors.toList());
    }

    /**
     * 判断是否逻辑删除，首次查询后缓存
     * @return
     */
    public Boolean isLogicDelete(){
        if(isLogicDelete == null){
            try {
                // A nonzero logical type means logical delete. A failure is logged and answers
                // false for this call only; nothing is cached, so the next call reads again.
                int logicalType = commentDao.getLogicalType();
                isLogicDelete = logicalType != 0;
            }catch (Exception e){
                log.error("初始化isLogicDelete失败",e);
                return false;
            }
        }
        return isLogicDelete;
    }

    @Override
    public Integer getSynsDataTotal(String moduleKey, String tenantKey, String moduleDataId , String startTime, String endTime, String fieldName, String sqlWhere) {
        Map<String, Object> param = getParam(moduleKey, tenantKey, moduleDataId , startTime , endTime , fieldName , sqlWhere);

        // countSql asks getAllComments4ES for a count, which is read from the commentCount of the
        // first returned Comment. The DAO must return at least one row, or get(0) throws.
        param.put("countSql",true);
        List<Comment> allComments4ES = commentDao.getAllComments4ES(param);
        return allComments4ES.get(0).getCommentCount();
    }

    /**
     * Shared filter for both ES sync calls. Blank or unparsable times become null through
     * stringToDate.
     */
    private Map<String, Object> getParam(String moduleKey, String tenantKey, String moduleDataId, String startTime, String endTime, String fieldName, String sqlWhere){
        Map<String, Object> param = new HashMap<>();
        param.put("module",moduleKey);
        param.put("tenantKey",tenantKey);
        param.put("targetId",moduleDataId);
        param.put("startTime",stringToDate(startTime));
        param.put("endTime",stringToDate(endTime));
        param.put("fieldName",fieldName);
        param.put("sqlWhere",sqlWhere);
        return param;
    }

    /**
     * 分批获取数据写入ES
     * @param moduleKey 模块标识
     * @param tenantKey 租户tenantKey
     * @param moduleDataId 模块数据id
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param fieldName 字段名称
     * @param dsIdx 数据源索引
     * @param maxId 当前大的数据源索引值
     * @return
     */
    @Override
    public DataResultBean getSynsData(String moduleKey, String tenantKey, String moduleDataId , String startTime , String endTime , String fieldName, Integer dsIdx, Long maxId, String sqlWhere) {
        Map<String, Object> param = getParam(moduleKey, tenantKey, moduleDataId , startTime , endTime , fieldName, sqlWhere);

        // Batch size; a full batch of 2000 means more rows may follow.
        int limit = 2000;
        param.put("limit",limit);
        param.put("maxId",maxId);

        List<Comment> allComments4ES = commentDao.getAllComments4ES(param);

        //这里应该是个long
        maxId = allComments4ES.stream().map(BaseEntity::getId).max(Comparator.naturalOrder()).orElse(0L);

        DataResultBean resultBean = new DataResultBean();
        resultBean.setDsIdx(dsIdx);
        // maxId is the largest id in this batch, or 0 if the batch is empty. A batch shorter than
        // the limit returns null as the next cursor. For example, 2000 rows with ids up to 9000
        // give 9000, while 1500 rows give null.
        resultBean.setMaxId(allComments4ES.size() < limit ? null : maxId);
        // Maps each comment id to its tenant key and its update time in the default format; a
        // repeated id keeps the first entry.
        HashMap<Long, HashMap<String, String>> hashMap = allComments4ES
                .stream()
                .collect(Collectors.toMap(
                        BaseEntity::getId,
                        comment -> {
                            HashMap<String, String> innerMap = new HashMap<>();
                            innerMap.put("tenantKey", comment.getTenantKey());
                            innerMap.put("updateTime", dateToString(comment.getUpdateTime()));
                            return innerMap;
                        },
                        (existing, replacement) -> existing,
                        HashMap::new
                ));
        resultBean.setHashMap(hashMap);
        return resultBean;
    }

    /**
     * Returns null for blank text and for text that does not parse, so callers cannot tell a bad
     * time from a missing one.
     */
    public static Date stringToDate(String dateString) {
        if (StringUtils.isBlank(dateString)) {
            return null;
        }
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe and
            // must not be shared between callers.
            SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
            return formatter.parse(dateString);
        } catch (Exception e) {
            return null;
        }
    }
    public static String dateToString(Date date) {
        // A null date gives null, which is what a missing update time becomes in the sync map.
        if (date == null) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
        return formatter.format(date);
    }

}
