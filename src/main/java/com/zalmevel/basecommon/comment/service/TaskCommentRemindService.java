/*
 * Resolves the receiver employee ids for a comment, and sends an email message about a comment to
 * the given ids.
 */
package com.zalmevel.basecommon.comment.service;

import com.zalmevel.teams.domain.comment.Comment;

import java.util.List;

public interface TaskCommentRemindService {


    List<Long> getReceiverIds(Comment comment);



    void sendEmailMsg(Comment comment,List<Long> employeeIds);

}
