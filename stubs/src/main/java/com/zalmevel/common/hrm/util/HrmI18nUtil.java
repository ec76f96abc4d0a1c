// Stand-in for the platform's HRM name translation util. There is no label store: the name each item already
// carries (the default text) is the answer, so every item keeps its name.
package com.zalmevel.common.hrm.util;

import java.util.Collection;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.zalmevel.common.hrm.domain.multilang.HrmMultiLangType;

public class HrmI18nUtil {

    private HrmI18nUtil() {
    }

    /** Translates the name of each item into language {@code langId}: without a label store it stays as it is. */
    public static <T> void batchCovertCommonNameByTableName(Collection<T> items, long langId, String tenantKey,
            HrmMultiLangType type, Function<? super T, Long> idGetter, Function<? super T, String> nameGetter,
            BiConsumer<? super T, String> nameSetter) {
    }
}
