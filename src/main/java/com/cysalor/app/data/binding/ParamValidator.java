/*
 * Contract for checking the parameters being submitted, given a message string; it returns whether
 * they pass.
 */
package com.cysalor.app.data.binding;

import java.util.HashMap;

/**
 *
 * <br> Description: 提交数据时的判断
 */

public interface ParamValidator {
    boolean validate(String msg, HashMap<String, Object> params);
}
