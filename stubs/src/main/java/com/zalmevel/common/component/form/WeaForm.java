// Stand-in for the platform's form model: the field values of one record, plus its items.
package com.zalmevel.common.component.form;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class WeaForm implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Field name -> value of the record shown in the form. */
    private Map<String, Object> data = new LinkedHashMap<>();
    /** Detail rows of the record (e.g. one per permission share entry). */
    private List<Map<String, Object>> items = new ArrayList<>();
}
