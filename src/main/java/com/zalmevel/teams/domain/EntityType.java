/*
 * Names the business modules that share entries, chats and settings refer to. Constants are
 * written exactly as they appear here, in lowercase or camelCase. Renaming one changes the string
 * that name() returns and that Enum.valueOf accepts, and ConfigQueryParam.objectModule holds such
 * a string.
 */
package com.zalmevel.teams.domain;

/**
 * 业务模块类型
 */
public enum EntityType {
    app, bcw, blog, calendar, capital, cloudstore, clue, competitor, contact, contract, cowork, crm, customer,
    customerService, document, ebuilder, ebuilderform, ebuilderworkflow, em, file, fna, form, formdatareport, goal,
    hrcontract, hruserinfo, invoice, knowledge, kpiSchemeSetting, mainline, market, marketactivity, marketArticle,
    marketEleBusinessCard, marketEleCompanyInfo, marketLiveCode, marketMessage, marketMessageRule, marketMessageScope,
    marketPoster, marketResource, marketWCW, marketWXOA, meeting, odoc, orderform, pay, performance, placard, plan,
    price, production, quote, receive, saleChance, saleTarget, signcontract, task, techdoc, timecard, user, workflow,
    workreport
}
