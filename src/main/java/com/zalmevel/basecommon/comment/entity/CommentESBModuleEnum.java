/*
 * Maps module names to ESB module identifiers. Each constant's id string equals its own name, so
 * looking a constant up by module name and reading its id give the same text.
 */
package com.zalmevel.basecommon.comment.entity;

/**
 * 评论 ESB 事件的模块标识：按模块名（EntityType 名称）查找
 */
public enum CommentESBModuleEnum {

    /**
     * Constant names must match EntityType names exactly, case included, because getByModule uses
     * Enum.valueOf: "customerService" is found, "customerservice" is not.
     */
    app("app"),
    bcw("bcw"),
    blog("blog"),
    calendar("calendar"),
    capital("capital"),
    cloudstore("cloudstore"),
    clue("clue"),
    competitor("competitor"),
    contact("contact"),
    contract("contract"),
    cowork("cowork"),
    crm("crm"),
    customer("customer"),
    customerService("customerService"),
    document("document"),
    ebuilder("ebuilder"),
    ebuilderform("ebuilderform"),
    ebuilderworkflow("ebuilderworkflow"),
    em("em"),
    file("file"),
    fna("fna"),
    form("form"),
    formdatareport("formdatareport"),
    goal("goal"),
    hrcontract("hrcontract"),
    hruserinfo("hruserinfo"),
    invoice("invoice"),
    knowledge("knowledge"),
    kpiSchemeSetting("kpiSchemeSetting"),
    mainline("mainline"),
    market("market"),
    marketactivity("marketactivity"),
    marketArticle("marketArticle"),
    marketEleBusinessCard("marketEleBusinessCard"),
    marketEleCompanyInfo("marketEleCompanyInfo"),
    marketLiveCode("marketLiveCode"),
    marketMessage("marketMessage"),
    marketMessageRule("marketMessageRule"),
    marketMessageScope("marketMessageScope"),
    marketPoster("marketPoster"),
    marketResource("marketResource"),
    marketWCW("marketWCW"),
    marketWXOA("marketWXOA"),
    meeting("meeting"),
    odoc("odoc"),
    orderform("orderform"),
    pay("pay"),
    performance("performance"),
    placard("placard"),
    plan("plan"),
    price("price"),
    production("production"),
    quote("quote"),
    receive("receive"),
    saleChance("saleChance"),
    saleTarget("saleTarget"),
    signcontract("signcontract"),
    task("task"),
    techdoc("techdoc"),
    timecard("timecard"),
    user("user"),
    workflow("workflow"),
    workreport("workreport");

    /** ESB 模块标识 */
    public final Object id;

    /**
     * id is declared as Object, but every constant passes a String equal to its own name.
     */
    CommentESBModuleEnum(Object id) {
        this.id = id;
    }

    /**
     * Finds the constant for a module name, the same way EntityType.valueOf does.
     */
    public static CommentESBModuleEnum getByModule(String moduleName) {
        // Enum.valueOf throws IllegalArgumentException for a name with no constant here and
        // NullPointerException for null, so callers must pass a module listed above.
        return valueOf(moduleName);
    }
}
