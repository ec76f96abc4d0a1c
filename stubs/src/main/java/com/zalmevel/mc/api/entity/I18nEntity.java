// Stand-in for the message center (mc) API: a label key with its parameters and styles, shown instead of plain text.
package com.zalmevel.mc.api.entity;

import java.io.Serializable;
import java.util.HashMap;

import lombok.Data;

@Data
public class I18nEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String i18nKey;
    private Object i18nParams;
    private HashMap<String, String> i18nStyles;
}
