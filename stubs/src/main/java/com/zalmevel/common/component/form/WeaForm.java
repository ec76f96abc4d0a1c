// Stand-in for the platform's form model: the field values of one record.
package com.zalmevel.common.component.form;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

@Data
public class WeaForm implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Field name -> value of the record shown in the form. */
    private Map<String, Object> data = new LinkedHashMap<>();
}
