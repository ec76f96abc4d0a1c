/*
 * Collects every relevance shown for one object into one list of SimpleRelevance: files from its
 * workflow forms, files that reference it, items linked through its comments, its own remote
 * relevances, and tags. queryByObject drives the whole path and appends each source to one shared
 * list. Along the way it renames mail modules to email, filters by target module and sorts newest
 * first. assemblePageResult then removes duplicates and cuts one page, filling in creator names
 * and default times. Reading the comment links can also write missing ones to the remote relevance
 * service. Most source failures are logged, leaving a partial or empty result rather than an
 * exception.
 */
package com.zalmevel.basecommon.comment.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.zalmevel.basecommon.comment.service.AllRelevanceTypeService;
import com.zalmevel.basecommon.comment.service.NewCommonCommentService;
import com.zalmevel.basecommon.comment.utils.CommentServiceFactory;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.common.distribution.genid.IdGenerator;
import com.zalmevel.common.hrm.service.HrmCommonEmployeeService;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.component.base.entity.PageResultBean;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.my.api.tag.entity.EntityTagQueryDTO;
import com.zalmevel.my.api.tag.entity.TagDTO;
import com.zalmevel.my.api.tag.rest.TagRest;
import com.zalmevel.teams.core.orm.mybatis.Page;
import com.zalmevel.teams.dao.CommonRelevanceDao;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.relevance.RelevanceQueryParam;
import com.zalmevel.teams.domain.relevance.RemoteOtherRelevanceService;
import com.zalmevel.teams.domain.relevance.RemoteRelevanceService;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.service.relevance.CommonRelevanceService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 文档关联所有流程、任务、主线等的方法Service
 *
 */
@Service
public class AllRelevanceTypeServiceImpl implements AllRelevanceTypeService {

    protected static final Logger logger = LoggerFactory.getLogger(AllRelevanceTypeServiceImpl.class);

    @Lazy
    @Autowired
    private CommonRelevanceService relevanceService;

    @RpcReference
    private TagRest tagRest;

    /**
     * Remote relevance store. It supplies the object's own relevances and resolves comment-module
     * relevances, and missing comment links are written to it.
     */
    @RpcReference
    private RemoteRelevanceService remoteRelevanceService;

    /**
     * Workflow-group remote service, used here only to find the ids of files attached to the
     * object's workflow forms.
     */
    @RpcReference(group = "workflow")
    private RemoteOtherRelevanceService remoteOtherRelevanceService;

    /**
     * File service used three ways: files that reference the object, files by id list, and files
     * attached to comments.
     */
    @RpcReference
    private FileClientService fileClientService;

    @Autowired
    private CommonRelevanceService commonRelevanceService;

    @Lazy
    @Autowired
    private NewCommonCommentService commonCommentService;

    @Autowired
    private HrmCommonEmployeeService hrmCommonEmployeeService;

    /**
     * Supplies the comment DAO that finds comments aimed at the queried object.
     */
    @Autowired
    private CommentServiceFactory commentServiceFactory;

    /**
     * Reads the relevances recorded on a batch of comments.
     */
    @Autowired
    private CommonRelevanceDao relevanceDao;

    /**
     * @param queryParam
     * @return com.zalmevel.component.base.entity.PageResultBean<com.zalmevel.teams.domain.relevance.SimpleRelevance>
     * @Description 查询关联
     */
    @Override
    public PageResultBean<SimpleRelevance> queryByObject(RelevanceQueryParam queryParam) {

        // Without an object id no source is queried, and an empty page is still assembled from the
        // empty list.
        String objectId = queryParam.getObjectId();
        List<SimpleRelevance> allRelevanceList = new ArrayList<>();
        try {
            if (StringUtils.isNotEmpty(objectId)) {
                // targetId has to be set before getCommentRelevance runs, because that method
                // finds comments by it. A non-numeric objectId throws here, and the catch then
                // returns an empty page.
                queryParam.setTargetId(Long.parseLong(queryParam.getObjectId()));
                // 查询流程文档
                handleFormFileObj(objectId, allRelevanceList);

                // Files whose reference id is this object.
                List<FileObj> listObj = fileClientService.findByRefId(Long.valueOf(objectId));
                setFileObjData(allRelevanceList, listObj);
                // 查询评论关联
                allRelevanceList.addAll(Optional.ofNullable(getCommentRelevance(queryParam)).orElse(new ArrayList<>()));
                // 处理邮件
                allRelevanceList = convertMail2Email(allRelevanceList);
                // This first filter narrows only the form files, referenced files and comment
                // relevances gathered so far. Tag and remote relevances added later are narrowed
                // by the second filter below.
                if (queryParam.getTargetModule()!= null) {
                    allRelevanceList = allRelevanceList.stream().filter(a->a.getTargetModule().equals(queryParam.getTargetModule())).collect(Collectors.toList());
                }
                // The object's own remote relevances, leaving out those whose object module is
                // signcontract.
                List<SimpleRelevance> relevanceList = remoteRelevanceService.findByEntity(Long.valueOf(objectId), queryParam.getModule())
                        .stream().filter(
                                a -> !StringUtils.equals("signcontract", a.getObjectModule())
                        ).collect(Collectors.toList());

                // 获取标签的关联
                allRelevanceList.addAll(Optional.ofNullable(handleTagRelevance(objectId, queryParam.getModule())).orElse(new ArrayList<>()));

                if (relevanceList != null) {
                    allRelevanceList.addAll(convertMail2Email(relevanceList));
                }

                // 按目标模块过滤
                if (queryParam.getTargetModule() != null){
                    allRelevanceList = allRelevanceList.stream().filter(a -> a.getTargetModule().equals(queryParam.getTargetModule())).collect(Collectors.toList());
                }
                // Newest target creation time comes first, and entries without a time go last. For
                // example, times t1 < t2 plus one null sort as t2, t1, null.
                allRelevanceList = allRelevanceList.stream().sorted(Comparator.comparing(SimpleRelevance::getTargetCreateTime, Comparator.nullsLast(Comparator.reverseOrder()))).collect(Collectors.toList());

            }
        } catch (Exception e) {
            // A failure keeps whatever the list held when it was thrown, possibly unfiltered and
            // unsorted, and a page is still built from it.
            logger.error("query relevance error",e);
        }
        return assemblePageResult(allRelevanceList, queryParam);
    }

    /**
     * Adds the files attached to the object's workflow forms, as seen by the current employee. Its
     * own catch keeps a workflow or file-service failure from stopping the other sources.
     */
    private void handleFormFileObj(String objectId, List<SimpleRelevance> allRelevanceList) {
        try {
            Map<Object, Object> map = new HashMap<>();
            List<Long> longList = remoteOtherRelevanceService.queryFormFileObjIds(Long.valueOf(objectId), UserContext.getCurrentEmployeeId(), "workflow", map);
            List<FileObj> fileObjs = fileClientService.getByIds(longList);
            setFileObjData(allRelevanceList, fileObjs);
        } catch (Exception e) {
            logger.error("file relevance error", e);
        }
    }

    /**
     * Each file becomes a relevance of module file that carries the file object, its name, its
     * upload time and its uploader's id and name.
     */
    private void setFileObjData(List<SimpleRelevance> allRelevanceList, List<FileObj> listObj) {
        for (FileObj fileObj : listObj) {
            SimpleRelevance simpleRelevance = new SimpleRelevance();
            simpleRelevance.setTargetName(fileObj.getName());
            simpleRelevance.setTargetCreateTime(fileObj.getUploadTime());
            simpleRelevance.setTargetModule(EntityType.file.name());
            simpleRelevance.setFiles(fileObj);
            simpleRelevance.setTargetCreatorName(fileObj.getUploadName());
            simpleRelevance.setTargetCreator(String.valueOf(fileObj.getUploadEmployeeId()));
            allRelevanceList.add(simpleRelevance);
        }
    }

    /**
     * @param objectId
     * @param moduleName
     * @return java.util.List<com.zalmevel.teams.domain.relevance.SimpleRelevance>
     * @Description 根据当前人获取他所有
     */
    private List<SimpleRelevance> handleTagRelevance(String objectId, String moduleName) {
        // Collects the current user's own tags first (type 1, labelled my), then tenant-wide tags
        // (type 0, labelled common). One DTO is reused for both calls, with only the type changed.
        // Any failure returns the tags gathered up to that point.
        List<SimpleRelevance> tagList = new ArrayList<>();
        EntityTagQueryDTO entityTagQueryDTO = new EntityTagQueryDTO();
        try {
            // 获取我的标签
            entityTagQueryDTO.setEntityId(Long.parseLong(objectId));
            entityTagQueryDTO.setModule(moduleName);
            entityTagQueryDTO.setTenantKey(TenantContext.getCurrentTenantKey());
            entityTagQueryDTO.setEmployeeId(UserContext.getCurrentUser().getEmployeeId());
            // 获取我的
            entityTagQueryDTO.setType(1);
            addTagList(tagList, entityTagQueryDTO, "my");
            // 获取全局的
            entityTagQueryDTO.setType(0);
            addTagList(tagList, entityTagQueryDTO, "common");
            return tagList;
        } catch (Exception e) {
            logger.error("tag error", e);
            return tagList;
        }

    }

    /**
     * @param tagList
     * @param entityTagQueryDTO
     * @param targetModule
     * @return void
     * @Description 添加标签列表
     */
    private void addTagList(List<SimpleRelevance> tagList, EntityTagQueryDTO entityTagQueryDTO, String targetModule) {
        // Each tag becomes a relevance whose id and target id are both the tag id. The creator
        // name comes from one HR lookup per tag, and the creation time is parsed with the pattern
        // yyyy-MM-dd.
        WeaResult<List<TagDTO>> listWeaResult = tagRest.getEntityTags(entityTagQueryDTO);
        if (CollUtil.isNotEmpty(listWeaResult.getData())) {
            for (TagDTO tagDTO : listWeaResult.getData()) {
                SimpleRelevance simpleRelevanceTag = new SimpleRelevance();
                simpleRelevanceTag.setId(tagDTO.getTagId());
                simpleRelevanceTag.setTargetName(tagDTO.getName());
                simpleRelevanceTag.setTargetCreateTime(DateUtil.parse(tagDTO.getTagCreateTime(), "yyyy-MM-dd"));
                simpleRelevanceTag.setTargetModule(targetModule);
                SimpleEmployee byId = hrmCommonEmployeeService.getById(tagDTO.getCreator());
                simpleRelevanceTag.setTargetCreatorName(byId.getName());
                simpleRelevanceTag.setTargetCreator(String.valueOf(tagDTO.getCreator()));
                simpleRelevanceTag.setTargetId(tagDTO.getTagId());
                tagList.add(simpleRelevanceTag);
            }
        }
    }

    /**
     * @param relevanceList
     * @return java.util.List<com.zalmevel.teams.domain.relevance.SimpleRelevance>
     * @Description 处理创建人和时间
     */
    private List<SimpleRelevance> handleCreatorAndTime(List<SimpleRelevance> relevanceList) {

        // startPage returns null for an empty list, and that case becomes an empty list here.
        if (relevanceList == null) {
            return Collections.emptyList();
        }

        for (SimpleRelevance simpleRelevance : relevanceList) {
            try {
                // The HR lookup runs only when a creator id exists and no name is set. Each item
                // has its own try, so one failing lookup leaves that item as it is while the rest
                // are still processed.
                if (StringUtils.isEmpty(simpleRelevance.getTargetCreatorName()) && StringUtils.isNotEmpty(simpleRelevance.getTargetCreator())) {
                    SimpleEmployee byId = hrmCommonEmployeeService.getById(Long.valueOf(simpleRelevance.getTargetCreator()));
                    simpleRelevance.setTargetCreatorName(byId.getName());
                }
                // An item still without a name gets the localized system label.
                if (StringUtils.isEmpty(simpleRelevance.getTargetCreatorName())){
                    simpleRelevance.setTargetCreatorName(SystemEnv.getHtmlLabelName(213878L, "系统"));
                }
                // Missing times default to now. This happens only on the returned page and after
                // the sort in queryByObject, so the defaults never change the order.
                if (ObjectUtil.isEmpty(simpleRelevance.getCreateTime())){
                    simpleRelevance.setCreateTime(new Date());
                }
                if (ObjectUtil.isEmpty(simpleRelevance.getTargetCreateTime())){
                    simpleRelevance.setTargetCreateTime(new Date());
                }
            } catch (Exception e) {
                logger.error("creator name is error",e);
            }
        }
        return relevanceList;
    }

    /**
     * @param list
     * @param pageNum
     * @param pageSize
     * @return java.util.List<com.zalmevel.teams.domain.relevance.SimpleRelevance>
     * @Description 分页
     */
    public static List<SimpleRelevance> startPage(List<SimpleRelevance> list, Integer pageNum, Integer pageSize) {
        // Both null and empty input return null rather than an empty list.
        if (list == null) {
            return null;
        }

        if (list.size() == 0) {
            return null;
        }

        // pageCount is the ceiling of count divided by pageSize: 23 items with pageSize 10 give 3
        // pages.
        Integer count = list.size(); // 记录总数
        Integer pageCount = 0; // 页数
        if (count % pageSize == 0) {
            pageCount = count / pageSize;
        } else {
            pageCount = count / pageSize + 1;
        }

        int fromIndex = 0; // 开始索引
        int toIndex = 0; // 结束索引

        // Every page except the last spans pageSize items, and the last page ends at count. With
        // 23 items and size 10, page 2 covers 10 to 20 and page 3 covers 20 to 23.
        if (!pageNum.equals(pageCount)) {
            fromIndex = (pageNum - 1) * pageSize;
            toIndex = fromIndex + pageSize;
        } else {
            fromIndex = (pageNum - 1) * pageSize;
            toIndex = count;
        }

        // subList returns a view backed by the input list, not a copy.
        return list.subList(fromIndex, toIndex);
    }

    /**
     * @param relevanceList
     * @return java.util.List<java.lang.String>
     * @Description 获取基础的模块
     */
    public static List<String> getModule(List<SimpleRelevance> relevanceList) {
        // Collects the distinct target modules of items that have a name, sorted alphabetically. A
        // module that appears only on unnamed items is left out.
        List<String> moduleList = new ArrayList<>();
        for (SimpleRelevance simpleRelevance : relevanceList) {
            if (!moduleList.contains(simpleRelevance.getTargetModule()) && simpleRelevance.getTargetName() != null) {
                moduleList.add(simpleRelevance.getTargetModule());
            }
        }
        // 排序list
        Collections.sort(moduleList);
        return moduleList;
    }

    public List<SimpleRelevance> getCommentRelevance (RelevanceQueryParam commentQueryParam) {

        List<SimpleRelevance> allFileComment = new ArrayList<>();

        // 根据当前关联表 target_id 列来查询评论表评论的 关联目标fileId
        List<Long> targetIds = Collections.singletonList(commentQueryParam.getTargetId());
        // Ids of the current tenant's comments whose target is the queried object. With none, the
        // method returns before any other call.
        List<Long> commentIds = commentServiceFactory.getCommentDao().queryIdsByTargetIdList(targetIds, TenantContext.getCurrentTenantKey());
        if (CollUtil.isEmpty(commentIds)) {
            return new ArrayList<>();
        }
        List<SimpleRelevance> allModuleSimpleRelevance = new ArrayList<>();
        List<FileObj> fileObjs = new ArrayList<>();

        int commentIdsSize = commentIds.size();
        // 考虑到 in 的长度，如果评论过多，需要分批查询
        if (commentIdsSize > 900) {
            List<List<Long>> subCommentIdsList = ListUtil.split(commentIds, 900);
            for (List<Long> subCommentIds : subCommentIdsList) {
                List<SimpleRelevance> subModuleSimpleRelevance = relevanceDao.queryRelevanceByComment(subCommentIds, TenantContext.getCurrentTenantKey(), null);
                allModuleSimpleRelevance.addAll(subModuleSimpleRelevance);

                List<FileObj> subFileObjs = fileClientService.queryByCommentIds(subCommentIds);
                fileObjs.addAll(subFileObjs);
            }
        }else {
            allModuleSimpleRelevance = relevanceDao.queryRelevanceByComment(commentIds, TenantContext.getCurrentTenantKey(), null);
            fileObjs = fileClientService.queryByCommentIds(commentIds);
        }

        // 根据module 来区分是否为其他模块（系统权限中的）
        this.createRelevance(allModuleSimpleRelevance);
        // createRelevance has already run on these entries, changing them in place: each one it
        // checks has comment as its object module, and mail targets have become email. The remote
        // service therefore resolves the changed entries.
        List<SimpleRelevance> moduleSimpleRelevance = remoteRelevanceService.getModuleSimpleRelevance(allModuleSimpleRelevance);
        // The remote result is copied so that file entries can be appended without touching the
        // list the service returned.
        List<SimpleRelevance> allCommentRelevance = new ArrayList<>(moduleSimpleRelevance);
        // 如果是文件模块，则需要查询file表
        if (CollUtil.isNotEmpty(fileObjs)) {
            // Files attached to the comments are turned into file relevances the same way
            // setFileObjData builds them.
            for (FileObj obj : fileObjs) {
                SimpleRelevance simpleRelevance = new SimpleRelevance();
                simpleRelevance.setTargetName(obj.getName());
                simpleRelevance.setTargetCreateTime(obj.getUploadTime());
                simpleRelevance.setTargetModule(EntityType.file.name());
                simpleRelevance.setTargetCreatorName(obj.getUploadName());
                simpleRelevance.setTargetCreator(String.valueOf(obj.getUploadEmployeeId()));
                simpleRelevance.setFiles(obj);
                allFileComment.add(simpleRelevance);
            }
            allCommentRelevance.addAll(allFileComment);
        }

        return allCommentRelevance;
    }

    /**
     * @Description 为评论关联的任务、主线、文档、邮件创建尚不存在的评论关联
     */
    private void createRelevance(List<SimpleRelevance> commentRelevanceList) {
        // Checks entries with task, mainline or document targets, and mail entries after renaming
        // them to email. Those with no existing link are sent together in one batch create, and
        // nothing is sent when none are missing.
        List<SimpleRelevance> createSimpleRelevance = new ArrayList<>();
        for (SimpleRelevance simpleRelevance : commentRelevanceList) {
            if (StringUtils.equals(simpleRelevance.getTargetModule(), "task")
                    || StringUtils.equals(simpleRelevance.getTargetModule(), "mainline")
                    || StringUtils.equals(simpleRelevance.getTargetModule(), "document")) {
                createCommentRelevance(simpleRelevance, createSimpleRelevance);
            }
            if (StringUtils.equals(simpleRelevance.getTargetModule(), "mail")) {

                simpleRelevance.setTargetModule("email");
                createCommentRelevance(simpleRelevance, createSimpleRelevance);
            }
        }
        if (CollUtil.isNotEmpty(createSimpleRelevance)) {
            remoteRelevanceService.batchCreateSimpleRelevance(createSimpleRelevance);
        }

    }

    /**
     * @Description 创建评论系统关联
     */
    private void createCommentRelevance(SimpleRelevance simpleRelevance, List<SimpleRelevance> createSimpleRelevance) {
        // The entry is marked with the comment module in place, so the caller's list sees this
        // change. Existing links are then looked up by its object id, that module and its target
        // module.
        simpleRelevance.setObjectModule("comment");
        List<SimpleRelevance> simpleRelevances = remoteRelevanceService.queryByObjectEntity(simpleRelevance.getObjectId(), simpleRelevance.getObjectModule(), TenantContext.getCurrentTenantKey(), simpleRelevance.getTargetModule());
        // Only an entry with no existing link gets a fresh id and joins the batch.
        if (simpleRelevances.isEmpty()) {
            simpleRelevance.setId(IdGenerator.generate());
            createSimpleRelevance.add(simpleRelevance);
        }
    }

    public List<SimpleRelevance> convertMail2Email (List<SimpleRelevance> relevanceList) {
        // Renames in place and returns the same list, so callers may rely on either the list or
        // the return value.
        for (SimpleRelevance simpleRelevance : relevanceList) {
            if ("mail".equals(simpleRelevance.getTargetModule())) {
                simpleRelevance.setTargetModule("email");
            }
        }
        return relevanceList;
    }

    /**
     * @param relevanceList
     * @param queryParam
     * @return com.zalmevel.component.base.entity.PageResultBean<com.zalmevel.teams.domain.relevance.SimpleRelevance>
     * @Description 返回参数
     */
    public PageResultBean<SimpleRelevance> assemblePageResult(List<SimpleRelevance> relevanceList, RelevanceQueryParam queryParam) {
        PageResultBean<SimpleRelevance> resultBean = new PageResultBean<>();
        try {
            // 分页
            int pageNo = queryParam.getPageNo();
            int pageSize = queryParam.getPageSize();
            Page<SimpleRelevance> page = new Page<>(pageNo, pageSize);

            //去重
            relevanceList = relevanceList.stream()
                    .filter(distinctByKey(r ->  r.getTargetName()+r.getTargetModule()+r.getTargetId()))
                    .collect(Collectors.toList());

            // The total and the module list come from the whole deduplicated list, not just the
            // page.
            page.setTotalCount(relevanceList.size());
            resultBean.setPage(page);
            List<String> moduleList = getModule(relevanceList);
            // startPage returns null for an empty list, and handleCreatorAndTime then turns that
            // into an empty list.
            List<SimpleRelevance> relevancePage = startPage(relevanceList, pageNo, pageSize);

            // 处理异常值
            relevancePage = handleCreatorAndTime(relevancePage);

            //数据
            resultBean.setData(relevancePage);
            resultBean.setModule(moduleList);

        } catch (Exception e) {
            // A failure leaves whatever page, data and module list were set before it.
            logger.error("page is error", e);
        }

        return resultBean;
    }

    //在流中定义一个根据条件去重的方法
    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        // The map of seen keys is created once per call, so each predicate removes duplicates
        // within one stream only. putIfAbsent returning null marks a first occurrence: keys A, B,
        // A pass, pass, drop.
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

}
