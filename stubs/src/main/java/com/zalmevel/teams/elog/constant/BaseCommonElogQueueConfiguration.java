// Stand-in for the e-log (operation log) library: per-module log target (module, function, queue), one constant
// per EntityType name, so that valueOf(module.name()) finds every module.
package com.zalmevel.teams.elog.constant;

public enum BaseCommonElogQueueConfiguration {
    app,
    bcw,
    blog,
    calendar,
    capital,
    cloudstore,
    clue,
    competitor,
    contact,
    contract,
    cowork,
    crm,
    customer,
    customerService,
    document,
    ebuilder,
    ebuilderform,
    ebuilderworkflow,
    em,
    file,
    fna,
    form,
    formdatareport,
    goal,
    hrcontract,
    hruserinfo,
    invoice,
    knowledge,
    kpiSchemeSetting,
    mainline,
    market,
    marketactivity,
    marketArticle,
    marketEleBusinessCard,
    marketEleCompanyInfo,
    marketLiveCode,
    marketMessage,
    marketMessageRule,
    marketMessageScope,
    marketPoster,
    marketResource,
    marketWCW,
    marketWXOA,
    meeting,
    odoc,
    orderform,
    pay,
    performance,
    placard,
    plan,
    price,
    production,
    quote,
    receive,
    saleChance,
    saleTarget,
    signcontract,
    task,
    techdoc,
    timecard,
    user,
    workflow,
    workreport;

    /** Function (log table) the comment logs of every module go to. */
    public static final String FUNCTION = "comment";

    public String getModule() {
        return name();
    }

    public String getFunction() {
        return FUNCTION;
    }

    /** Queue the module's log entries are sent on. */
    public String getQueueName() {
        return name() + "_elog_queue";
    }
}
