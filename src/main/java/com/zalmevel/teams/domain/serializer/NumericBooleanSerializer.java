/*
 * Jackson serializer that writes an Integer as a JSON boolean: true only when the value equals 1,
 * false otherwise.
 */
package com.zalmevel.teams.domain.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class NumericBooleanSerializer extends JsonSerializer<Integer> {

    @Override
    public void serialize(Integer value, JsonGenerator jgen,
            SerializerProvider provider) throws IOException {

        // Calling equals on value means a null argument throws NullPointerException; 0, 2 or -1
        // all become false.
        jgen.writeBoolean(value.equals(1));
    }

}
