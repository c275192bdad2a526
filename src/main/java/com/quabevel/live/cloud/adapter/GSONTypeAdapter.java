/*
 * Converts a Gson tree depth first into plain Java values: objects to LinkedHashMap, which keeps
 * the keys in JSON order, arrays to ArrayList, JSON null to null, booleans and strings as they
 * are, and other primitives to the narrowest exact number type.
 */
package com.quabevel.live.cloud.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a JSON object into Map<String, Object>, keeping whole numbers as Integer or Long where Gson
 * would give Double.
 */
public class GSONTypeAdapter implements JsonDeserializer<Map<String, Object>> {

    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A JSON null root returns null; an array or primitive root fails this cast with
        // ClassCastException.
        return (Map<String, Object>) read(json);
    }

    private Object read(JsonElement json) {
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), read(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                list.add(read(element));
            }
            return list;
        }
        if (json.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        // Tried narrowest first: 5 gives Integer 5, 2.0 gives Integer 2 because its fraction is
        // zero, 3000000000 is too big for int and gives Long, and 2.5 fails both exact conversions
        // and gives Double 2.5.
        BigDecimal number = primitive.getAsBigDecimal();
        try {
            return number.intValueExact();
        } catch (ArithmeticException notInt) {
            try {
                return number.longValueExact();
            } catch (ArithmeticException notLong) {
                return number.doubleValue();
            }
        }
    }
}
