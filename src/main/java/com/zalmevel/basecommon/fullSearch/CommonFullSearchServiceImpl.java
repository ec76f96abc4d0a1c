/*
 * Turns a stream or a comment into an index update call with tenant key, module, id and operation
 * type; both paths end in updateIndex. Each path returns without action when the object or a
 * required field is null. Any exception is caught and logged at error level with the identifying
 * fields, so callers never see a failure.
 */
package com.zalmevel.basecommon.fullSearch;

import com.google.common.collect.Lists;
import com.zalmevel.basic.common.eteams.basicentity.stream.Stream;
import com.zalmevel.teams.domain.comment.Comment;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CommonFullSearchServiceImpl implements CommonFullSearchService {
    protected static final Logger logger = LoggerFactory.getLogger(CommonFullSearchServiceImpl.class);

    @Override
    public void updateIndex(String tenantKey, String module, String id, String operateType) {
        //todo 待具体和对应设计实现

    }

    @Override
    public void updateIndexByStream(Stream stream) {
        try{
            // The stream type is not checked, so a null type throws NullPointerException at
            // toString; it is caught and logged below.
            if(stream == null || stream.getTenantKey() == null || stream.getModule() == null
                    || stream.getTargetId() == null ){
                return ;
            }

            updateIndex(stream.getTenantKey(), stream.getModule().toString(),
                    stream.getTargetId()+"", stream.getStreamType().toString());

        }catch(Exception e){
            // The nested try keeps a failure while building the log message from escaping the
            // method.
            try{
                logger.error("更新索引失败:tenantKey="+stream.getTenantKey()+";module=" +
                        stream.getModule()+";id="+stream.getTargetId()+"", e);
            }catch(Exception e1){
                //不做处理，纯日志
            }
        }
    }

    @Override
    public void updateIndexByComment(Comment comment) {
        try{
            // Target id is required to be present, but the id sent is the comment id as text, with
            // "upComment" as the operation type.
            if(comment == null  || comment.getTenantKey() == null   || comment.getModule() == null
                    || comment.getTargetId() == null ){
                return ;
            }

            updateIndex(comment.getTenantKey(), comment.getModule().toString(),
                    comment.getId()+"", "upComment");

        }catch(Exception e){
            // As with the stream path, any failure while logging is swallowed.
            try{
                logger.error("更新索引失败:tenantKey="+comment.getTenantKey()+";module=" +
                        comment.getModule()+";id="+comment.getId()+"upComment" , e);
            }catch(Exception e1){
                //不做处理，纯日志
            }
        }
    }

    /**
     * 判断模块是否开启
     * @param module
     * @return
     */
    private boolean openModule(String module) {
        List<String> moduleList = new ArrayList<>();
        moduleList.add("document");
        moduleList.add("task");
        moduleList.add("mainline");
        moduleList.add("calendar");
        moduleList.add("workflow");
        moduleList.add("customer");
        moduleList.add("clue");
        moduleList.add("contact");
        moduleList.add("saleChance");
        moduleList.add("production");
        moduleList.add("competitor");
        moduleList.add("marketactivity");
        moduleList.add("contract");
        moduleList.add("user");
        moduleList.add("blog");
        moduleList.add("placard");
        moduleList.add("workreport");
        moduleList.add("form");
        moduleList.add("timecard");
        moduleList.add("formdatareport");
        return moduleList.contains(module);
    }


    private boolean isUp(String optType){
        List<String> list = Lists.newArrayList();
        list.add("downloadAttachment");
        list.add("read");
        list.add("comment");
        list.add("addRelevance");
        return !list.contains(optType);
    }


}
