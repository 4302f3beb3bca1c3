/*
 * Holds validation errors from a server response: a message plus two JSON objects of field errors
 * and object errors. getMessage derives one display message from the field errors when no message
 * is set, and caches the result.
 */
package com.yuyh.library.nets.entities;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class InputErrorEntity {
    private           String errorMessage;
    private JsonObject      fieldErrors;
    private           JsonObject      objectErrors;

    public JsonObject getObjectErrors() {
        return objectErrors;
    }

    public void setObjectErrors(JsonObject objectErrors) {
        this.objectErrors = objectErrors;
    }

    public JsonObject getFieldErrors() {
        return fieldErrors;
    }

    public void setFieldErrors(JsonObject fieldErrors) {
        this.fieldErrors = fieldErrors;
    }

    public String getMessage() {
        // A cached or preset message wins; objectErrors is never consulted.
        if (this.errorMessage != null)
            return this.errorMessage;

        try {
            if (this.fieldErrors != null) {
                for (Map.Entry<String, JsonElement> entry : fieldErrors.entrySet()) {
                    JsonElement field = this.fieldErrors.get(entry.getKey());
                    // Each field's value is decoded as a string array and the first entry of the
                    // first non-empty array wins, so {"name":["too short","required"]} gives "too
                    // short". Empty arrays are skipped, and a value that is not an array throws,
                    // which ends the search with null.
                    final String[] errors = new Gson().fromJson(field, new TypeToken<String[]>() {
                    }.getType());
                    if (errors.length > 0)
                        return this.errorMessage = errors[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
