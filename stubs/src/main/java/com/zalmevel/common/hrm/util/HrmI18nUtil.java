// Stand-in for the platform's HRM name translation util. There is no label store: the name each
// item already carries (the default text) is the answer, written back unchanged.
package com.zalmevel.common.hrm.util;

import java.util.Collection;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.zalmevel.common.hrm.domain.multilang.HrmMultiLangType;

public class HrmI18nUtil {

    private HrmI18nUtil() {
    }

    /**
     * Translates the name of each item into language {@code langId}. Without a label store the
     * translation of a name is the name itself, so each item keeps its name.
     */
    public static <T> void batchCovertCommonNameByTableName(Collection<T> items, long langId, String tenantKey,
            HrmMultiLangType type, Function<? super T, Long> idGetter, Function<? super T, String> nameGetter,
            BiConsumer<? super T, String> nameSetter) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (T item : items) {
            if (item == null || idGetter.apply(item) == null) {
                continue;
            }
            String name = nameGetter.apply(item);
            if (name != null) {
                nameSetter.accept(item, name);
            }
        }
    }
}
