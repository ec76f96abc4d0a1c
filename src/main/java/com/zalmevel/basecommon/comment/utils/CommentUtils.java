/*
 * Writes e-log audit entries for comment actions: one entry for a comment operation, one per
 * @-mentioned user, and one per attachment id. Each method picks the log queue with
 * BaseCommonElogQueueConfiguration.valueOf of the comment module's name. It then passes the
 * description, target id and name, and operation type to BaseCommonElogWriter.customWrite, and
 * fills the LoggerContext in a callback. All three methods take the app id from the Comment stored
 * under QUERY_PARAM_COMMENT in CommentShareService.localParams, leaving it null when nothing is
 * stored there. Exceptions are logged and swallowed, so callers carry on when logging fails.
 */
package com.zalmevel.basecommon.comment.utils;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.basecommon.comment.service.CommentShareService;
import com.zalmevel.basecommon.param.CommentQueryParam;
import com.zalmevel.common.elog.dto.LoggerContext;
import com.zalmevel.common.hrm.costant.enums.HrmBrowserTypeEnums;
import com.zalmevel.common.hrm.entity.BrowserDataDto;
import com.zalmevel.common.hrm.util.HrmBrowserDataFormat;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.at.AtLink;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.elog.constant.BaseCommonElogQueueConfiguration;
import com.zalmevel.teams.elog.constant.BaseCommonOperateTypeNameTemplate;
import com.zalmevel.teams.elog.service.BaseCommonElogWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CommentUtils {
	private  static final Logger logger = LoggerFactory.getLogger(CommentUtils.class);

	public static final String MTE_STRING = "_weaverMte_";
	/**
	 * 本地参数中存放e-log所用评论的键
	 */
	public static final String QUERY_PARAM_COMMENT = "QUERY_PARAM_COMMENT";

	/**
	 * 添加评论日志.
	 *
	 * @param comment
	 *            评论对象
	 * @param baseCommonOperateTypeNameTemplate
	 *            操作类型模板
	 */
	public static void writeCommentLog(Comment comment, BaseCommonOperateTypeNameTemplate baseCommonOperateTypeNameTemplate) {
		try {
			// A copy is logged so that the customer-to-contact remap below never changes the
			// caller's comment, and so that the callback captures a variable that is effectively
			// final.
			Comment commentCopy = new Comment();
			commentCopy.setModule(comment.getModule());
			commentCopy.setTargetId(comment.getTargetId());
			commentCopy.setTargetName(comment.getTargetName());
			commentCopy.setAddTime(comment.getAddTime());
			commentCopy.setCommentor(comment.getCommentor());
			// A customer comment with a sub-target is logged against the contact. For example,
			// module customer with subtargetId "42" becomes module contact with targetId 42. A
			// subtargetId of null or "0" keeps the customer target. A non-numeric subtargetId
			// makes Long.parseLong throw, the catch below logs it, and no entry is written.
			if (EntityType.customer.equals(comment.getModule()) && comment.getSubtargetId() != null
					&& !comment.getSubtargetId().equals("0")) {
				commentCopy.setModule(EntityType.contact);
				commentCopy.setTargetId(Long.parseLong(comment.getSubtargetId()));
			}
			String comments = baseCommonOperateTypeNameTemplate.getDescription();
			// valueOf throws IllegalArgumentException when no configuration constant has the
			// module's name. The catch below then logs the error instead of an entry.
			BaseCommonElogQueueConfiguration baseCommonElogQueueConfiguration = BaseCommonElogQueueConfiguration.valueOf(commentCopy.getModule().name());
			BaseCommonElogWriter.customWrite(comments, baseCommonElogQueueConfiguration.getModule(),baseCommonElogQueueConfiguration.getFunction(),
					baseCommonElogQueueConfiguration.getQueueName(),
							commentCopy.getTargetId(), commentCopy.getTargetName(), baseCommonOperateTypeNameTemplate.getOperateType(),
							false, (LoggerContext context) -> {
						// The operator id is set only when the commentor and its id exist. The
						// operator name comes from the first result of an HR resource lookup for
						// that single id. Lookup errors are ignored, so the entry still carries
						// the id without a name.
						if (commentCopy.getCommentor() != null) {
							if (commentCopy.getCommentor().getId() != null
									&& StringUtils.isNotBlank(commentCopy.getCommentor().getId().toString())) {
								context.setOperator(commentCopy.getCommentor().getId().toString());
								try {
									List<Long> ids = new ArrayList<Long>();
									ids.add(commentCopy.getCommentor().getId());
									List<BrowserDataDto> hrmResource =
											HrmBrowserDataFormat.format(HrmBrowserTypeEnums.RESOURCE, ids,
													commentCopy.getCommentor().getTenantKey());
									if (hrmResource != null && !hrmResource.isEmpty()) {
										context.setOperatorName(hrmResource.get(0).getName());
									}
								} catch (Exception e1) {
								}
							}

							if (StringUtils.isNotBlank(commentCopy.getCommentor().getTenantKey())) {
								context.setTenant_key(commentCopy.getCommentor().getTenantKey());
							}
						}
						context.setDate(commentCopy.getAddTime());
						// A stored Comment whose getAppId() is null yields the text "null" through
						// String.valueOf. A missing stored Comment yields null.
						context.setPublishkitAppId(
								Optional.ofNullable(CommentShareService.localParams.get().get(QUERY_PARAM_COMMENT))
										.map(n -> (String.valueOf(((Comment) n).getAppId()))).orElse(null));
					});
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Writes one entry per AtLink of the comment, with the description built from the atcomment
	 * template and objectName set to the link's name. A null queryParam or a null link list writes
	 * nothing. The try surrounds the whole loop, so an exception on one mention skips the
	 * remaining mentions.
	 */
	public static void writeAtCommentLog(CommentQueryParam queryParam){
		try{
				if (queryParam!=null && queryParam.getComment().getAtLinkList()!=null){
						for (AtLink atLink:queryParam.getComment().getAtLinkList()) {
							String linkName = atLink.getName();
							Long linkId=atLink.getUserId();
							JSONObject object=new JSONObject();
							object.put("objectName",linkName);
							String comments = BaseCommonOperateTypeNameTemplate.atcomment.getDescription(object);
							BaseCommonElogQueueConfiguration baseCommonElogQueueConfiguration = BaseCommonElogQueueConfiguration.valueOf(queryParam.getComment().getModule().name());
							BaseCommonElogWriter.customWrite(comments,
									baseCommonElogQueueConfiguration.getModule(),baseCommonElogQueueConfiguration.getFunction(),
									baseCommonElogQueueConfiguration.getQueueName(),
									queryParam.getComment().getTargetId(), queryParam.getComment().getTargetName(),
									BaseCommonOperateTypeNameTemplate.atcomment.getOperateType(), false, (LoggerContext context) -> {
										context.setLink_type(atLink.getAtType());
										if (linkId!=null){
											// The link id is set only for mentions that carry a
											// user id; the link type is always the mention's at
											// type.
											context.setLink_id(linkId);
										}
										context.setPublishkitAppId(
												Optional.ofNullable(CommentShareService.localParams.get().get(QUERY_PARAM_COMMENT))
														.map(n -> (String.valueOf(((Comment) n).getAppId()))).orElse(null));
									});
						}
				}
		}catch (Exception e){
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Writes one entry per comma-separated attachment id. For example, "12,34" gives two entries
	 * with link ids 12 and 34. A null or blank attachments string writes nothing.
	 */
	public static void writeAddAttachmentLog(CommentQueryParam queryParam){
		try{
			if (queryParam!=null && StringUtils.isNotBlank(queryParam.getAttachments())){
				String[] attachmentIds=queryParam.getAttachments().split(",");
				for (String attachmentId:attachmentIds) {

					String comments = BaseCommonOperateTypeNameTemplate.addAttachment.getDescription();
					BaseCommonElogQueueConfiguration baseCommonElogQueueConfiguration = BaseCommonElogQueueConfiguration.valueOf(queryParam.getComment().getModule().name());
					BaseCommonElogWriter.customWrite(comments,
							baseCommonElogQueueConfiguration.getModule(),baseCommonElogQueueConfiguration.getFunction(),
							baseCommonElogQueueConfiguration.getQueueName(),
							queryParam.getComment().getTargetId(), queryParam.getComment().getTargetName(),
							BaseCommonOperateTypeNameTemplate.addAttachment.getOperateType(), false, (LoggerContext context) -> {
								context.setLink_type("attachment");
									// Each piece goes to Long.parseLong unchanged, so "12, 34"
									// would yield " 34", which does not parse.
									context.setLink_id(Long.parseLong(attachmentId));
								context.setPublishkitAppId(
										Optional.ofNullable(CommentShareService.localParams.get().get(QUERY_PARAM_COMMENT))
												.map(n -> (String.valueOf(((Comment) n).getAppId()))).orElse(null));
							});
				}
			}
		}catch (Exception e){
			logger.error(e.getMessage(), e);
		}
	}
}
