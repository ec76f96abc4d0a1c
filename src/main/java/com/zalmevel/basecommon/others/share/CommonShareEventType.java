package com.zalmevel.basecommon.others.share;

/**
 * 推送或者处理事件
 */
public enum CommonShareEventType {

    /**
     * Each constant holds a fixed description, read through getDesciption.
     */
    addshare("添加更新共享"), batchaddshare("批量添加更新共享"), deleteshares("批量删除共享"), deleteshare("删除共享"), pushmessage("共享消息推送"), sharewechat("微信处理");

    private String desciption;

    CommonShareEventType(String desciption) {
        this.desciption = desciption;
    }

    public String getDesciption() {
        return desciption;
    }

}
