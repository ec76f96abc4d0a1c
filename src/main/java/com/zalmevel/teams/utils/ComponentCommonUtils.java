/*
 * Gathers static helpers shared across components: tests that sort an EntityType into module
 * families, a tenure text builder, comma-list and version-string parsing, readers of the current
 * HTTP request, a module payment check and a reflective object-to-map copy. The request helpers
 * read the request bound to the current thread through Spring's RequestContextHolder or
 * LocalRequestContextHolder, so they find data only on a request-handling thread.
 * obtainRequestClient falls back to getHttpClient when the user agent matches none of its rules.
 * Most request helpers log failures and return null instead of throwing.
 */
package com.zalmevel.teams.utils;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.zalmevel.teams.api.tenant.ModulePayStatus;
import com.zalmevel.teams.api.tenant.Tenant;
import com.zalmevel.teams.api.tenant.TenantModule;
import com.zalmevel.teams.api.tenant.TenantStatus;
import com.zalmevel.teams.client.Client;
import com.zalmevel.teams.domain.EntityType;
import com.zalmevel.teams.security.UserAgentUtils;
import com.zalmevel.teams.security.thread.LocalRequestContext;
import com.zalmevel.teams.security.thread.LocalRequestContextHolder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @Description component通用工具类
 */
public class ComponentCommonUtils {

    private final static Logger log = LoggerFactory.getLogger(ComponentCommonUtils.class);

    /**
     * Membership tests are independent: marketactivity is counted both here and by isMarketModule,
     * so one type can belong to two families.
     */
    public static boolean isCrmModule(EntityType module) {
        if (module == EntityType.customer || module == EntityType.contact
                || module == EntityType.saleChance || module == EntityType.production
                || module == EntityType.competitor || module == EntityType.marketactivity
                || module == EntityType.clue || module == EntityType.contract
                || module == EntityType.saleTarget || module == EntityType.orderform
                || module == EntityType.price || module == EntityType.capital
                || module == EntityType.quote || module == EntityType.signcontract
                || module == EntityType.crm || module == EntityType.receive
                || module == EntityType.pay || module == EntityType.invoice) {
            return true;
        }
        return false;
    }


    public static boolean isProjectModule(EntityType entityType) {
        if (entityType == EntityType.task || entityType == EntityType.mainline) {
            return true;
        }
        return false;
    }

    public static boolean isMarketModule(EntityType entityType) {
        return entityType == EntityType.market ||
                entityType == EntityType.marketactivity ||
                entityType == EntityType.marketWCW ||
                entityType == EntityType.marketWXOA ||
                entityType == EntityType.marketArticle ||
                entityType == EntityType.marketMessage ||
                entityType == EntityType.marketPoster ||
                entityType == EntityType.marketMessageRule ||
                entityType == EntityType.marketLiveCode ||
                entityType == EntityType.marketMessageScope ||
                entityType == EntityType.marketResource ||
                entityType == EntityType.marketEleBusinessCard ||
                entityType == EntityType.marketEleCompanyInfo
                ;
    }

    public static boolean isHrModule(EntityType module){
        if (module == EntityType.hrcontract){
            return true;
        }else if (module == EntityType.hruserinfo){
            return true;
        }else if (module == EntityType.kpiSchemeSetting){
            return true;
        }
        return false;
    }

    /**
     * Builds tenure text in whole years and months, with Chinese units, from activeDate to now,
     * comparing only calendar year and month (days are ignored). A future date, or one within the
     * current month, yields an empty string. A null activeDate throws inside the try, is logged,
     * and also yields the empty string.
     */
    public static String companyYear(Date activeDate){
        String companyYear = "";
        Date date = new Date();
        // One Calendar is reused: it first holds now, then is reset to activeDate once now's year
        // and month have been read.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        try {
            if(activeDate.compareTo(date)>0){//当前日期早于开始时间不算司龄
            }else{
                //今天所在年到激活年差几年
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                cal.setTime(activeDate);
                int year2 = cal.get(Calendar.YEAR);
                int month2 = cal.get(Calendar.MONTH);
                // Calendar.MONTH is zero-based, but only the difference is used. Example: current
                // month index 2, active month index 9, year gap 3 gives m = -7, so t becomes 2 and
                // m becomes 5, producing 2年5个月.
                int t = year - year2;
                int m = month - month2;
                if(m<0){
                    t--;
                    m = 12+m;
                }
                // A zero month part is omitted, so an exact number of years prints only years;
                // zero years prints only months.
                if(t>0){
                    companyYear+=t+"年";
                    if(m>0){
                        companyYear+=m+"个月";
                    }
                }else{
                    if(m>0){
                        companyYear+=m+"个月";
                    }
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return companyYear;
    }

    public static boolean isWorkflowModule(EntityType module) {
        return EntityType.workflow.equals(module) || EntityType.ebuilderworkflow.equals(module);
    }

    public static boolean isFormModule(EntityType module) {
        return EntityType.formdatareport.equals(module);
    }

    public static boolean isDocumentModule(EntityType module) {
        return EntityType.document.equals(module);
    }

    public static boolean isBlogModule(EntityType module) {
        return EntityType.blog.equals(module);
    }

    public static boolean isFnaModule(EntityType module){
        return EntityType.fna.equals(module);
    }

    /**
     * Long.valueOf throws NumberFormatException for any non-numeric piece, including one with
     * surrounding spaces.
     */
    public static Function<String, Long> stringToLong = new Function<String, Long>() {

        @Override
        public Long apply(String stringInput) {
            return Long.valueOf(stringInput);
        }

    };

    /**
     * Splits on commas and drops empty pieces, so "1,,2" yields [1, 2]; null or empty input yields
     * an empty list. Lists.transform returns a lazy view that parses on every read, so a malformed
     * number throws only when that element is accessed, and the view does not support add.
     */
    public static List<Long> stringToLongList(String string) {
        List<Long> longList = Lists.newArrayList();
        if (null != string && !"".equals(string)) {
            List<String> stringList = Lists.newArrayList();
            String[] arg = string.split(",");
            for (int i = 0; i < arg.length; i++) {
                if (null != arg[i] && !"".equals(arg[i])) {
                    stringList.add(arg[i]);
                }
            }
            longList = Lists.transform(stringList, stringToLong);
        }
        return longList;
    }

    public static int compareVersion(String origVersion, String destVersion) {
        return compareVersion(origVersion, destVersion, ".");
    }

    /**
     * Blank versions count as "0", and the separator string is treated by StringUtils.split as a
     * set of characters, with adjacent separators collapsed. Parts compare numerically left to
     * right; missing or non-numeric parts count as 0. The result is the difference of the first
     * unequal parts, not just its sign: "1.10" against "1.9" gives 1, and "1.0" against "1" gives
     * 0.
     */
    public static int compareVersion(String origVersion, String destVersion, String separator) {
        String origVersionText = StringUtils.defaultIfBlank(origVersion, "0");
        String destVersionText = StringUtils.defaultIfBlank(destVersion, "0");
        String sep = StringUtils.defaultIfBlank(separator, ".");

        String[] origVerArray = StringUtils.split(origVersionText, sep);
        String[] destVerArray = StringUtils.split(destVersionText, sep);

        int maxLength = Math.max(origVerArray.length, destVerArray.length);

        for (int i = 0; i < maxLength; i++) {
            int origVer = i < origVerArray.length ? NumberUtils.toInt(origVerArray[i]) : 0;
            int destVer = i < destVerArray.length ? NumberUtils.toInt(destVerArray[i]) : 0;
            int diff = origVer - destVer;
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * 缓存应用id
     *
     * @param appId
     */
    public static void cacheAppId(Long appId) {
        // Stores the id as the "appId" attribute of the current request, so later code in the same
        // request can read it; a null id leaves the request untouched.
        if (appId != null) {
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder
                    .getRequestAttributes()).getRequest();
            if (request != null) {
                request.setAttribute("appId", appId);
            }
        }
    }

    /**
     * 根据当前请求判断客户端类型
     */
    public static Client obtainRequestClient() {
        // Rule order matters. Electron desktop apps are matched before the general isComputer
        // test, so they are not reported as plain pc. Enterprise WeChat (wxwork) is matched before
        // plain micromessenger because its agent contains both. The "client" parameter is
        // consulted only for agents that are not computers.
        try {
            LocalRequestContext requestContext = LocalRequestContextHolder.getLocalRequestContext();
            if (requestContext != null) {
                HttpServletRequest request = requestContext.getRequest();
                String header = request.getHeader("User-Agent");
                String ua = null;
                if (StringUtils.isNotEmpty(header)) {
                    ua = request.getHeader("User-Agent").toLowerCase();
                }
                if (StringUtils.isNotEmpty(ua)) {
                    if (ua.toLowerCase().indexOf("electron") > -1 && ua.toLowerCase().indexOf("mac") > -1) {
                        return Client.mac_client;
                    }
                    if (ua.toLowerCase().indexOf("electron") > -1 && ua.toLowerCase().indexOf("windows") > -1) {
                        return Client.pc_client;
                    }
                    if (UserAgentUtils.isComputer(request)) {
                        return Client.pc;
                    }
                    if (StringUtils.equals(request.getParameter("client"), Client.android.toString())) {
                        return Client.android;
                    }
                    if (StringUtils.equals(request.getParameter("client"), Client.iphone.toString())) {
                        return Client.iphone;
                    }
                    if (ua.toLowerCase().indexOf("micromessenger") > -1 && ua.toLowerCase().indexOf("wxwork") > -1) {
                        return Client.wechat;
                    }
                    if (ua.toLowerCase().indexOf("micromessenger") > -1) {
                        return Client.micro_msg;
                    }
                    // Anything still unmatched counts as H5 if the agent says mobile or the
                    // request URL contains /mobile or /app.
                    if (ua.toLowerCase().indexOf("mobile") > -1 ||
                            request.getRequestURL().indexOf("/mobile") > -1 ||
                            request.getRequestURL().indexOf("/app") > -1) {
                        return Client.H5;
                    }
                }
            }
            // Reached when there is no local context, no User-Agent header, or no rule matched;
            // the answer then rests on the "client" request parameter alone.
            return getHttpClient();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    public static Client getHttpClient() {
        try {
            ServletRequestAttributes sra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            if (sra == null) {
                return null;
            }
            HttpServletRequest request = sra.getRequest();
            if (request == null) {
                return null;
            }
            String client = request.getParameter("client");
            if (StringUtils.isNotBlank(client)) {
                // Enum lookup is exact and case-sensitive; an unknown name throws
                // IllegalArgumentException, which is logged and turned into null below.
                return Client.valueOf(client);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    public static String getHttpTenantKey() {
        try {
            ServletRequestAttributes sra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            if (sra == null) {
                return null;
            }
            HttpServletRequest request = sra.getRequest();
            if (request == null) {
                return null;
            }
            // A blank or absent parameter falls through to null, like a missing request.
            String tenantKey = request.getParameter("tenantKey");
            if (StringUtils.isNotBlank(tenantKey)) {
                return tenantKey;
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Prepaid or probation tenants are treated as paid for every module, without looking at
     * tenantModules. For normal and out-pay tenant statuses, the module needs an entry with an
     * accepted status. Any other tenant status yields false.
     */
    public static boolean moduleIsPay(Tenant tenant, List<TenantModule> tenantModules, EntityType entityType) {
        TenantStatus status = tenant.getStatus();
        boolean isPay = false;
        if (status == TenantStatus.prepaid || status == TenantStatus.probation) {
            isPay = true;
        } else if (status == TenantStatus.normal || status == TenantStatus.outPayUserInweek || status == TenantStatus.outPayRoom || status == TenantStatus.outPayUserOutweek){
            for (TenantModule tenantModule : tenantModules) {
                // Matches by enum constant name, so the module type only needs names shared with
                // EntityType.
                if (tenantModule.getModule().name().equals(entityType.name())) {
                    // outPayRoom is accepted as a tenant status above but is not in this
                    // module-status list, so such a module entry is not counted as paid.
                    if (tenantModule.getStatus() == ModulePayStatus.probation || tenantModule.getStatus() == ModulePayStatus.prepaid
                            || tenantModule.getStatus() == ModulePayStatus.normal || tenantModule.getStatus() == ModulePayStatus.outPayUserInweek ||
                            tenantModule.getStatus() == ModulePayStatus.outPayUserOutweek) {
                        isPay = true;
                        // Only an accepted entry stops the search; a matching entry with another
                        // status lets the loop continue to later entries for the same module.
                        break;
                    }
                }
            }
        }
        return isPay;
    }

    /**
     * 对象转Map 不覆盖原有属性
     *
     * @param resultMap
     * @param object
     */
    public static void object2MapNotCovered(Map<String, Object> resultMap, Object object) {
        // Copies values of the object's own declared fields, excluding inherited ones, by calling
        // public getters named "get" plus the capitalised field name. A field with no such getter,
        // such as one read by an "is" getter, is skipped silently, and so is a getter that throws.
        if (object == null || resultMap == null) {
            return;
        }
        Class<?> clazz = object.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                String key = field.getName();
                // Existing keys are checked before any getter runs, so values already in the map
                // always win and their getters are never called.
                if (resultMap.containsKey(key)) {
                    continue;
                }
                Method getter = clazz.getMethod("get" + key.substring(0, 1).toUpperCase() + key.substring(1));
                getter.setAccessible(true);
                Object value = getter.invoke(object);
                resultMap.put(key, value);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            }
        }
    }
}
