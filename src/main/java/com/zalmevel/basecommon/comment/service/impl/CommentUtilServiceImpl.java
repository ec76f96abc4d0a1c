/*
 * Fills in the derived fields of Comment objects in place, using other services: the current
 * employee's vote state, @-mention userData JSON, attachments with per-user file options, and
 * relevance lists. In initUserData, the ids of comments and their parents are batched into one
 * mention-link query. queryAtMemberName resolves and localizes the mentioned names, and
 * buildUserDataString turns each comment's links into a JSON array. completeAllCommentAttachments
 * fetches files for all comment ids in one remote call and passes each comment's matches through
 * checkButton. Most remote failures are logged and swallowed, so a comment keeps default or
 * partial data instead of the whole call failing.
 */
package com.zalmevel.basecommon.comment.service.impl;

import cn.hutool.json.JSONUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.zalmevel.basecommon.comment.service.CommentUtilService;
import com.zalmevel.basecommon.comment.service.UpvoteService;
import com.zalmevel.basecommon.others.org.CommonDepartmentService;
import com.zalmevel.basecommon.others.org.CommonOrgNameService;
import com.zalmevel.basecommon.others.share.CommonShareService;
import com.zalmevel.common.cache.tablecache.impl.ComInfoCache;
import com.zalmevel.common.hrm.cache.HrmDepartmentComInfo;
import com.zalmevel.common.hrm.domain.multilang.HrmMultiLangType;
import com.zalmevel.common.hrm.util.HrmI18nUtil;
import com.zalmevel.common.i18n.tool.util.I18nLanguageUtil;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.eteams.file.client.constant.FileOption;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.remote.FileClientService;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.core.entity.IdEntity;
import com.zalmevel.teams.domain.at.AtLink;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.domain.department.SimpleDepartment;
import com.zalmevel.teams.domain.relevance.SimpleRelevance;
import com.zalmevel.teams.domain.upvote.UpvoteStatus;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.i18n.service.I18nService;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.service.at.CommonAtLinkService;
import com.zalmevel.teams.service.relevance.CommonRelevanceService;
import com.zalmevel.teams.utils.ComponentCommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class CommentUtilServiceImpl implements CommentUtilService {

	private final static Logger log = LoggerFactory.getLogger(CommentUtilServiceImpl.class);

	@Lazy
	@Resource
	private CommonRelevanceService relevanceService;

	@Lazy
	@Resource
	private UpvoteService upvoteService;

	@Lazy
	@Resource
	private CommonAtLinkService commonAtLinkService;

	@Lazy
	@Autowired
	private I18nService i18n;

	@Lazy
	@Autowired
	private ComInfoCache comInfoCache;

	/**
	 * Remote file service; completeAllCommentAttachments is the only method here that calls it.
	 */
	@RpcReference
	private FileClientService fileClientService;

	@Lazy
	@Autowired
	private CommonDepartmentService commonDepartmentService;

	@Lazy
	@Autowired
	private CommonOrgNameService commonOrgNameService;

	@Lazy
	@Autowired
	private CommonShareService commonShareService;


	/**
	 * Makes five separate upvote-service calls in a row. If one throws, the values already fetched
	 * are kept, the rest stay at their defaults, and the status is still set. For example, if the
	 * upvote check returns true and the downvote check throws, the status is (true, null, 0, 0,
	 * empty list). A null employee or tenant leaves the comment's existing status untouched.
	 */
	@Override
	public void loadVoteStatus(Comment comment, String tenantKey, Long employeeId) {

		if (Objects.isNull(employeeId) || Objects.isNull(tenantKey)) {
			return;
		}
		// The flags start as null, so a failure before a call leaves null in the status, while a
		// null result from the service is turned into false.
		Boolean upvoted  = null ;
		Boolean  downvoted = null;
		int upvoteCount = 0;
		int  downvoteCount = 0;
		List<SimpleEmployee> employees = new ArrayList<>();
		try {
			upvoted = upvoteService.voted(employeeId, comment.getId(), true, tenantKey);
			upvoted = Objects.nonNull(upvoted) ? upvoted : false;
			downvoted = upvoteService.voted(employeeId, comment.getId(), false, tenantKey);
			downvoted = Objects.nonNull(downvoted) ? downvoted : false;
			upvoteCount  = upvoteService.getVotesCount4ComponentId(comment.getId(), true, tenantKey);
			downvoteCount  = upvoteService.getVotesCount4ComponentId(comment.getId(), false, tenantKey);
			// Voter names are fetched for upvotes only; downvotes get just a count.
			employees = upvoteService.getVoters4ComponentId(comment.getId(), true, tenantKey);
		} catch (Exception e) {
			log.error(e.getMessage(),e);
		}
		UpvoteStatus upvoteStatus = new UpvoteStatus(upvoted ,downvoted,upvoteCount,downvoteCount,employees);
		comment.setUpvoteStatus(upvoteStatus);
	}

	/**
	 * loadVoteStatus takes (comment, tenantKey, employeeId), so the last two arguments are
	 * forwarded in a different order from this method's own parameters.
	 */
	@Override
	public void loadAllVoteStatus(List<Comment> comments, Long employeeId, String tenantKey) {

		if (Objects.isNull(comments) || comments.isEmpty()) {
			return;
		}
		for (Comment comment : comments) {
			loadVoteStatus(comment, tenantKey, employeeId);
		}
	}

	/**
	 * CRM-module comments are skipped and their userData is left as it was. Parent ids join the
	 * batch so that parents get their userData from the same query. A null list throws at
	 * stream().
	 */
	@Override
	public List<Comment> initUserData(List<Comment> comments){
		List<Long> commentIds = new ArrayList<>();
		comments.stream().filter(n-> !ComponentCommonUtils.isCrmModule(n.getModule())).forEach(n->{
			commentIds.add(n.getId());
			if(n.getParent() != null){
				commentIds.add(n.getParent().getId());
			}
		});

		List<AtLink> atLinks = new ArrayList<>();
		// With no ids the remote call is skipped, atLinks stays empty, and every processed comment
		// gets "[]".
		if(commentIds.size() >0){
			atLinks = commonAtLinkService.getByObjectIds(commentIds,TenantContext.getCurrentTenantKey());
		}
		// Comments with no links get null from this map, which buildUserDataString turns into
		// "[]".
		Map<Long, List<AtLink>> atLinkListMap = atLinks.stream().collect(Collectors.groupingBy(AtLink::getObjectId));

		// Besides returning the names, this also writes atName onto each AtLink in place.
		Map<Long,String> atMemberNameMap = queryAtMemberName(atLinks,TenantContext.getCurrentTenantKey());
		comments.stream().filter(n-> !ComponentCommonUtils.isCrmModule(n.getModule())).forEach(n->{
			//组装userData
			n.setUserData(buildUserDataString(TenantContext.getCurrentTenantKey(),atLinkListMap.get(n.getId()),atMemberNameMap));

			Comment parent = n.getParent();
			if(Objects.nonNull(parent)) {
				parent.setUserData(buildUserDataString(TenantContext.getCurrentTenantKey(),atLinkListMap.get(parent.getId()),atMemberNameMap));
			}
		});

		return comments;
	}

	/**
	 * A null or empty list is returned unchanged. Because of the outer catch, an unexpected error
	 * returns the list with only the comments before the failure given attachments.
	 */
	@Override
	public List<Comment> completeAllCommentAttachments(List<Comment> comments){

		try {
			if (Objects.isNull(comments) || comments.isEmpty()) {
				return comments;
			}

			List<Long> commentIds = new ArrayList<>();
			for (Comment comment :comments){
				if(comment != null){
					commentIds.add(comment.getId());
				}
			}
			List<FileObj> fileObjs = new ArrayList<>();

			try{
				WeaverSentinelContext.setDowngradeType(false);
				// If this call fails, fileObjs stays empty and every comment gets an empty attachment
				// list.
				fileObjs = fileClientService.getFileBusinessInfo(null, commentIds, getCurrentRpcUser());
			}catch(Exception e){
				log.error(e.getMessage(),e);
			}

			// 每条评论挨个过一遍，按评论ID匹配附件
			for (Comment comment : comments) {
				// Each comment gets a fresh list, so a comment with no files still gets an empty
				// list through checkButton. Example: for ids [1,2] and files with refIds 1, 1, 2,
				// comment 1 gets two files and comment 2 gets one.
				List<FileObj> attachments = new ArrayList<>();
				for (FileObj simpleFileObj : fileObjs) {
					if (simpleFileObj.getRefId().equals(comment.getId())) {
						attachments.add(simpleFileObj);
					}
				}
				checkButton(comment, attachments);
			}


		}catch (Exception e){
			log.error(e.getMessage(),e);
		}

		return comments;
	}

	/**
	 * When tenantKey is blank, it is replaced by the first non-blank tenant key found while
	 * walking the list. If the relevance query fails, the map stays empty and no comment is
	 * changed. Otherwise every comment's list is overwritten, and comments with no entry get null.
	 */
	@Override
	public void buildCommentRelevance(List<Comment> commentList,String tenantKey,String deleteType){
		if(!CollectionUtils.isEmpty(commentList)) {

			List<Long> commentIdList = Lists.newArrayList();
			if (commentList.size() > 0) {
				// 取得所有评论的ID
				for (Comment tempComment : commentList) {
					if(StringUtils.isBlank(tenantKey)){
						tenantKey = tempComment.getTenantKey();
					}
					commentIdList.add(tempComment.getId());
				}

				// 查找所有评论关联的相关
				Map<Long, List<SimpleRelevance>> relevanceMap = new HashMap<>();
				try {
					relevanceMap = relevanceService.queryRelevanceByComment(commentIdList, tenantKey, deleteType);
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}

				if (!relevanceMap.isEmpty()) {
					// 给评论设置关联
					for (Comment tempComment : commentList) {
						tempComment.setRelevanceList(relevanceMap.get(tempComment.getId()));
						// A parent's list is set only when it has an id, because a null key would
						// be looked up otherwise.
						if (null != tempComment.getParent()
								&& null != tempComment.getParent().getId()) {
							tempComment.getParent().setRelevanceList(
									relevanceMap.get(tempComment.getParent().getId()));
						}
					}
				}
			}
		}
	}

	/**
	 * Flattens each comment into itself, its parent, its children, the children's parents and
	 * every closure-parent list. distinct() then keeps the first occurrence by Comment.equals.
	 * Example: if A has parent P and child C whose parent is A, the list [A, P, C, A] becomes [A,
	 * P, C] when A's two entries are equal by Comment.equals. Only top-level nulls are filtered.
	 */
	@Override
	public List<Comment> getAllRefComments(List<Comment> commentList) {
		if (commentList == null) {
			return Collections.emptyList();
		}
		return commentList.stream().filter(Objects::nonNull).flatMap(comment -> {
			List<Comment> mergedList = new ArrayList<>();
			mergedList.add(comment);
			if (comment.getParent() != null) {
				mergedList.add(comment.getParent());
			}

			if (comment.getChildren() != null) {
				mergedList.addAll(comment.getChildren());

				List<Comment> childrenCommentParent = comment.getChildren().stream()
						.map(Comment::getParent).filter(Objects::nonNull).collect(Collectors.toList());
				mergedList.addAll(childrenCommentParent);
			}

			if (comment.getClosureParentMap() != null) {
				comment.getClosureParentMap().values().forEach(mergedList::addAll);
			}

			return mergedList.stream();
		}).distinct().collect(Collectors.toList());
	}

	/**
	 * 查询@成员名称,并将名称维护到atLinkList,方式单个查询@名称
	 * @param atLinkList
	 * @param tenantKey
	 */
	public Map<Long,String> queryAtMemberName(List<AtLink> atLinkList,String tenantKey){
		// Sorts the link ids into user, group and department lists, fetches all names in one
		// shared call, and localizes each group. Departments are then replaced by hierarchical
		// names where available. The result is keyed by raw id whatever the at-type.
		List<Long> userIdList = Lists.newArrayList();
		List<Long> groupIdList = Lists.newArrayList();
		List<Long> departmentIdList = Lists.newArrayList();
		Map<Long,String> resultMap = Maps.newHashMap();
		Map<Long,String> nameMapTemp = Maps.newHashMap();

		//拼接人员ID
		for (AtLink atLinkTemp : atLinkList) {
			// The default is written back into the link, so buildUserDataString later sees the
			// same "user" type.
			if(null == atLinkTemp.getAtType()){
				atLinkTemp.setAtType("user");
			}
			switch (atLinkTemp.getAtType()) {
				case "user": {
					userIdList.add(atLinkTemp.getUserId());
					break;
				}
				case "group": {
					groupIdList.add(atLinkTemp.getUserId());
					break;
				}
				case "department": {
					departmentIdList.add(atLinkTemp.getUserId());
					break;
				}
				// External mentions are resolved through the user id list.
				case "external": {
					userIdList.add(atLinkTemp.getUserId());
					break;
				}
				//事项成员
				case "targetMember": {
					// This uses the fixed key 99, which buildUserDataString also uses for this
					// type; the label is added without any lookup.
					resultMap.put(99L, i18n.getLan(33554L,"事项成员"));
					nameMapTemp.put(99L, i18n.getLan(33554L,"事项成员"));
					break;
				}
			}
		}

		// 使用公共方法获取目标链接名称
		nameMapTemp.putAll(commonShareService.queryTenantNameByIds(userIdList, departmentIdList,
				groupIdList, tenantKey));
		//如果有部门
		try{
			//部门多语言
			Map<Long, String> departmentMap = nameMapTemp.entrySet().stream().filter(n -> departmentIdList.contains(n.getKey()))
					.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
			// Writes the translated name back into the entry it was read from, so each map below
			// is localized in place before being copied back.
			BiConsumer<Map.Entry<Long, String>, String> setValueFunc = Map.Entry::setValue;
			// Only ids that already received a name from the shared lookup are translated. If any
			// translation throws, the remaining names keep their untranslated values.
			if (departmentMap.size() > 0) {
				List<Map.Entry<Long, String>> entries = new ArrayList<>(departmentMap.entrySet());
				HrmI18nUtil.batchCovertCommonNameByTableName(entries, I18nLanguageUtil.getLangId(),
						TenantRpcContext.getCurrentTenantKey(), HrmMultiLangType.DEPARTMENT_NAME, Map.Entry::getKey, Map.Entry::getValue,
						setValueFunc);
				nameMapTemp.putAll(departmentMap);
			}
			//群组多语言
			Map<Long, String> groupMap = nameMapTemp.entrySet().stream().filter(n -> groupIdList.contains(n.getKey()))
					.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
			if (groupMap.size() > 0) {
				List<Map.Entry<Long, String>> entries = new ArrayList<>(groupMap.entrySet());
				HrmI18nUtil.batchCovertCommonNameByTableName(entries, I18nLanguageUtil.getLangId(),
						TenantRpcContext.getCurrentTenantKey(), HrmMultiLangType.GROUP_NAME, Map.Entry::getKey, Map.Entry::getValue,
						setValueFunc);
				nameMapTemp.putAll(groupMap);
			}
			//人员多语言
			Map<Long, String> employeeMap = nameMapTemp.entrySet().stream().filter(n -> userIdList.contains(n.getKey()))
					.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
			if (employeeMap.size() > 0) {
				List<Map.Entry<Long, String>> entries = new ArrayList<>(employeeMap.entrySet());
				HrmI18nUtil.batchCovertCommonNameByTableName(entries, I18nLanguageUtil.getLangId(),
						TenantRpcContext.getCurrentTenantKey(), HrmMultiLangType.EMPLOYEE_NAME, Map.Entry::getKey, Map.Entry::getValue,
						setValueFunc);
				nameMapTemp.putAll(employeeMap);
			}
		}catch (Exception e){
			log.error("部门&群组&人员多语言翻译失败",e);
		}

		// 部门使用包含层级部门标识的部门名称
		List<SimpleDepartment> deptList = commonDepartmentService.findByIds(departmentIdList);
		//部门多语言
		try {
			// Departments are loaded again so that their names can be localized and then given the
			// hierarchy from buildDepartmentsOrgName.
			HrmI18nUtil.batchCovertCommonNameByTableName(deptList, I18nLanguageUtil.getLangId(),
					TenantRpcContext.getCurrentTenantKey(), HrmMultiLangType.DEPARTMENT_NAME, IdEntity::getId, SimpleDepartment::getName,
					SimpleDepartment::setName);
		} catch (Exception e) {
			log.error("部门多语言翻译失败", e);
		}
		Map<Long, String> deptMap = Maps.newHashMap();
		if (!CollectionUtils.isEmpty(deptList)) {
			// The returned list replaces deptList, so the loop below reads the hierarchical
			// entries.
			deptList = commonOrgNameService.buildDepartmentsOrgName(deptList, tenantKey);
			for (SimpleDepartment simpleDepartment : deptList) {
				deptMap.put(simpleDepartment.getId(), simpleDepartment.getName());
			}
		}

		//替换@部门名称
		if(!nameMapTemp.isEmpty()){
			//先将部门替换
			if (MapUtils.isNotEmpty(deptMap)) {
				// A department's name is overridden only when it already had a non-null name and
				// the hierarchical name is not blank. Otherwise the localized plain name stays.
				for (SimpleDepartment simpleDepartment : deptList) {
					if (nameMapTemp.get(simpleDepartment.getId()) != null
							&& StringUtils.isNotBlank(deptMap.get(simpleDepartment.getId()))) {
						nameMapTemp.put(simpleDepartment.getId(),
								deptMap.get(simpleDepartment.getId()));
					}
				}
			}

			// nameMapTemp already holds any 99 entry, so resultMap gets it in both cases.
			resultMap.putAll(nameMapTemp);
			//替换atLink的@名称
			for (AtLink atLinkTemp : atLinkList){
				// Ids with no resolved name get a null atName. If nameMapTemp is empty, links keep
				// whatever atName they had before.
				atLinkTemp.setAtName(nameMapTemp.get(atLinkTemp.getUserId()));
			}
		}
		return resultMap;
	}

	/**
	 * 根据@类型 组装成userData json 字符串
	 * @param tenantKey
	 * @param atLinks
	 * @param atMemberNameMap
	 * @return
	 */
	private String buildUserDataString(String tenantKey, List<AtLink> atLinks,Map<Long,String> atMemberNameMap){
		// Builds the JSON by string concatenation, and every field, including ids and the index,
		// is quoted as a string. A null value becomes the text "null". Example:
		// [{"userId":"5","userName":"Sales","userIdIndex":"3","atType":"department"}]. An
		// unrecognized atType keeps null id, name and index, giving "userId":"null".
		if(atLinks != null &&!atLinks.isEmpty()) {
			StringBuilder userDatas = new StringBuilder();
			userDatas.append("[");
			for (int i = 0; i < atLinks.size(); i++) {
				AtLink atLinkTemp = atLinks.get(i);
				if (null == atLinkTemp.getAtType()) {
					atLinkTemp.setAtType("user");
				}
				String atType = atLinkTemp.getAtType();
				Long atObjectId = null;
				String atObjectName = null;
				Integer atObjectIndex = null;
				switch (atType) {
					case "user": {
						if (atLinks.get(i) != null) {
							atObjectId = atLinkTemp.getUserId();
							atObjectName = atMemberNameMap.get(atObjectId);
							atObjectIndex = atLinkTemp.getAtIndex();
						}
						break;
					}
					case "group":
					case "department": {
						atObjectId = atLinkTemp.getUserId();
						atObjectIndex = atLinkTemp.getAtIndex();
						atObjectName = atMemberNameMap.get(atLinkTemp.getUserId());
						break;
					}
					// Subcompanies are not in the name map; they are read from the cache and
					// localized one by one. A lookup failure is swallowed and leaves the name
					// null. A translation failure is logged, but the cached name is still used.
					case "subcompany": {
						atObjectId = atLinkTemp.getUserId();
						atObjectIndex = atLinkTemp.getAtIndex();
						try {
							HrmDepartmentComInfo hrmDepartmentComInfo = comInfoCache
									.getCacheById(
											HrmDepartmentComInfo.class,
											atObjectId);
							try {
								HrmI18nUtil.batchCovertCommonNameByTableName(
										Collections.singletonList(hrmDepartmentComInfo),
										I18nLanguageUtil.getLangId(), TenantRpcContext.getCurrentTenantKey(),
										HrmMultiLangType.DEPARTMENT_NAME, HrmDepartmentComInfo::getId, HrmDepartmentComInfo::getName,
										HrmDepartmentComInfo::setName);
							} catch (Exception e)
							{ log.error("人员多语言翻译失败", e); }
							atObjectName = hrmDepartmentComInfo.getName();
						} catch (Exception e) {
						}
						break;
					}
					case "external": {
						if (atLinks.get(i) != null) {
							atObjectId = atLinkTemp.getUserId();
							atObjectName = atMemberNameMap.get(atObjectId);
							atObjectIndex = atLinkTemp.getAtIndex();
						}
						break;
					}
					//事项成员
					case "targetMember": {
						// Matches the key 99 used for this type in queryAtMemberName.
						atObjectId = 99L;
						atObjectIndex = atLinkTemp.getAtIndex();
						atObjectName = i18n.getLan(33554L,"事项成员");
						break;
					}
				}

				// 名称按JSON转义，含引号或反斜杠的名称也得到合法的userData
				if (atObjectName != null) {
					// Passing false omits the surrounding quotes, because the template below
					// already supplies them.
					atObjectName = JSONUtil.quote(atObjectName, false);
				}
				// The branches differ only in the leading comma; the last element and the middle
				// elements produce identical text.
				if (i == 0) {
					userDatas.append("{\"userId\":\"" + atObjectId + "\",\"userName\":\""
							+ atObjectName + "\",\"userIdIndex\":\"" + atObjectIndex + "\",\"atType\":\""+atType+"\"}");
				} else if (i == atLinks.size() - 1) {
					userDatas.append(",{\"userId\":\"" + atObjectId + "\",\"userName\":\""
							+ atObjectName + "\",\"userIdIndex\":\"" + atObjectIndex + "\",\"atType\":\""+atType+"\"}");
				} else {
					userDatas.append(",{\"userId\":\"" + atObjectId + "\",\"userName\":\""
							+ atObjectName + "\",\"userIdIndex\":\"" + atObjectIndex + "\",\"atType\":\""+atType+"\"}");
				}
			}
			userDatas.append("]");
			return userDatas.toString();
		}
		// Null or empty link lists give an empty JSON array.
		return "[]";
	}

	/**
	 * When a current user exists and it is not the commentor, the rename, reupload, delete and
	 * edit options are removed from each file. The options list is edited in place, so it must be
	 * modifiable. The same file list is then attached to the comment.
	 */
	public void checkButton(Comment comment,List<FileObj> fileObjs){
		for (FileObj simpleFileObj : fileObjs) {
			List<FileOption> options = simpleFileObj.getOptions();
			// If the employee id is missing or cannot be parsed, it falls back to 0, so options
			// are removed unless the commentor's id is 0.
			String employeeIdText = TenantRpcContext.getEmployeeId();
			Long employeeId = 0L;
			try{
				employeeId = Long.parseLong(employeeIdText);
			}catch (Exception e){

			}

			// 非本人。。不允许使用的操作
			if (Objects.nonNull(comment.getCommentor())
					&& Objects.nonNull(UserContext.getCurrentUser())
					&& !comment.getCommentor().getEmployeeId().equals(employeeId)) {
				//查看和下载不移除
				Iterator<FileOption> iterator = options.iterator();
				while (iterator.hasNext()) {
					FileOption option = iterator.next();
					if (option.getId().equals("rename")
							|| option.getId().equals("reupload")
							|| option.getId().equals("delete")
							|| option.getId().equals("edit")
					) {
						iterator.remove();
					}
				}

			}
		}
		comment.setAttachments(fileObjs);
	}

	/**
	 * Builds the caller identity passed to the file service from the RPC context's employee id and
	 * tenant key.
	 */
	private SimpleEmployee getCurrentRpcUser(){
		SimpleEmployee simpleEmployee = new SimpleEmployee();
		Long employeeId = TenantRpcContext.getEmployeeIdLong();
		String tenantKey = TenantRpcContext.getCurrentTenantKey();
		simpleEmployee.setId(employeeId);
		simpleEmployee.setTenantKey(tenantKey);
		return simpleEmployee;
	}

}
