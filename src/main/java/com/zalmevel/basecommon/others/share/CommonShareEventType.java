package com.zalmevel.basecommon.others.share;

/**
 * 推送或者处理事件
 */
public enum CommonShareEventType {

    /**
     * Each constant holds a fixed description, read through getDescription.
     */
    addshare("添加更新共享"), batchaddshare("批量添加更新共享"), deleteshares("批量删除共享"), deleteshare("删除共享"), pushmessage("共享消息推送"), sharewechat("微信处理");

    private String description;

    CommonShareEventType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
