/*
 * Builds the message-center SendMessageEntity for a forwarded comment message. It copies the
 * forwarded entity's id, module and name, and dates it by the comment. Task modules get an
 * explicit channel set. The text is stripped of a marker prefix and mapped together with the
 * sender, receivers and @-mentioned users. It then fills in any i18n key, params and styles, and
 * uses the comment id as the third-party id. The method is static and keeps no state, so calls are
 * independent.
 */
package com.zalmevel.basecommon.comment.utils;

import com.google.common.collect.Sets;
import com.google.gson.JsonObject;
import com.zalmevel.basecommon.comment.im.send.ImSend;
import com.zalmevel.basecommon.comment.msgbasecenter.CommentBaseMessage;
import com.zalmevel.mc.api.entity.AtUserEntity;
import com.zalmevel.mc.api.entity.Entity;
import com.zalmevel.mc.api.entity.I18nEntity;
import com.zalmevel.mc.api.entity.MessageChannelEnum;
import com.zalmevel.mc.api.entity.MessageEvent;
import com.zalmevel.mc.api.entity.MessageModule;
import com.zalmevel.mc.api.entity.SendMessageEntity;
import com.zalmevel.mc.api.entity.UserEntity;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.domain.comment.Comment;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 *     im公用方法
 * </p>
 */
public class ImUtils {
    /**
     * 解析im实体
     * @param bm 转发内容
     * @param event 事件
     * @param tenantKey 租户key
     * @param comment 吐槽
     * @return SendMessageEntity
     */
    public static SendMessageEntity parseSendMessageEntity(CommentBaseMessage bm, MessageEvent event, String tenantKey,
                                                    Comment comment) {
        SendMessageEntity sendMessageEntity = new SendMessageEntity();
        Entity e = new Entity();
        e.setId(bm.getImEntity().getId());
        e.setModule(bm.getImEntity().getModule());
        e.setName(bm.getImEntity().getName());
        e.setUrlParams(null);
        // Defaults to the current time, then uses the comment's own create time when the comment
        // and that time are both non-null.
        e.setCreateTime(new Date());
        if (comment != null && comment.getCreateTime() != null) {
            e.setCreateTime(comment.getCreateTime());
        }
        sendMessageEntity.setEntity(e);
        sendMessageEntity.setEvent(event);
        // The message module is looked up from the same module string that was copied onto the
        // entity.
        sendMessageEntity.setModule(MessageModule.findByFlag(e.getModule()));
        // Only the task module sets channels, to IM plus CLOUD_BRIDGE; every other module leaves
        // channels unset on the entity.
        if(EntityType.task.name().equals(bm.getImEntity().getModule())){
            Set<MessageChannelEnum> channels = Sets.newHashSet(MessageChannelEnum.IM, MessageChannelEnum.CLOUD_BRIDGE);
            sendMessageEntity.setChannels(channels);
        }
        String content = bm.getTxtValue();
        // getTxtValue must be non-null or startsWith throws NullPointerException; the marker
        // prefix is removed once, only when it leads the text.
        if (content.startsWith(CommentUtils.MTE_STRING)) {
            content = content.substring(CommentUtils.MTE_STRING.length());
        }
        sendMessageEntity.setText(content);

        // Text that is blank after stripping, such as text made only of the marker, gets a fixed
        // fallback i18n key. The i18n block below replaces it when the message carries its own
        // key.
        if(StringUtils.isBlank(content)){
            I18nEntity i18nEntity = new I18nEntity();
            i18nEntity.setI18nKey("238167");
            sendMessageEntity.setI18n(i18nEntity);
        }

        // The sender must be non-null; only its name and employee id are copied.
        SimpleEmployee sendUser = bm.getSender();
        UserEntity sender = new UserEntity();
        sender.setName(sendUser.getName());
        sender.setEmployeeId(sendUser.getEmployeeId());
        // A blank tenant key leaves the sender's tenant key unset rather than empty.
        if (StringUtils.isNotBlank(tenantKey)) {
            sender.setTenantKey(tenantKey);
        }
        sendMessageEntity.setSender(sender);

        List<SimpleEmployee> receiverList = bm.getReceiverList();
        List<UserEntity> userEntities = new ArrayList<>();
        // Receivers are reduced to employee id plus tenant key; a null or empty list still sets an
        // empty receiver list.
        if (receiverList != null && !receiverList.isEmpty()) {
            receiverList.forEach(
                    simpleEmployee -> userEntities.add(new UserEntity(simpleEmployee.getEmployeeId(), simpleEmployee.getTenantKey())));
        }
        List<ImSend.AtUserList> atUserList = bm.getAtUserList();
        if(Objects.nonNull(atUserList) && !atUserList.isEmpty()){
            ArrayList<AtUserEntity> list = new ArrayList<>();
            for (ImSend.AtUserList user : atUserList) {
                AtUserEntity atUserEntity = new AtUserEntity();
                atUserEntity.setId(user.getId());
                atUserEntity.setName(user.getName());
                atUserEntity.setTenantKey(user.getTenantKey());
                // A blank type is skipped, while a non-numeric one makes parseInt throw
                // NumberFormatException and aborts the whole build.
                if (Objects.nonNull(user.getType()) && StringUtils.isNotBlank(user.getType())){
                    atUserEntity.setType(Integer.parseInt(user.getType()));
                }
                list.add(atUserEntity);
            }
            sendMessageEntity.setAtUsers(list);
        }
        sendMessageEntity.setReceivers(userEntities);
        // The tenant key is copied onto the all-user target only when such a target is present and
        // the key is non-blank.
        if (StringUtils.isNotBlank(tenantKey) && sendMessageEntity.getUserAllType() != null) {
            sendMessageEntity.getUserAllType().setTenantKey(tenantKey);
        }

        // The event must be non-null here; FEEDBACK events never carry the operation type.
        if(!event.equals(MessageEvent.FEEDBACK)) {
            sendMessageEntity.setOptType(bm.getOptType());
        }

        I18nEntity i18n = new I18nEntity();
        String bmI18n = bm.getI18n();
        // The i18n entity is set only when the message has a non-blank key, overriding the
        // blank-text fallback key set earlier.
        if (StringUtils.isNotBlank(bmI18n)) {
            i18n.setI18nKey(bmI18n);

            i18n.setI18nParams(bm.getI18nKeys());
            // The styles map must actually be a HashMap or this cast throws ClassCastException.
            HashMap<String, Object> i18nStyles = (HashMap<String, Object>) bm.getI18nStyles();
            HashMap<String, String> i18nParam = new HashMap<>();
            if(Objects.nonNull(i18nStyles)) {
                for (Map.Entry<String, Object> entry : i18nStyles.entrySet()) {
                    // Every style value must be a Gson JsonObject or the cast throws
                    // ClassCastException. Gson writes its own JSON text.
                    JsonObject jsonObj = (JsonObject) i18nStyles.get(entry.getKey());
                    // A null style value becomes the string "null" through String.valueOf.
                    String value = String.valueOf(jsonObj);
                    i18nParam.put(entry.getKey(), value);
                }
            }
            i18n.setI18nStyles(i18nParam);

            sendMessageEntity.setI18n(i18n);
        }
        // The third id is the comment id as text, for example 42 gives "42", and "0" when the
        // comment or its id is null.
        sendMessageEntity.setThirdId(Optional.ofNullable(comment).map(Comment::getId).orElse(0L) +"");
        return sendMessageEntity;
    }
}
